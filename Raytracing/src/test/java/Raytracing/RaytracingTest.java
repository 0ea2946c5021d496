/*
 * Exercises the Raytracer end to end: reading a scene file with its bake images, building the
 * accelerator, drawing, and walking a KeyMoveCam through a small scene. The KD-tree is compared
 * hit for hit against the plain list on random triangles, so the list acts as the yardstick for
 * nearest-hit search. Single primitives are checked against hand-worked rays, covering hits and
 * misses behind the origin, beside the shape and beyond maxDist.
 */
package Raytracing;

import static java.awt.event.KeyEvent.KEY_PRESSED;
import static java.awt.event.KeyEvent.KEY_RELEASED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import QuadeLia.QuadeLia_2;
import processing.core.PConstants;
import processing.core.PVector;
import testsketch.TestSketch;

public class RaytracingTest {
	@Rule
	public TestSketch sketch = new TestSketch(200, 150);
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static void assertVector(float x, float y, float z, PVector v) {
		assertEquals(x, v.x, 1e-3);
		assertEquals(y, v.y, 1e-3);
		assertEquals(z, v.z, 1e-3);
	}

	/**
	 * Nine numbers give the three corners; the shader and the remaining arguments are the same for
	 * every triangle built here.
	 */
	private static Triangle triangle(float... p) {
		return new Triangle(new SolidShader(0, 1, 1, 1), new PVector(p[0], p[1], p[2]), new PVector(p[3], p[4], p[5]),
				new PVector(p[6], p[7], p[8]), 0, 0, 1, 0, 0, 1, null);
	}

	@Test
	public void readsASceneWithItsBakeImagesAndDrawsIt() throws Exception {
		File bake = folder.newFile("bake0.png");
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", bake);
		File scene = folder.newFile("scene.mra");
		Files.write(scene.toPath(), Arrays.asList("scene", "shad=[0.8,0.2,0.2]", "numverts=4", "0=0|0|0", "1=1|0|0",
				"2=0|1|0", "3=0|0|1", "t=0|1|2|0|0|0|1|0|0|1|-1", "t=0|1|3|0|0|0|1|0|0|1|0",
				"cam=[0,0,0,0,0,0,1,0,1,0,0,-5,1]", "lamp=(0,0,3)"));
		// The .mrb beside the .mra lists bake image 0; the second triangle, whose last field is 0,
		// is the one expected to carry it.
		Files.write(folder.newFile("scene.mrb").toPath(), Arrays.asList("b=0=\"" + bake.getAbsolutePath() + "\""));
		QuadeLia_2 cam = sketch.call(() -> new QuadeLia_2(sketch, 0, 0, 10, 0, 0, 0));
		Raytracer rt = sketch.call(() -> new Raytracer(sketch));
		rt.openFile(scene.getAbsolutePath(), cam);

		assertEquals(2, rt.accelerator.objects.size());
		// Shader colours in the file run from 0 to 1, so 0.8 and 0.2 become 204 and 51.
		assertEquals(sketch.color(204, 51, 51), ((Shader) rt.shaders.get(0)).fill);
		assertEquals(1, rt.baked.size());
		// Scene units scale by 100 and the file's z becomes screen -y, so lamp (0, 0, 3) lands at
		// (0, -300, 0).
		assertVector(0, -300, 0, ((Lamp) rt.lights.get(0)).origin);
		assertVector(0, -100, -500, cam.pos);
		assertVector(0, -100, -499, cam.target);
		// The file's up, z, is the top of the screen.
		assertVector(0, 1, 0, cam.up);
		// Vertex 3 (0, 0, 1) in the file is drawn at (0, -100, 0); the baked triangle is textured.
		Triangle baked = (Triangle) rt.accelerator.objects.get(1);
		// The same mapping takes vertex 3 at (0, 0, 1) to (0, -100, 0).
		assertVector(0, -100, 0, baked.vert2);
		assertSame(rt.baked.get(0), baked.texture);
		// The KD-tree is built: a ray from the camera hits the upright triangle.
		Ray ray = new Ray(new PVector(-10, -10, -500), new PVector(0, 0, 1));
		assertTrue(rt.accelerator.findNearest(ray));
		assertSame(baked, ray.occluder);

		List<String> drawn = sketch.record(rt::draw);
		// Each triangle goes out as its own shape, and the baked one carries its texture and uv
		// coordinates.
		assertEquals(2, Collections.frequency(drawn, "beginShape 9.0"));
		assertTrue(drawn.contains("texture 2.0"));
		assertTrue(drawn.contains("vertex 0.0 -100.0 0.0 0.0 1.0"));
		// Texture coordinates are sent in NORMAL mode, running 0 to 1 across the image.
		assertEquals(PConstants.NORMAL, sketch.g.textureMode);
		rt.accelerator.showTree = true;
		// showTree adds the tree's boxes to the drawing, and setLighting adds the lamp as a
		// sphere.
		assertTrue(sketch.record(rt::draw).contains("beginShape 5.0"));
		rt.setLighting(true);
		assertTrue(sketch.record(rt::draw).contains("sphere 10.0"));
		// With a camera set, faces turned away from it are not drawn.
		rt.setCamera(cam);
		cam.setPosition(0, 100, 500);
		// Moved to the other side of the faces, the camera sees only their backs, so no triangle
		// shape is drawn.
		assertEquals(0, Collections.frequency(sketch.record(rt::draw), "beginShape 9.0"));
	}

