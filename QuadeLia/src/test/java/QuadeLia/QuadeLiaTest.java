/*
 * Drives a QuadeLia_2 3D camera that starts at (0, 0, -100) looking at the origin, using mouse
 * drags and direct calls, and checks its position, target, angles and field of view. feed() is
 * expected to issue exactly one frustum call and one camera call. getRay is checked against the
 * field of view and the aspect ratio. The set*Limits calls are checked by drags that would
 * otherwise overshoot.
 */
package QuadeLia;

import static java.awt.event.MouseEvent.BUTTON1;
import static java.awt.event.MouseEvent.BUTTON3;
import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

import processing.core.PApplet;
import processing.core.PVector;
import testsketch.TestSketch;

public class QuadeLiaTest {
	@Rule
	public TestSketch sketch = new TestSketch(200, 150);

	private QuadeLia_2 camera(int left, int right) {
		// The last two arguments pick the modes for the left and right buttons.
		return sketch.call(() -> new QuadeLia_2(sketch, 0, 0, -100, 0, 0, 0, left, right));
	}

	private static void assertVector(float x, float y, float z, PVector v) {
		assertEquals(x, v.x, 1e-3);
		assertEquals(y, v.y, 1e-3);
		assertEquals(z, v.z, 1e-3);
	}

	@Test
	public void dragsAndCallsMoveTheCameraAndFeedSetsFrustumAndCamera() {
		QuadeLia_2 cam = camera(QuadeLia_2.ORBIT, QuadeLia_2.ZOOM);
		// Orbit: 20 px right turns 0.2 radian round the target at the same distance.
		sketch.drag(BUTTON1, 100, 75, 120, 75);
		// Orbiting keeps the distance at 100, so the position moves to (100 sin 0.2, 0, -100 cos
		// 0.2).
		assertVector(100 * PApplet.sin(0.2f), 0, -100 * PApplet.cos(0.2f), cam.pos);
		assertVector(0, 0, 0, cam.target);
		sketch.drag(BUTTON3, 100, 75, 100, 85);
		// A 10 px right-button drag widens fov by two factors of 1.05.
		assertEquals(1.0471967f * 1.05f * 1.05f, cam.fov, 1e-5);

		cam.setMouseMode(PApplet.LEFT, QuadeLia_2.DOLLY);
		sketch.drag(BUTTON1, 100, 75, 100, 85);
		// Dolly scales the distance by the same 1.05 squared, to 110.25.
		assertEquals(100 * 1.05f * 1.05f, cam.pos.dist(cam.target), 1e-2);
		cam.setMouseMode(PApplet.LEFT, QuadeLia_2.MOUSELOOK);
		sketch.drag(BUTTON1, 100, 75, 100, 65);
		assertEquals(PApplet.HALF_PI + 0.1f, cam.phi, 1e-5);
		// Mouselook changes phi and leaves the position where dolly put it.
		assertVector(100 * PApplet.sin(0.2f) * 1.1025f, 0, -100 * PApplet.cos(0.2f) * 1.1025f, cam.pos);

		cam.lookAt(0, 0, 0);
		cam.setPosition(0, 0, -100);
		// forward(0.5) moves both points by half their distance: they are 100 apart, so each moves
		// 50 along z.
		cam.forward(0.5f);
		assertVector(0, 0, -50, cam.pos);
		assertVector(0, 0, 50, cam.target);
		cam.right(10);
		assertVector(-10, 0, -50, cam.pos);
		cam.zoom(-1);
		assertEquals(1.0471967f * 1.05f, cam.fov, 1e-5);

		List<String> calls = sketch.record(cam::feed);
		float top = 5 * PApplet.tan(cam.fov / 2), aspect = 200 / 150f;
		assertEquals(2, calls.size());
		// Near is 5 and far is 200; top is 5 tan(fov/2), and the sides scale it by the 200/150
		// aspect.
		assertEquals("frustum " + -aspect * top + " " + aspect * top + " " + -top + " " + top + " 5.0 200.0", calls.get(0));
		assertEquals("camera -10.0 0.0 -50.0 -10.0 0.0 50.0 0.0 1.0 0.0", calls.get(1));

		List<String> frustum = sketch.record(() -> cam.render(10));
		assertEquals(16, frustum.size());
		assertEquals(4, Collections.frequency(frustum, "beginShape 9.0"));

		// Move: 10 px up moves both points a tenth of the target distance forward.
		cam.setMouseMode(PApplet.LEFT, QuadeLia_2.MOVE);
		sketch.drag(BUTTON1, 100, 75, 100, 65);
		assertVector(-10, 0, -40, cam.pos);
		assertVector(-10, 0, 60, cam.target);
	}

	@Test
	public void raysSpanTheFieldOfViewAndLimitsHold() {
		QuadeLia_2 cam = camera(QuadeLia_2.ORBIT, QuadeLia_2.DOLLY);
		assertVector(0, 0, 1, cam.getRay(100, 75));
		// The top edge is fov/2 above the view direction; -y is up on screen.
		PVector top = cam.getRay(100, 0);
		assertEquals(cam.fov / 2, PVector.angleBetween(top, new PVector(0, 0, 1)), 1e-4);
		assertEquals(true, top.y < 0);
		PVector left = cam.getRay(0, 75);
		assertEquals(PApplet.atan(PApplet.tan(cam.fov / 2) * 200 / 150f), PVector.angleBetween(left, new PVector(0, 0, 1)), 1e-4);

		cam.setVerticalLimits(1.4f, 1.6f);
		sketch.drag(BUTTON1, 100, 75, 100, 125);
		// A 50 px drag down would take phi past its range, so it stops at the lower limit of 1.4.
		assertEquals(1.4f, cam.phi, 1e-6);
		cam.setThetaLimits(1.5f, 1.6f);
		sketch.drag(BUTTON1, 100, 75, 60, 75);
		assertEquals(1.5f, cam.theta, 1e-6);
		cam.setRhoLimits(50, 104);
		sketch.drag(BUTTON3, 100, 75, 100, 125);
		assertEquals(104, cam.rho, 1e-4);
		cam.setFOV(5);
		// An fov of 5 is cut to 2.75.
		assertEquals(2.75f, cam.fov, 0);
	}
}
