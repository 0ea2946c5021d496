/*
 * Lets outside code parse and draw graphic tokens that the built-in loader and renderer do not
 * handle.
 */
package LantaRia;

import java.util.StringTokenizer;
import java.util.Vector;

public interface ExternalTokenHandler {
	public void parseFile(VectorGraphic vg, String token, StringTokenizer st);
	
	public void renderGraphic(VectorGraphic vg, String token, Vector v);
}
