package testsketch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import processing.core.PApplet;
import processing.core.PImage;

/**
 * A running JAVA2D sketch for one test (a JUnit rule): tasks run inside its draw(), events go in
 * through the applet's own AWT handlers, and drawing calls made while recording are logged.
 */
public class TestSketch extends PApplet implements TestRule {
	private final int sketchWidth, sketchHeight;
	private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();
	private final Object lock = new Object();
	private int drawn = 0;
	private volatile boolean recording = false;
	private final List<String> log = new ArrayList<String>();

	public TestSketch(int width, int height) {
		sketchWidth = width;
		sketchHeight = height;
	}

	public Statement apply(final Statement base, Description description) {
		return new Statement() {
			public void evaluate() throws Throwable {
				PApplet.runSketch(new String[] { "TestSketch" }, TestSketch.this);
				frames(2);
				try {
					base.evaluate();
				} finally {
					dispose();
					frame.dispose();
				}
			}
		};
	}

	public void setup() {
		size(sketchWidth, sketchHeight);
	}

	public void draw() {
		Runnable task;
		while ((task = tasks.poll()) != null) task.run();
		synchronized (lock) {
			drawn++;
			lock.notifyAll();
		}
	}

	/** Waits until n more frames are drawn; events posted before are handled by then. */
	public void frames(int n) {
		synchronized (lock) {
			int until = drawn + n;
			long end = System.currentTimeMillis() + 10000;
			while (drawn < until) {
				if (System.currentTimeMillis() > end) throw new AssertionError("the sketch stopped drawing");
				try {
					lock.wait(100);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	/** Runs the task inside the next draw() and waits for it, rethrowing what it throws. */
	public void run(final Runnable task) {
		call(new Callable<Object>() {
			public Object call() {
				task.run();
				return null;
			}
		});
	}

	/** Like run(), for a task that makes something: library objects are made as a sketch would. */
	public <T> T call(final Callable<T> task) {
		final Object[] result = new Object[2];
		tasks.add(new Runnable() {
			public void run() {
				try {
					result[0] = task.call();
				} catch (Throwable t) {
					result[1] = t;
				}
			}
		});
		frames(2);
		if (result[1] instanceof Error) throw (Error) result[1];
		if (result[1] != null) throw new RuntimeException((Throwable) result[1]);
		@SuppressWarnings("unchecked")
		T made = (T) result[0];
		return made;
	}

	/** Runs the task like run() and returns the drawing calls it made, one string each. */
	public List<String> record(final Runnable task) {
		run(new Runnable() {
			public void run() {
				log.clear();
				recording = true;
				try {
					task.run();
				} finally {
					recording = false;
				}
			}
		});
		return new ArrayList<String>(log);
	}

	private void rec(String name, float... values) {
		if (!recording) return;
		StringBuilder sb = new StringBuilder(name);
		for (float v : values) sb.append(" ").append(v + 0.0f); // no -0.0
		log.add(sb.toString());
	}

	/** Delivers an AWT mouse event (MouseEvent.MOUSE_PRESSED and so on) as the window would. */
	public java.awt.event.MouseEvent mouse(int id, int x, int y, int button, int clicks) {
		int mask = button == java.awt.event.MouseEvent.BUTTON3 ? java.awt.event.InputEvent.BUTTON3_MASK
				: java.awt.event.InputEvent.BUTTON1_MASK;
		java.awt.event.MouseEvent e = new java.awt.event.MouseEvent(this, id, System.currentTimeMillis(), mask,
				x, y, clicks, false, button);
		nativeMouseEvent(e);
		return e;
	}

	/** Move to the start, press, drag in two steps and release, then wait for the events to be handled. */
	public void drag(int button, int x0, int y0, int x1, int y1) {
		mouse(java.awt.event.MouseEvent.MOUSE_MOVED, x0, y0, 0, 0);
		mouse(java.awt.event.MouseEvent.MOUSE_PRESSED, x0, y0, button, 1);
		mouse(java.awt.event.MouseEvent.MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2, button, 0);
		mouse(java.awt.event.MouseEvent.MOUSE_DRAGGED, x1, y1, button, 0);
		mouse(java.awt.event.MouseEvent.MOUSE_RELEASED, x1, y1, button, 1);
		frames(2);
	}

	/** Delivers an AWT key event (KeyEvent.KEY_PRESSED or KEY_RELEASED) as the window would. */
	public void key(int id, char c) {
		nativeKeyEvent(new java.awt.event.KeyEvent(this, id, System.currentTimeMillis(), 0,
				java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c), c));
	}

	public void beginShape(int kind) {
		rec("beginShape", kind);
		super.beginShape(kind);
	}

	public void vertex(float x, float y) {
		rec("vertex", x, y);
		super.vertex(x, y);
	}

	public void vertex(float x, float y, float z) {
		rec("vertex", x, y, z);
		super.vertex(x, y, z);
	}

	public void vertex(float x, float y, float z, float u, float v) {
		rec("vertex", x, y, z, u, v);
		super.vertex(x, y, z, u, v);
	}

	public void texture(PImage image) {
		rec("texture", image.width);
		super.texture(image);
	}

	public void line(float x1, float y1, float x2, float y2) {
		rec("line", x1, y1, x2, y2);
		super.line(x1, y1, x2, y2);
	}

	public void line(float x1, float y1, float z1, float x2, float y2, float z2) {
		rec("line", x1, y1, z1, x2, y2, z2);
		super.line(x1, y1, z1, x2, y2, z2);
	}

	public void sphere(float r) {
		rec("sphere", r);
		super.sphere(r);
	}

	public void text(String str, float x, float y) {
		rec("text " + str, x, y);
		super.text(str, x, y);
	}

	public void frustum(float left, float right, float bottom, float top, float near, float far) {
		rec("frustum", left, right, bottom, top, near, far);
		super.frustum(left, right, bottom, top, near, far);
	}

	public void camera(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ,
			float upX, float upY, float upZ) {
		rec("camera", eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
		super.camera(eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
	}
}
