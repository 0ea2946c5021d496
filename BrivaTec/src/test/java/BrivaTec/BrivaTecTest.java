/*
 * Drives a BrivaTec_2 camera on a 201 by 150 TestSketch with mouse drags and setter calls, then
 * reads its centre, zoom, scale and rotation back through getters. Screen-to-world conversion is
 * checked in both directions. feed() is checked against the sketch's own screenX and screenY, so
 * the drawing transform and the conversion methods must agree. Each camera is built on the sketch
 * thread through call(), because its constructor takes the running sketch.
 */
package BrivaTec;

import static java.awt.event.MouseEvent.BUTTON1;
import static java.awt.event.MouseEvent.BUTTON3;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;

import Tuple.Tuple2f;
import Tuple.Tuple3f;
import processing.core.PConstants;
import testsketch.TestSketch;

public class BrivaTecTest {
	// An odd width: the screen centre falls between two pixels.
	@Rule
	public TestSketch sketch = new TestSketch(201, 150);

	/** Takes every drag it is given before the camera sees it. */
	public static class Consumer {
		/**
		 * Marks the native AWT event consumed; the camera is expected to leave any drag that
		 * arrives already consumed alone.
		 */
		public void mouseEvent(processing.event.MouseEvent e) {
			((java.awt.event.MouseEvent) e.getNative()).consume();
		}
	}

	private BrivaTec_2 camera() {
		return sketch.call(() -> new BrivaTec_2(sketch));
	}

	@Test
	public void dragsPanZoomAndRotateAsBoundAndFeedAppliesTheView() {
		BrivaTec_2 cam = camera();
		cam.setMouseMode(PConstants.LEFT, BrivaTec_2.TRANSLATE);
		cam.setMouseMode(PConstants.RIGHT, BrivaTec_2.ZOOM);
		// A left drag of 20 by 10 px at scale 1 pans the centre the opposite way by the same
		// amount, from (0, 0) to (-20, -10).
		sketch.drag(BUTTON1, 100, 75, 120, 85);
		assertEquals(-20, cam.getCamX(), 1e-4);
		assertEquals(-10, cam.getCamY(), 1e-4);
		// A right drag 10 px up is expected to reach zoom 11, and the scale follows as 1.05 raised
		// to the zoom.
		sketch.drag(BUTTON3, 100, 75, 100, 65);
		assertEquals(11, cam.getZoom(), 0);
		assertEquals(Math.pow(1.05, 11), cam.getScale(), 1e-4);
		cam.setMouseMode(PConstants.LEFT, BrivaTec_2.ROTATE);
		// With ROTATE on the left button, a 10 px upward drag gives a rotation of -1 radian.
		sketch.drag(BUTTON1, 100, 75, 100, 65);
		assertEquals(-1, cam.getRot(), 1e-5);

		// feed() puts the centre in the middle of the window and world distances scale by sc.
		float[] screen = sketch.call(() -> {
			cam.feed();
			return new float[] { sketch.screenX(-20, -10), sketch.screenY(-20, -10), sketch.screenX(-20, -9) };
		});
		// The 201 px width puts the window centre at x 100.5.
		assertEquals(100.5f, screen[0], 1e-3);
		assertEquals(75, screen[1], 1e-3);
		// One world unit along y shifts screen x by -sin(rot) times the scale; with rot -1 that is
		// about 0.84 times 1.05^11.
		assertEquals(-Math.sin(-1) * cam.getScale(), screen[2] - screen[0], 1e-3);
	}

	@Test
	public void dragsThatAnotherHandlerConsumedOrAnUnboundButtonMoveNothing() {
		sketch.run(() -> sketch.registerMethod("mouseEvent", new Consumer()));
		BrivaTec_2 cam = camera();
		cam.setMouseMode(PConstants.LEFT, BrivaTec_2.TRANSLATE);
		sketch.drag(BUTTON1, 100, 75, 120, 85);
		// The consumer swallowed the drag, so the centre stays at its starting 0.
		assertEquals(0, cam.getCamX(), 0);

		BrivaTec_2 unbound = camera();
		// No mode is bound to the right button on this camera, so neither the scale nor the centre
		// may change.
		sketch.drag(BUTTON3, 100, 75, 120, 85);
		assertEquals(1, unbound.getScale(), 0);
		assertEquals(0, unbound.getCamX(), 0);
	}