	@Test
	public void theKDTreeAndTheListFindTheSameNearestHit() {
		Random random = new Random(7);
		KDTree tree = new KDTree();
		ListAccelerator list = new ListAccelerator();
		for (int i = 0; i < 300; i++) {
			float[] p = new float[9];
			// The first three numbers pick a corner inside the 1000 cube, and the other six lie
			// within 40 of it on each axis, which keeps each triangle small.
			for (int j = 0; j < 9; j++) p[j] = (j < 3 ? random.nextFloat() * 1000 : p[j % 3] + random.nextFloat() * 80 - 40);
			Triangle t = triangle(p);
			tree.add(t);
			list.add(t);
		}
		// Searches start only after validate(), once every triangle has been added.
		tree.validate();
		int hits = 0;
		for (int i = 0; i < 500; i++) {
			PVector from = new PVector(random.nextFloat() * 1400 - 200, random.nextFloat() * 1400 - 200, random.nextFloat() * 1400 - 200);
			// aimed at a triangle's centre, or at empty space
			PVector to = i % 2 == 0 ? ((Triangle) list.objects.get(random.nextInt(300))).getPoint(1 / 3f, 1 / 3f)
					: new PVector(random.nextFloat() * 1000, random.nextFloat() * 1000, random.nextFloat() * 1000);
			// Two rays with the same origin and direction are needed, since findNearest writes its
			// hit into the ray it is given.
			Ray a = new Ray(from, PVector.sub(to, from)), b = new Ray(from, PVector.sub(to, from));
			boolean hit = tree.findNearest(a);
			assertEquals(hit, list.findNearest(b));
			if (hit) {
				hits++;
				assertSame(b.occluder, a.occluder);
				assertEquals(b.distance, a.distance, 1e-2);
			}
		}
		// The 250 rays aimed at triangle centres should each hit something, so there are at least
		// 250 hits.
		assertTrue(hits >= 250);

		// Triangles spanning the whole box split the tree to its full depth; a ray from a corner
		// crosses a split plane at every level and still finds its hit.
		KDTree deep = new KDTree();
		deep.maxDepth = 7;
		for (int i = 0; i < 9; i++) deep.add(triangle(100, 0, 0, 0, 100, 100, 0, 100, 99 - i));
		// At z 90 the diagonal is near (88.2, 89.1), inside this flat triangle.
		deep.add(triangle(80, 80, 90, 100, 80, 90, 80, 100, 90));
		deep.validate();
		Ray diagonal = new Ray(new PVector(0, 0, 0), new PVector(1, 1.01f, 1.02f));
		assertTrue(deep.findNearest(diagonal));
		assertEquals(90, diagonal.project(diagonal.distance).z, 1e-3);
	}

