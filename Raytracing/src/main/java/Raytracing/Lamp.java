/*
 * Point light with a packed colour. getSample aims the ray from its origin at the lamp, sets
 * maxDist to that distance so objects beyond the lamp are ignored, normalizes the direction, and
 * always returns true.
 */
package Raytracing;

import processing.core.PApplet;
import processing.core.PVector;

public class Lamp {
  int color;
  public PVector origin;
  /**
   *
   * @param origin The center of the Sphere
   * @param color
   */
  public Lamp(PVector origin,int color) {
    this.origin=origin;
    this.color=color;
  }
  public boolean getSample(Ray state, Integer color) {
    state.direction=(PVector.sub(origin,state.origin));
    state.maxDist=state.direction.mag();
    state.direction.div(state.maxDist);
    return true;
  }

  public int getColor() {
    return color;
  }

  public void draw(PApplet g,float radius) {
    g.fill(255,255,0);
    g.noStroke();
    g.pushMatrix();
      g. translate(origin.x,origin.y,origin.z);
      g.sphere(radius);
    g. popMatrix();
  }
}
