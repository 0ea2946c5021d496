/*
 * Runs SGVariable rows on a 200 by 150 sketch. Each row is built with keys 'u' and 'j', a step of
 * 0.5 and a range of -1 to 1. Key events raise and lower the value, and each row is drawn as a
 * line of text.
 */
package RenriBex;

import static java.awt.event.KeyEvent.KEY_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_MOVED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;

import testsketch.TestSketch;

public class SGVariableTest {
	@Rule
	public TestSketch sketch = new TestSketch(200, 150);

	private SGVariable variable(String title, float val) {
		return sketch.call(() -> new SGVariable(sketch, sketch.createFont("SansSerif", 12), title, 'u', 'j', val, 0.5f, -1, 1));
	}

	private void key(char c) {
		sketch.key(KEY_PRESSED, c);
		// Five frames give the variable time to act on the press before the next check.
		sketch.frames(5);
	}

	@Test
	public void showsItsTitleAndValueAndTheKeysChangeIt() {
		sketch.mouse(MOUSE_MOVED, 120, 90, 0, 0);
		SGVariable speed = variable("speed", 0);
		SGVariable size = variable("size", 1);
		assertEquals(120, sketch.mouseX);
		sketch.frames(5);
		key('u');
		assertEquals(0.5f, speed.val, 0);
		key('j');
		key('j');
		// One 'u' and then two 'j' from 0 give 0.5, then 0, then -0.5.
		assertEquals(-0.5f, speed.val, 0);
		// Each one has a row of its own, 14 px apart, wherever the mouse is; both take the same keys.
		assertEquals(Arrays.asList("text speed (u/j) : -0.5 7.0 14.0", "text size (u/j) : 0.0 7.0 28.0"), sketch.record(() -> {
			speed.draw();
			size.draw();
		}));
		// Under a 2D camera at scale 2 centred on (150, 100), the row still shows at (7, 14) in the window.
		assertTrue(sketch.call(() -> {
			sketch.background(0);
			sketch.scale(2);
			// Scale 2 and a shift of (-100, -62.5) put world (150, 100) at the window centre,
			// since 2 × (150 - 100) = 100 and 2 × (100 - 62.5) = 75.
			sketch.translate(-100, -62.5f);
			speed.setTextColor(sketch.color(255, 0, 0));
			speed.draw();
			sketch.loadPixels();
			for (int y = 0; y < 20; y++)
				for (int x = 0; x < 100; x++)
					if ((sketch.pixels[y * sketch.width + x] & 0xff0000) != 0) return true;
			return false;
		}));
	}

	@Test
	public void theValueStaysWithinItsRangeAndAHeldKeyActsOnceInFourFrames() {
		SGVariable v = variable("v", 0.5f);
		sketch.frames(5);
		key('u');
		key('u');
		// Two 'u' presses from 0.5 would give 1.5, but the value stops at 1.
		assertEquals(1, v.val, 0);
		v.val = 5;
		key('x');
		// Even a value of 5 set directly is pulled back to 1 after a key the variable does not
		// use.
		assertEquals(1, v.val, 0);
		sketch.key(KEY_PRESSED, 'j');
		sketch.key(KEY_PRESSED, 'j');
		sketch.frames(2);
		// Two 'j' presses within the same two frames step only once, from 1 to 0.5.
		assertEquals(0.5f, v.val, 0);
	}
}