	@Test
	public void trianglesPlanesBoxesAndLampsMeetRaysWhereTheyShould() {
		// Nearest of two triangles on the ray, whatever the order they were added in.
		Triangle near = triangle(-10, 5, -10, 10, 5, -10, 0, 5, 10), far = triangle(-10, 9, -10, 10, 9, -10, 0, 9, 10);
		ListAccelerator list = new ListAccelerator();
		list.add(far);
		list.add(near);
		Ray down = new Ray(new PVector(0, 0, 0), new PVector(0, 1, 0));
		assertTrue(list.findNearest(down));
		assertSame(near, down.occluder);
		// The ray along +y from the origin meets the triangle at y 5 first, at distance 5, even
		// though far was added first.
		assertEquals(5, down.distance, 1e-4);
		assertVector(0, 5, 0, down.project(down.distance));
		// Behind the origin, beside the triangle or past maxDist: no hit.
		assertEquals(false, near.intersect(new Ray(new PVector(0, 10, 0), new PVector(0, 1, 0))));
		assertEquals(false, near.intersect(new Ray(new PVector(50, 0, 0), new PVector(0, 1, 0))));
		down.maxDist = 4;
		// A maxDist of 4 falls short of the hit at 5.
		assertEquals(false, near.intersect(down));
		// A right triangle with legs of 20 has area 20 × 20 / 2 = 200.
		assertEquals(200, triangle(0, 0, 0, 20, 0, 0, 0, 20, 0).area, 1e-3);

		Ray toPlane = new Ray(new PVector(0, 5, 0), new PVector(0, -1, 0));
		// A ray down from y 5 meets this plane at distance 5, and a ray parallel to it along x
		// misses.
		assertTrue(new Plane(0, 0, 0, 0, 2, 0).intersect(toPlane));
		assertEquals(5, toPlane.distance, 1e-5);
		assertEquals(false, new Plane(0, 0, 0, 0, 1, 0).intersect(new Ray(new PVector(0, 5, 0), new PVector(1, 0, 0))));

		BoundingBox box = new BoundingBox(new PVector(-1, -1, 2), new PVector(1, 1, 4));
		Ray through = new Ray(new PVector(0, 0, 0), new PVector(0, 0, 1));
		assertTrue(box.intersect(through));
		// a and b hold the entry and exit distances, 2 and 4, for the box spanning z 2 to 4.
		assertEquals(2, through.a, 1e-5);
		assertEquals(4, through.b, 1e-5);
		assertEquals(false, box.intersect(new Ray(new PVector(0, 0, 0), new PVector(0, 1, 0))));
		box.contain(far);
		// contain() grows the box to also hold far's corners, so it reaches from (-10, -1, -10) to
		// (10, 9, 10).
		assertVector(-10, -1, -10, box.min);
		assertVector(10, 9, 10, box.max);

		Ray toLamp = new Ray(new PVector(0, 0, 0), new PVector(1, 0, 0));
		assertTrue(new Lamp(new PVector(0, 3, 4), 255).getSample(toLamp, null));
		// getSample aims the ray at the lamp: (0, 3, 4) has length 5, giving direction (0, 0.6,
		// 0.8) and maxDist 5.
		assertVector(0, 0.6f, 0.8f, toLamp.direction);
		assertEquals(5, toLamp.maxDist, 1e-5);
	}

	@Test
	public void theWalkingCameraKeepsItsEyeHeightWalksFliesAndStopsAtWalls() {
		// Two triangles form a 2000-wide floor at y 0, and a third stands as a wall at z 300.
		Raytracer scene = sketch.call(() -> new Raytracer(sketch, new ListAccelerator()));
		scene.add(triangle(-1000, 0, -1000, 1000, 0, -1000, -1000, 0, 1000));
		scene.add(triangle(1000, 0, 1000, 1000, 0, -1000, -1000, 0, 1000));
		scene.add(triangle(-1000, 0, 300, 1000, 0, 300, 0, -1000, 300));
		KeyMoveCam cam = sketch.call(() -> new KeyMoveCam(sketch, 0, -150, 0, 0, -150, 100));
		cam.setEnvironment(scene);
		sketch.run(() -> { for (int i = 0; i < 80; i++) cam.feed(); });
		// Starting at y -150, the camera settles 100 above the floor at y 0.
		assertEquals(-100, cam.pos.y, 0.5);

		sketch.key(KEY_PRESSED, 'w');
		sketch.frames(2);
		sketch.run(() -> { for (int i = 0; i < 200; i++) cam.feed(); });
		// Blocked once the wall at z 300 is within 100 units ahead.
		assertEquals(200, cam.pos.z, 1e-3);
		sketch.key(KEY_RELEASED, 'w');
		sketch.key(KEY_PRESSED, 'a');
		sketch.frames(2);
		float z = cam.pos.z;
		sketch.run(() -> { for (int i = 0; i < 10; i++) cam.feed(); });
		// Ten feeds with 'a' held move it 20 sideways, 2 per feed, with z unchanged.
		assertEquals(20, Math.abs(cam.pos.x), 1e-3);
		assertEquals(z, cam.pos.z, 1e-3);

		sketch.key(KEY_RELEASED, 'a');
		sketch.key(KEY_PRESSED, ' ');
		sketch.frames(2);
		sketch.run(() -> { for (int i = 0; i < 30; i++) cam.feed(); });
		// Holding space lifts it above y -200.
		assertTrue(cam.pos.y < -200);
		sketch.key(KEY_RELEASED, ' ');
		sketch.frames(2);
		sketch.run(() -> { for (int i = 0; i < 200; i++) cam.feed(); });
		// After space is released, it falls back to the eye height of -100.
		assertEquals(-100, cam.pos.y, 0.5);
	}
}
