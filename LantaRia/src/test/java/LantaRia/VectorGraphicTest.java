/*
 * Loads small VectorGraphic files written to a temporary folder and records the drawing calls that
 * render makes through a BrivaTec_2 camera at its default view. The first test covers plain lines,
 * filled shapes, pen settings and a custom token handler. The second covers sc sections whose
 * bounds lie outside or inside the view, and where rendering carries on after them.
 */
package LantaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import BrivaTec.BrivaTec_2;
import Tuple.Tuple2f;
import testsketch.TestSketch;

public class VectorGraphicTest {
	@Rule
	public TestSketch sketch = new TestSketch(200, 150);
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Reads "ci x:y r" lines into an entry of its own and notes each one it is asked to draw. */
	static class Circles implements ExternalTokenHandler {
		final List<String> drawn = new ArrayList<String>();

		/**
		 * Reads the next two tokens as position and radius and adds a three-element entry (token,
		 * position, radius) to the graphic's list; renderGraphic reads it back by index.
		 */
		public void parseFile(VectorGraphic vg, String token, StringTokenizer st) {
			Vector entry = new Vector();
			entry.add(token);
			entry.add(new Tuple2f(st.nextToken()));
			entry.add(st.nextToken());
			vg.vector.add(entry);
		}

		public void renderGraphic(VectorGraphic vg, String token, Vector v) {
			// Element 1 is the parsed position and element 2 the raw radius string, just as
			// parseFile stored them.
			drawn.add(token + " " + ((Tuple2f) v.elementAt(1)).x + " " + v.elementAt(2));
		}
	}

	private String file(String... lines) throws Exception {
		File f = folder.newFile();
		Files.write(f.toPath(), Arrays.asList(lines));
		return f.getAbsolutePath();
	}

	@Test
	public void loadsTheLinesAndDrawsThemWithThePen() throws Exception {
		Circles circles = new Circles();
		Vector handlers = new Vector();
		handlers.add(circles);
		// Blank lines add nothing; the three-point st line becomes two segments, each recorded
		// from its later point back to the earlier one.
		String path = file("th 2", "", "co -16777216", "fo -65536", "st 0:0 10:0 10:10", "fs [0:0, 10:0, 10:10]",
				"ci 20:20 5", "st 1:1 2:2", "");
		VectorGraphic vg = sketch.call(() -> new VectorGraphic(sketch, path, handlers));
		vg.addTokenHandler(circles);
		BrivaTec_2 cam = sketch.call(() -> new BrivaTec_2(sketch));
		Pen pen = new Pen();

		List<String> calls = sketch.record(() -> vg.render(pen, cam));
		assertEquals(Arrays.asList("line 10.0 0.0 0.0 0.0", "line 10.0 10.0 10.0 0.0", "vertex 0.0 0.0",
				"vertex 10.0 0.0", "vertex 10.0 10.0", "line 2.0 2.0 1.0 1.0"), calls);
		// The ci entry reaches the handler once and produces no line or vertex call of its own.
		assertEquals(Arrays.asList("ci 20.0 5"), circles.drawn);
		assertEquals(2, pen.strokeWeight, 0);
		assertEquals(0xff000000, pen.strokeColor);
		assertEquals(0xffff0000, pen.fill);
		// Without a pen, the same calls in the colours the file sets.
		assertEquals(calls, sketch.record(() -> vg.render(null, cam)));
	}

	@Test
	public void aScaleSectionOutsideTheViewIsSkippedToItsPointer() throws Exception {
		String path = file("sc 2 5000:5000 6000:6000 3 0 0 3 -16711936", "st 5000:5000 5100:5100", "sc 1 5000:5000 6000:6000 -1 7 8 1 -1",
				"st 5000:5000 5200:5200", "st 1:1 2:2");
		VectorGraphic vg = sketch.call(() -> new VectorGraphic(sketch, path));
		// lastScale is the second section, at entry 2 after the first section and its st line.
		assertEquals(vg.vector.elementAt(2), vg.lastScale);
		BrivaTec_2 cam = sketch.call(() -> new BrivaTec_2(sketch));
		Pen pen = new Pen();

		// Both sections lie outside the view: the first goes on at entry 3, the second ends the graphic.
		assertEquals(Arrays.asList(), sketch.record(() -> vg.render(pen, cam)));
		assertEquals(1, pen.scale, 0);
		// The pen ends with the second section's values: scale 1, cx 7 and stroke -1.
		assertEquals(7, pen.cx, 0);
		assertEquals(-1, pen.strokeColor);

		// Centring the camera inside the sections' bounds brings them into view, so both section
		// lines and the trailing line are drawn.
		cam.setCamX(5500);
		cam.setCamY(5500);
		assertTrue(sketch.record(() -> vg.render(pen, cam)).containsAll(Arrays.asList(
				"line 5100.0 5100.0 5000.0 5000.0", "line 5200.0 5200.0 5000.0 5000.0", "line 2.0 2.0 1.0 1.0")));
	}
}
