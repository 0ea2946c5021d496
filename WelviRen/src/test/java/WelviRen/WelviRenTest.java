package WelviRen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;

import testsketch.TestSketch;

public class WelviRenTest {
	@Rule
	public TestSketch sketch = new TestSketch(200, 150);

	/** Sets the target and returns the value after each of n hand-made frames. */
	private float[] steps(WelviRen_2 v, float target, int n) {
		return sketch.call(() -> {
			v.setVal(target);
			float[] values = new float[n];
			for (int i = 0; i < n; i++) {
				v.draw();
				values[i] = v.getVal();
			}
			return values;
		});
	}

	@Test
	public void everyKindReachesItsTargetAsTheSketchDraws() {
		WelviRen_2[] values = sketch.call(() -> new WelviRen_2[] { new InstantVar(sketch, 0), new LinearWelviRen(sketch, 0, 10),
				new CosWelviRen(sketch, 0, 10), new FOLagWelviRen(sketch, 0, 2), new SOLagWelviRen(sketch, 0, 10, 2) });
		sketch.run(() -> {
			for (WelviRen_2 v : values) v.setVal(10);
		});
		assertEquals(10, values[0].getVal(), 0);
		sketch.frames(60);
		for (WelviRen_2 v : values) {
			assertEquals(10, v.getTargetVal(), 0);
			assertEquals(v.getClass().getName(), 10, v.getVal(), 1e-3);
		}
	}

	@Test
	public void eachKindMovesInItsOwnWay() {
		assertArrayEquals(new float[] { 10, 10 }, steps(sketch.call(() -> new InstantVar(sketch, 0)), 10, 2), 0);
		assertArrayEquals(new float[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10 }, steps(sketch.call(() -> new LinearWelviRen(sketch, 0, 10)), 10, 11), 1e-4f);
		float[] cos = steps(sketch.call(() -> new CosWelviRen(sketch, 0, 10)), 10, 11);
		// Slow, fast, slow: a half-cosine ease that stops after its steps.
		assertEquals(5 * (1 - Math.cos(0.314)), cos[0], 1e-4);
		assertTrue(cos[5] - cos[4] > 1.5f);
		assertEquals(cos[0], cos[9] - cos[8], 1e-2);
		assertEquals(10, cos[10], 1e-3);
		assertEquals(cos[9], cos[10], 0);
		assertArrayEquals(new float[] { 5, 7.5f, 8.75f }, steps(sketch.call(() -> new FOLagWelviRen(sketch, 0, 2)), 10, 3), 1e-4f);
		// A second-order lag overshoots, then settles.
		assertArrayEquals(new float[] { 6, 9.4f, 11.16f }, steps(sketch.call(() -> new SOLagWelviRen(sketch, 0, 10, 2)), 10, 3), 1e-4f);
	}

	@Test
	public void aLinearValueStopsOnItsTargetAndOnANewOneSetHalfWay() {
		LinearWelviRen v = sketch.call(() -> new LinearWelviRen(sketch, 0, 90));
		// The float steps to 1000 end just short of it; the value must not step on past it.
		float[] values = steps(v, 1000, 200);
		for (int i = 89; i < 200; i++) assertEquals(1000, values[i], 0.01);
		// Half way back to 0, a new target: the value moves to it by equal steps and stops there.
		assertEquals(500, steps(v, 0, 45)[44], 0.01);
		float[] back = steps(v, -200, 100);
		for (int i = 1; i < 90; i++) assertEquals(back[1] - back[0], back[i] - back[i - 1], 1e-3);
		for (int i = 89; i < 100; i++) assertEquals(-200, back[i], 0.01);
		// Moved past its target, the value turns back to it.
		assertEquals(-200, sketch.call(() -> {
			v.setCurrVal(-300);
			for (int i = 0; i < 20; i++) v.draw();
			return v.getVal();
		}), 0.01);
	}
}
