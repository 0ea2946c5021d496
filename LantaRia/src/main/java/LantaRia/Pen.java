/*
 * Mutable drawing state that VectorGraphic.render updates from th, sc, co and fo tokens.
 */
package LantaRia;

public class Pen {
	public float strokeWeight = 0;
	public int fill = 0;
	public int strokeColor = 0;
	
	public float width = 1;
	public float scale = 1;
	
	public float cx = 0;
	public float cy = 0;
}
