/*
 * Draws a starfield of white points, placed at random within a cube of ±5e6 units around the
 * origin when the object is built.
 */
package ZalteTra;

import processing.core.PApplet;

public class Stars extends Background {

  Star [] stars;

  public Stars(PApplet parent, int numStars) {
    super(parent);
    stars = new Star[numStars];
    for (int i=0; i < numStars; i++) 
      stars[i] = new Star(parent.random(-5e6f, 5e6f), parent.random(-5e6f, 5e6f), parent.random(-5e6f, 5e6f));
  }

  public void draw() {
    // Clears to black first; calling draw(float) alone draws the stars over whatever is already on
    // screen, with the given alpha.
    parent.background(0);
    draw(255f);
  }

  public void draw(float opacity) {
    // With the depth test off, the points show over a background drawn before them.
    parent.hint(PApplet.DISABLE_DEPTH_TEST);
    parent.stroke(255, opacity);
    parent.beginShape(PApplet.POINTS);
    for (int i=0; i < stars.length; i++) {
      parent.vertex(stars[i].x, stars[i].y, stars[i].z);
    }
    parent.endShape();
    parent.hint(PApplet.ENABLE_DEPTH_TEST);
  }
}
