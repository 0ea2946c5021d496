package TorleNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

import BrivaTec.BrivaTec_2;
import processing.core.PApplet;
import Tuple.Tuple2f;
import testsketch.TestSketch;

public class GridTest {
	@Rule
	public TestSketch sketch = new TestSketch(200, 150);

	@Test
	public void theGridCoversTheViewAndTheTestShapesDraw() {
		BrivaTec_2 cam = sketch.call(() -> new BrivaTec_2(sketch));
		// 21 lines at 10 are too many: at 50 the view (-100,-75)-(100,75) takes 5 across and 3 down.
		assertEquals(Arrays.asList("line -100.0 75.0 -100.0 -75.0", "line -50.0 75.0 -50.0 -75.0", "line 0.0 75.0 0.0 -75.0",
				"line 50.0 75.0 50.0 -75.0", "line 100.0 75.0 100.0 -75.0", "line -100.0 -50.0 100.0 -50.0",
				"line -100.0 0.0 100.0 0.0", "line -100.0 50.0 100.0 50.0"), sketch.record(() -> Grid.render(sketch, cam, 10)));

		List<String> grid = sketch.record(() -> Shapes.testGrid(sketch, 95));
		assertEquals(20, grid.size());
		assertEquals("line 81.0 0.0 81.0 95.0", grid.get(19));
		assertEquals(Arrays.asList("line 0.0 0.0 0.0 50.0 0.0 0.0", "line 0.0 0.0 0.0 0.0 50.0 0.0", "line 0.0 0.0 0.0 0.0 0.0 50.0"),
				sketch.record(() -> Shapes.axis(sketch, 50)));
	}

	@Test
	public void linesSnapToTheNearestMultipleAndCoverEveryView() {
		BrivaTec_2 cam = sketch.call(() -> new BrivaTec_2(sketch));
		// centre x and y, rotation, zoom, and the step that 10 coarsens to: unrotated, zoomed out,
		// rotated, and turned to portrait
		for (float[] view : new float[][] { { -1234, 567, 0, 0, 50 }, { 1234, -567, 0, 0, 50 }, { -1280, 530, 0, 0, 50 },
				{ 40, 0, 0, -16, 50 }, { 40, 0, 0, -55, 250 }, { -20, 35, 1.2f, -6, 50 }, { 0, 0, PApplet.HALF_PI, 0, 50 } }) {
			cam.setCamX(view[0]);
			cam.setCamY(view[1]);
			cam.setRot(view[2]);
			cam.setZoom(view[3]);
			Tuple2f[] box = cam.getBoundingBox();
			Tuple2f ul = box[0], lr = box[1];
			float step = view[4];
			List<String> lines = sketch.record(() -> Grid.render(sketch, cam, 10));
			// Every multiple of the step inside the box has its line across the box, on both axes.
			for (float x = (float) Math.ceil(ul.x / step) * step; x <= lr.x; x += step)
				assertTrue(lines.contains("line " + (x + 0f) + " " + lr.y + " " + (x + 0f) + " " + ul.y));
			for (float y = (float) Math.ceil(ul.y / step) * step; y <= lr.y; y += step)
				assertTrue(lines.contains("line " + ul.x + " " + (y + 0f) + " " + lr.x + " " + (y + 0f)));
			// Each axis starts at the multiple nearest the box's edge.
			String[] across = lines.stream().map(l -> l.split(" ")).filter(l -> !l[1].equals(l[3])).findFirst().get();
			float x = Float.parseFloat(lines.get(0).split(" ")[1]), y = Float.parseFloat(across[2]);
			assertEquals(0, x % step, 0);
			assertEquals(0, y % step, 0);
			assertTrue(Math.abs(x - ul.x) <= step / 2 && Math.abs(y - ul.y) <= step / 2);
		}
	}
}
