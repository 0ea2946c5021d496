package Raytracing;

import java.util.Vector;

import processing.core.PApplet;
import processing.core.PVector;

/**
 * Base for the nearest-hit structures; add clears valid, and in KDTree findNearest walks the tree
 * that only validate builds, so validate must follow the last add.
 */
public abstract class Accelerator {
  /**
   * The objects within the model
   */
  public Vector objects;
  int numObjects;
  /**
   * Is the model processed?
   */
  protected boolean valid = false;
  public boolean showTree = false;
  /**
   * Generic constructor
   */
  public Accelerator() {
    objects = new Vector();
  }

  /**
   * The main function of an accelerator is to find the nearest intersection from the Ray
   * @param uray The ray being tested
   * @return Did the ray hit anything?
   */
  public abstract boolean findNearest(Ray uray);

  /**
   * Adds an object to the scene model
   * @param newObject The object to be added
   */
  public abstract void add(Intersectable newObject);

  /**
   * Draws the model
   * @param g The PApplet being rendered to
   */
  public abstract void draw(PApplet g );

  public abstract void draw(PApplet g,PVector camPos);

  /**
   * Prepares the model for ray queries
   */
  abstract void validate();
}
