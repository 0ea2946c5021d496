/*
 * Builds CALDAVIA_2 widget trees on a 300 by 200 sketch and drives them with raw AWT mouse events.
 * It checks widget values, listener messages, layout positions, menu and popup visibility, and
 * which events end up consumed. Widgets are added inside sketch.run so the GUI is changed on the
 * sketch thread. Each input is followed by frames before anything is asserted. The shared Listener
 * keeps every event as "title=value" in arrival order, so one list comparison checks both which
 * widgets fired and the sequence of their values.
 */
package CALDAVIA;

import static java.awt.event.MouseEvent.BUTTON1;
import static java.awt.event.MouseEvent.BUTTON3;
import static java.awt.event.MouseEvent.MOUSE_CLICKED;
import static java.awt.event.MouseEvent.MOUSE_DRAGGED;
import static java.awt.event.MouseEvent.MOUSE_MOVED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import processing.core.PConstants;
import processing.core.PImage;
import testsketch.TestSketch;

public class CALDAVIATest {
	@Rule
	public TestSketch sketch = new TestSketch(300, 200);

	public static class Listener implements GUIListener {
		public final List<String> events = new ArrayList<String>();

		/**
		 * Events are kept in order and never merged, so a slider that steps twice shows up as two
		 * entries.
		 */
		public void GUIEventPerformed(GUIEvent event) {
			events.add(event.title + "=" + event.val);
		}
	}

	private final Listener listener = new Listener();
	private CALDAVIA_2 gui;

	@Before
	public void makeTheWindow() {
		gui = sketch.call(() -> new CALDAVIA_2(sketch, sketch.createFont("SansSerif", 12)));
	}

	/** Moves to the point and presses there; returns the press once the GUI has had it. */
	private MouseEvent press(int x, int y, int button, int clicks) {
		// The move comes first so that the press lands where the pointer already is.
		sketch.mouse(MOUSE_MOVED, x, y, 0, 0);
		MouseEvent e = sketch.mouse(MOUSE_PRESSED, x, y, button, clicks);
		sketch.mouse(MOUSE_RELEASED, x, y, button, clicks);
		// Two frames let the GUI handle the queued press and release before the caller checks
		// isConsumed or any value.
		sketch.frames(2);
		return e;
	}

	private MouseEvent press(GUIComponent c) {
		// Aims at the component's centre, so a hit never depends on how its edges round.
		return press(c.locX + c.cWidth / 2, c.locY + c.cHeight / 2, BUTTON1, 1);
	}

	private void drag(GUIComponent c, int dx, int dy) {
		int x = c.locX + c.cWidth / 2, y = c.locY + c.cHeight / 2;
		sketch.drag(BUTTON1, x, y, x + dx, y + dy);
	}

	@Test
	public void widgetsChangeTheirValuesTellTheListenerAndDraw() {
		VerticalLayout panel = new VerticalLayout(gui, 10, 10, 120);
		SGButton button = new SGButton("go", listener);
		SGCheckBox check = new SGCheckBox("check", 1);
		SGComboBox combo = new SGComboBox("combo", 0, new String[] { "a", "b", "c" });
		SGSlider slider = new SGSlider("slider", 50, 5, 0, 100);
		SGLabel label = new SGLabel("label", 3.14159f);
		PImage red = sketch.createImage(8, 8, PConstants.RGB);
		Arrays.fill(red.pixels, 0xffff0000);
		SGImage image = new SGImage(red);
		for (GUIComponent c : new GUIComponent[] { check, combo, slider })
			c.addGUIListener(listener);
		sketch.run(() -> {
			for (GUIComponent c : new GUIComponent[] { button, check, combo, slider, label, image })
				panel.add(c);
			gui.add(panel);
		});

		// The button takes the press, consumes it and reports the value 0.
		assertTrue(press(button).isConsumed());
		press(check);
		// The check box starts at 1, and one press toggles it to 0.
		assertEquals(0, check.val);
		drag(slider, 3, 0);
		// From 50 with step 5, the listener hears 55 and then 65, so this 3 px drag is expected to
		// end two steps up.
		assertEquals(65, slider.val, 0);
		drag(combo, 0, 4);
		// The combo moves from index 0 through 1 to 2 and reports each index on the way.
		assertEquals(2, combo.val);
		assertEquals(Arrays.asList("go=0.0", "check=0.0", "slider=55.0", "slider=65.0", "combo=1.0", "combo=2.0"),
				listener.events);

		List<String> drawn = sketch.record(gui::draw);
		// The label prints its float with two decimals, 5 px in from its left edge and 2 px above
		// its bottom edge.
		assertTrue(drawn.toString(), drawn.contains("text label : 3.14 " + (label.locX + 5f) + " " + (label.locY + label.cHeight - 2f)));
		assertTrue(drawn.toString().contains("text slider:65.0"));
		// Drawing the 8 by 8 red image must leave red at the pixel 4 px into it on each axis.
		assertEquals(0xffff0000, (int) sketch.call(() -> {
			gui.draw();
			return sketch.get(image.locX + 4, image.locY + 4);
		}));
	}