	@Test
	public void screenAndWorldConvertBothWaysAndTheBoxHoldsTheView() {
		BrivaTec_2 cam = camera();
		cam.setCamX(30);
		cam.setCamY(-40);
		cam.setZoom(10);
		cam.setRot(0.7f);
		// A screen point taken into world space and back must land where it started, here with
		// rotation 0.7 and zoom 10.
		Tuple2f world = cam.screenToWorld(13, 101);
		Tuple2f back = cam.worldToScreen(world.x, world.y);
		assertEquals(13, back.x, 1e-3);
		assertEquals(101, back.y, 1e-3);
		// The drawing transform set by feed() agrees with the conversion.
		float[] drawn = sketch.call(() -> {
			cam.feed();
			return new float[] { sketch.screenX(world.x, world.y), sketch.screenY(world.x, world.y) };
		});
		assertEquals(13, drawn[0], 1e-3);
		assertEquals(101, drawn[1], 1e-3);

		Tuple2f[] box = cam.getBoundingBox();
		// Every window corner of the rotated view must fall inside the axis-aligned box, so the
		// box covers the whole rotated window.
		for (int[] corner : new int[][] { { 0, 0 }, { 201, 0 }, { 0, 150 }, { 201, 150 } }) {
			Tuple2f w = cam.screenToWorld(corner[0], corner[1]);
			assertEquals(true, w.x >= box[0].x - 1e-3 && w.x <= box[1].x + 1e-3);
			assertEquals(true, w.y >= box[0].y - 1e-3 && w.y <= box[1].y + 1e-3);
		}
		cam.setRot(0);
		box = cam.getBoundingBox();
		// With no rotation the box edges sit half a window away in world units: 100.5 / scale left
		// of camX 30, and 75 / scale from camY -40.
		assertEquals(30 - 100.5 / cam.getScale(), box[0].x, 1e-3);
		assertEquals(-40 + 75 / cam.getScale(), box[1].y, 1e-3);
	}

	@Test
	public void aStateSurvivesItsTextFormAndRestoresTheView() {
		BrivaTec_2 cam = camera();
		cam.setCamX(12.5f);
		cam.setCamY(-3);
		cam.setRot(0.25f);
		cam.setZoom(7);
		CameraState state = new CameraState(cam.getState().toString());
		// The text form is x:y:rot:scale:zoom, with the scale already stored as 1.05f to the 7th.
		assertEquals("12.5:-3.0:0.25:" + (float) Math.pow(1.05f, 7) + ":7.0", state.toString());

		BrivaTec_2 other = camera();
		// Restoring the parsed state onto a second camera must map the same screen point to the
		// same world point.
		other.setState(state);
		Tuple2f a = cam.screenToWorld(40, 20);
		Tuple2f b = other.screenToWorld(40, 20);
		assertEquals(a.x, b.x, 1e-4);
		assertEquals(a.y, b.y, 1e-4);
		assertEquals(7, other.getZoom(), 0);
	}

	@Test
	public void theCentreFollowsATrackedTargetOnEveryFeed() {
		BrivaTec_2 cam = camera();
		Tuple3f where = new Tuple3f(5, 6, 7);
		cam.track(() -> where);
		cam.setCamX(100);
		// feed() replaces the camX of 100 with the tracked target's x of 5.
		sketch.run(cam::feed);
		assertEquals(5, cam.getCamX(), 0);
		where.x = -8;
		where.y = 9;
		// The supplier is read again on every feed, so moving the tuple moves the centre.
		sketch.run(cam::feed);
		assertEquals(-8, cam.getCamX(), 0);
		assertEquals(9, cam.getCamY(), 0);
	}
}
