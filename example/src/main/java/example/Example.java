package example;

import BrivaTec.BrivaTec_2;
import CALDAVIA.CALDAVIA_2;
import CALDAVIA.GUIEvent;
import CALDAVIA.SGButton;
import CALDAVIA.SGSlider;
import CALDAVIA.VerticalLayout;
import TorleNex.Grid;

import processing.core.PApplet;

/**
 * A grid under a 2D camera (left drag pans, right drag zooms) and a panel with a slider and a
 * button that print their events.
 */
public class Example extends PApplet {
	BrivaTec_2 cam;

	public void setup() {
		size(640, 480);
		// The GUI registers first, so it consumes the drags it uses before the camera sees them.
		CALDAVIA_2 gui = new CALDAVIA_2(this, createFont("SansSerif", 12));
		VerticalLayout panel = new VerticalLayout(gui, 10, 10, 160);
		panel.title = "Controls";
		SGSlider slider = new SGSlider("slider", 50, 1, 0, 100);
		slider.addGUIListener(this);
		panel.add(slider);
		panel.add(new SGButton("button", this));
		gui.add(panel);

		cam = new BrivaTec_2(this);
		cam.setMouseMode(LEFT, BrivaTec_2.TRANSLATE);
		cam.setMouseMode(RIGHT, BrivaTec_2.ZOOM);
	}

	public void draw() {
		background(255);
		cam.feed();
		stroke(0);
		Grid.render(this, cam, 20);
	}

	public void GUIEventPerformed(GUIEvent event) {
		println(event.title + " " + event.val);
	}

	public static void main(String[] args) {
		PApplet.main("example.Example");
	}
}
