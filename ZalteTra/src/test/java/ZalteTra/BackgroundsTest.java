/*
 * Draws each background into a running test sketch and checks the pixels it leaves or the drawing
 * calls it logs. The tests cover the sky above and below the horizon in clear and overcast modes,
 * the sun direction set from a date and time or from two angles, and a gradient built from lights.
 * They also check a textured six-face cube and a star field.
 */
package ZalteTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import QuadeLia.QuadeLia_2;
import Tuple.Tuple3f;
import processing.core.PApplet;
import testsketch.TestSketch;

public class BackgroundsTest {
	@Rule
	public TestSketch sketch = new TestSketch(200, 150);
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The camera looks level along +z, so the horizon crosses the middle of the window. */
	private QuadeLia_2 levelCamera() {
		return sketch.call(() -> new QuadeLia_2(sketch, 0, 0, 0, 0, 0, 100));
	}

	/**
	 * Draws and reads in the same sketch task, so the pixels are the ones just drawn; xy holds x,y
	 * pairs and gives one colour per pair.
	 */
	private int[] drawAndRead(Background background, int... xy) {
		return sketch.call(() -> {
			background.draw();
			int[] colours = new int[xy.length / 2];
			for (int i = 0; i < colours.length; i++) colours[i] = sketch.get(xy[2 * i], xy[2 * i + 1]);
			return colours;
		});
	}

	@Test
	public void theSkyIsColouredAboveTheHorizonFromTheCamerasRaysAndBlackBelow() {
		Sky sky = new Sky(sketch, levelCamera());
		sky.setSunByTime(45, 0, 172, 12, 0);
		// Row 5 lies above the horizon and row 145 below it, where the pixel must be opaque black.
		int[] clear = drawAndRead(sky, 100, 5, 100, 145);
		assertTrue(sketch.blue(clear[0]) > 100 && sketch.blue(clear[0]) > sketch.red(clear[0]));
		assertEquals(0xff000000, clear[1]);

		sky.setMode(Sky.OVERCAST);
		int[] overcast = drawAndRead(sky, 100, 5, 100, 145);
		assertTrue(sketch.red(overcast[0]) > 85 && sketch.red(overcast[0]) == sketch.blue(overcast[0]));
		assertEquals(0xff000000, overcast[1]);
	}

	@Test
	public void theSunSetsTheSkyAndTheSkyIsBrightestNearIt() {
		Sky sky = new Sky(sketch, levelCamera());
		// Midsummer noon at 45 degrees north: the sun stands 45 - 23.45 degrees from the zenith.
		sky.setSunByTime(45, 0, 172, 12, 0);
		assertEquals(PApplet.radians(45) - 0.4092f, sky.thetaS, 2e-3);
		sky.setSunVector(0.5f, 1);
		// toSun's y is minus cos 0.5, so it points up in the sketch's y-down space, while x and z
		// take sin 0.5 scaled by cos 1 and sin 1.
		assertEquals(PApplet.cos(1) * PApplet.sin(0.5f), sky.toSun.x, 1e-6);
		assertEquals(-PApplet.cos(0.5f), sky.toSun.y, 1e-6);
		assertEquals(PApplet.sin(1) * PApplet.sin(0.5f), sky.toSun.z, 1e-6);

		// Sky directions have z up: toward the sun, and away from it at the same height.
		Tuple3f toward = new Tuple3f(PApplet.cos(1) * PApplet.sin(0.6f), PApplet.sin(1) * PApplet.sin(0.6f), PApplet.cos(0.6f));
		Tuple3f away = new Tuple3f(-toward.x, -toward.y, toward.z);
		assertTrue(sketch.brightness(sky.clearSky(toward)) > sketch.brightness(sky.clearSky(away)));
		// toward and away share z = cos 0.6 and differ only in azimuth; a direction slightly below
		// the horizon (z = -0.1) gives colour 0.
		assertEquals(0, sky.clearSky(new Tuple3f(0, 0.9f, -0.1f)));
		assertEquals(sketch.color(255), sky.overcast(new Tuple3f(0, 0, 1)));
		// An overcast horizon is about a third as bright as the white zenith: a green of 85 out of
		// 255.
		assertEquals(85, sketch.green(sky.overcast(new Tuple3f(1, 0, 0))), 1);
		assertEquals(0, sky.overcast(new Tuple3f(1, 0, -0.1f)));
	}

	@Test
	public void aGradientGathersLightsAndCubeSkyAndStarsDrawTheirShapes() throws Exception {
		Gradient gradient = new Gradient(sketch, 10);
		gradient.addLight(new Tuple3f(100, 75, 40), sketch.color(255, 0, 0), 100, 2);
		gradient.addLight(new Tuple3f(100, 75, 40), sketch.color(0, 0, 255), 100, 2);
		// Two lights at the same point add up, so the pixel near them has high red and blue, while
		// the far corner stays dark.
		int[] lit = drawAndRead(gradient, 110, 85, 5, 5);
		assertTrue(sketch.red(lit[0]) > 150 && sketch.blue(lit[0]) > 150);
		assertTrue(sketch.red(lit[1]) < 100);
		List<String> quads = sketch.record(gradient::draw);
		assertEquals(100, Collections.frequency(quads, "beginShape 17.0"));
		// A gradient of size 10 draws 100 quads, each beginShape 17 (Processing's QUADS), with
		// five logged calls per quad for 500 entries.
		assertEquals(500, quads.size());

		String[] faces = { "negative_z", "positive_z", "negative_y", "positive_y", "positive_x", "negative_x" };
		for (int i = 0; i < 6; i++)
			ImageIO.write(new BufferedImage(i + 1, 1, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "sky_" + faces[i] + ".png"));
		CubeSky box = new CubeSky(sketch, levelCamera(), new File(folder.getRoot(), "sky").getPath(), "png");
		List<String> drawn = sketch.record(box::draw);
		// Widths 1, 2, 4, 3, 5, 6 mean that positive_y is drawn before negative_y.
		assertEquals(Arrays.asList("texture 1.0", "texture 2.0", "texture 4.0", "texture 3.0", "texture 5.0", "texture 6.0"),
				drawn.subList(0, 30).stream().filter(s -> s.startsWith("texture")).collect(java.util.stream.Collectors.toList()));
		// The second logged call is the cube's first corner, 90000 out on each axis, with texture
		// coordinates (1, 0).
		assertEquals("vertex -90000.0 -90000.0 90000.0 1.0 0.0", drawn.get(1));

		Stars stars = new Stars(sketch, 50);
		List<String> points = sketch.record(stars::draw);
		assertEquals("beginShape 3.0", points.get(0));
		// beginShape 3 is Processing's POINTS, followed by one vertex per star, so 50 stars log 51
		// entries, each coordinate within 5e6 of the origin.
		assertEquals(51, points.size());
		for (String p : points.subList(1, 51)) {
			String[] xyz = p.split(" ");
			for (int i = 1; i <= 3; i++) assertTrue(Math.abs(Float.parseFloat(xyz[i])) <= 5e6f);
		}
	}
}
