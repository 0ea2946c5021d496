package TorleNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

import BrivaTec.BrivaTec_2;
import Tuple.Tuple2f;
import testsketch.TestSketch;

public class GridTest {
	@Rule
	public TestSketch sketch = new TestSketch(200, 150);

	@Test
	public void theGridCoversTheViewAndTheTestShapesDraw() {
		BrivaTec_2 cam = sketch.call(() -> new BrivaTec_2(sketch));
		// 21 lines at 10 are too many: at 50 the view (-100,-75)-(100,75) takes 5 each way.
		assertEquals(Arrays.asList("line -100.0 75.0 -100.0 -75.0", "line -50.0 75.0 -50.0 -75.0", "line 0.0 75.0 0.0 -75.0",
				"line 50.0 75.0 50.0 -75.0", "line 100.0 75.0 100.0 -75.0", "line -100.0 -50.0 100.0 -50.0",
				"line -100.0 0.0 100.0 0.0", "line -100.0 50.0 100.0 50.0", "line -100.0 100.0 100.0 100.0",
				"line -100.0 150.0 100.0 150.0"), sketch.record(() -> Grid.render(sketch, cam, 10)));

		List<String> grid = sketch.record(() -> Shapes.testGrid(sketch, 95));
		assertEquals(20, grid.size());
		assertEquals("line 81.0 0.0 81.0 95.0", grid.get(19));
		assertEquals(Arrays.asList("line 0.0 0.0 0.0 50.0 0.0 0.0", "line 0.0 0.0 0.0 0.0 50.0 0.0", "line 0.0 0.0 0.0 0.0 0.0 50.0"),
				sketch.record(() -> Shapes.axis(sketch, 50)));
	}

	@Test
	public void linesSnapToTheNearestMultipleOnEitherSideOfZero() {
		BrivaTec_2 cam = sketch.call(() -> new BrivaTec_2(sketch));
		for (float[] centre : new float[][] { { -1234, 567 }, { 1234, -567 }, { -1280, 530 } }) {
			cam.setCamX(centre[0]);
			cam.setCamY(centre[1]);
			Tuple2f ul = cam.getBoundingBox()[0];
			List<String> lines = sketch.record(() -> Grid.render(sketch, cam, 10));
			float x = Float.parseFloat(lines.get(0).split(" ")[1]), y = Float.parseFloat(lines.get(5).split(" ")[2]);
			assertEquals(0, x % 50, 0);
			assertEquals(0, y % 50, 0);
			assertTrue(Math.abs(x - ul.x) <= 25 && Math.abs(y - ul.y) <= 25);
		}
	}
}
