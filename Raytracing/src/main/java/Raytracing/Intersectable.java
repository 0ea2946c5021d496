/*
 * Base type for scene objects: holds bounding corners, read by BoundingBox.contain, and a shader,
 * and declares drawing, ray, box and parametric point queries.
 */
package Raytracing;

import processing.core.PApplet;
import processing.core.PVector;

/**
 * Intersectable properties
 */
abstract public class Intersectable {
 protected PVector minBounds;
  protected PVector maxBounds;
  public Shader shader;

  abstract void draw(PApplet g);
  abstract void draw(PApplet g,PVector camPos);
  abstract boolean intersect(Ray ray);
  abstract boolean inside(BoundingBox bounds);
  abstract public PVector getPoint(float u,float v);
}
