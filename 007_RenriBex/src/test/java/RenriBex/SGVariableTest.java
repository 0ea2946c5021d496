package RenriBex;

import static java.awt.event.KeyEvent.KEY_PRESSED;
import static org.junit.Assert.assertEquals;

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
		sketch.frames(5);
	}

	@Test
	public void showsItsTitleAndValueAndTheKeysChangeIt() {
		SGVariable speed = variable("speed", 0);
		SGVariable size = variable("size", 1);
		sketch.frames(5);
		key('u');
		assertEquals(0.5f, speed.val, 0);
		key('j');
		key('j');
		assertEquals(-0.5f, speed.val, 0);
		// Each one has a row of its own, 14 px apart; both take the same keys.
		assertEquals(Arrays.asList("text speed (u/j) : -0.5 7.0 14.0", "text size (u/j) : 0.0 7.0 28.0"), sketch.record(() -> {
			speed.draw();
			size.draw();
		}));
	}

	@Test
	public void theValueStaysWithinItsRangeAndAHeldKeyActsOnceInFourFrames() {
		SGVariable v = variable("v", 0.5f);
		sketch.frames(5);
		key('u');
		key('u');
		assertEquals(1, v.val, 0);
		v.val = 5;
		key('x');
		assertEquals(1, v.val, 0);
		sketch.key(KEY_PRESSED, 'j');
		sketch.key(KEY_PRESSED, 'j');
		sketch.frames(2);
		assertEquals(0.5f, v.val, 0);
	}
}
