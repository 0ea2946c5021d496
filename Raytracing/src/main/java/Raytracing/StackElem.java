/*
 * Groups a KDTNode, float t, point pb and int prev; pb starts non-null.
 */
package Raytracing;

import processing.core.PVector;

public class StackElem {

	KDTNode node = null;
	float t = 0;
	PVector pb = null;
	int prev = 0;
	
	public StackElem() {
		pb = new PVector();
	}
}
