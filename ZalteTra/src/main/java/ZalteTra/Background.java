/*
 * Base for backdrops drawn into a PApplet; each subclass implements draw().
 */
package ZalteTra;

import processing.core.PApplet;

abstract public class Background {

  PApplet parent;

  public Background(PApplet parent) {
    this.parent = parent;
  }

  public abstract void draw();

}
