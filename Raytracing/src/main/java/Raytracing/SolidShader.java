package Raytracing;

import processing.core.PVector;

public class SolidShader extends Shader {

	// Simplest shader, just sets a solid fill color
	public SolidShader(int fill, float red, float green, float blue) {
		super();
		// `fill` and `fillColor` should describe the same colour. The loader passes `color(255*r,
		// 255*g, 255*b)` along with r, g, b.
		this.fill = fill;
		fillColor = new PVector(red,green,blue);
	}

}
