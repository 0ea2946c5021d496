/*
 * Stores the packed color Triangle.draw fills with, plus its components in fillColor.
 */
package Raytracing;

import processing.core.PVector;

public class Shader {

	int fill;
	public PVector fillColor;
	
}