	@Test
	public void panelsLayOutTheirChildrenMoveByTheTitleAndRollUp() {
		VerticalLayout vertical = new VerticalLayout(gui, 10, 10, 100);
		HorizontalLayout horizontal = new HorizontalLayout(gui, 10, 150, 20);
		SGButton a = new SGButton("a", null), b = new SGButton("b", null);
		SGButton c = new SGButton("c", null), d = new SGButton("d", null);
		sketch.run(() -> {
			vertical.add(a);
			vertical.add(b);
			horizontal.add(c);
			horizontal.add(d);
			gui.add(vertical);
			gui.add(horizontal);
		});
		// With title height t, each button is t + 3 high and sits directly under the one before,
		// so the panel is t + 2(t + 3) tall.
		int title = vertical.titleHeight;
		assertTrue(title > 10);
		assertEquals(10 + title, a.locY);
		assertEquals(10 + title + a.cHeight, b.locY);
		assertEquals(title + 3, a.cHeight);
		assertEquals(title + 2 * (title + 3), vertical.cHeight);
		// The horizontal panel at x 10 puts c at 20 and d 50 px further on, and its children take
		// the panel's height of 20.
		assertEquals(20, c.locX);
		assertEquals(70, d.locX);
		assertEquals(20, d.cHeight);

		// Dragging the title bar 30 px right and 20 px down moves the panel and every child by the
		// same offset.
		sketch.drag(BUTTON1, 20, 10 + title / 2, 50, 30 + title / 2);
		assertEquals(40, vertical.locX);
		assertEquals(40, b.locX);
		assertEquals(30 + title + a.cHeight, b.locY);

		// A double click on the title rolls the panel up to its title alone; a second double click
		// rolls it out again.
		press(50, 30 + title / 2, BUTTON1, 2);
		assertEquals(title, vertical.cHeight);
		press(50, 30 + title / 2, BUTTON1, 2);
		assertEquals(title + 2 * (title + 3), vertical.cHeight);
	}

	@Test
	public void menusOpenBelowPopupsAtThePointerAndBothHideWhenLeft() {
		HorizontalLayout bar = new HorizontalLayout(gui, 0, 0, 20);
		VerticalLayout child = new VerticalLayout(gui, 0, 0, 80);
		SGButton open = new SGButton("open", listener);
		SGMenu menu = new SGMenu("File", child);
		VerticalLayout popup = new VerticalLayout(gui, 0, 0, 80);
		sketch.run(() -> {
			child.add(open);
			bar.add(menu);
			gui.add(bar);
			gui.add(child);
			popup.add(new SGButton("copy", listener));
			gui.setRightPopup(popup);
		});
		// Both the menu's child panel and the popup start hidden.
		assertEquals(0, child.visible);
		assertEquals(0, popup.visible);

		press(menu);
		assertEquals(1, child.visible);
		assertEquals(menu.locX, child.locX);
		// The menu opens its panel at its own x, one pixel below its bottom edge.
		assertEquals(menu.locY + menu.cHeight + 1, child.locY);
		press(open);
		assertEquals(Arrays.asList("open=0.0"), listener.events);
		// Choosing an item fires its listener and closes the menu.
		assertEquals(0, child.visible);
		press(menu);
		// Moving the pointer well away from an open menu closes it within two frames.
		sketch.mouse(MOUSE_MOVED, 250, 180, 0, 0);
		sketch.frames(2);
		assertEquals(0, child.visible);

		assertTrue(press(150, 100, BUTTON3, 1).isConsumed());
		assertEquals(1, popup.visible);
		// The right popup opens 2 px up and to the left of the press at (150, 100).
		assertEquals(148, popup.locX);
		assertEquals(98, popup.locY);
		sketch.mouse(MOUSE_MOVED, 280, 10, 0, 0);
		sketch.frames(2);
		assertEquals(0, popup.visible);

		// A left popup opens at the pointer on a left press.
		VerticalLayout left = new VerticalLayout(gui, 0, 0, 80);
		sketch.run(() -> gui.setLeftPopup(left));
		assertTrue(press(100, 60, BUTTON1, 1).isConsumed());
		assertEquals(1, left.visible);
		assertEquals(98, left.locX);
		// Opening the left popup hides the right one.
		assertEquals(0, popup.visible);
	}

	@Test
	public void onlyTheEventsTheGUIUsedAreConsumed() {
		VerticalLayout panel = new VerticalLayout(gui, 10, 10, 120);
		SGSlider slider = new SGSlider("slider", 50, 1, 0, 100);
		SGButton off = new SGButton("off", listener);
		off.enabled = false;
		sketch.run(() -> {
			panel.add(slider);
			panel.add(off);
			gui.add(panel);
		});
		// 20 px into the slider and 5 px down, clear of its edges.
		int x = slider.locX + 20, y = slider.locY + 5;

		// A press on the slider focuses it: the drag that follows is the GUI's.
		press(x, y, BUTTON1, 1);
		MouseEvent drag = sketch.mouse(MOUSE_DRAGGED, x + 5, y, BUTTON1, 0);
		sketch.frames(2);
		// The drag after a press on the focused slider is consumed, and getMouseConsumed reports
		// 1.
		assertTrue(drag.isConsumed());
		assertEquals(1, gui.getMouseConsumed());

		// A press on empty space drops the focus: that press and the drag after it are the sketch's.
		assertEquals(false, press(250, 150, BUTTON1, 1).isConsumed());
		drag = sketch.mouse(MOUSE_DRAGGED, 260, 150, BUTTON1, 0);
		sketch.frames(2);
		assertEquals(false, drag.isConsumed());
		// The unconsumed drag left the slider at the 55 that the first drag gave it.
		assertEquals(55, slider.val, 0);

		// A click inside a panel is the GUI's; a disabled button takes no press.
		sketch.mouse(MOUSE_MOVED, x, y, 0, 0);
		MouseEvent click = sketch.mouse(MOUSE_CLICKED, x, y, BUTTON1, 1);
		sketch.frames(2);
		assertTrue(click.isConsumed());
		// A disabled button neither consumes the press nor tells the listener.
		assertEquals(false, press(off).isConsumed());
		assertEquals(0, listener.events.size());
	}
}
