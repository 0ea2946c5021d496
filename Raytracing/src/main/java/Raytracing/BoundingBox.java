/*
 * Axis-aligned box held as min and max corners, used to test overlap with another box, point
 * containment and ray hits, to grow around objects, and to draw its edges. The constructor keeps
 * the given PVectors, so contain changes them in place for anyone else holding them.
 * intersect(Ray) writes the clipped entry and exit distances into the ray's a and b only when it
 * returns true.
 */
package Raytracing;

import processing.core.PApplet;
import processing.core.PVector;

public class BoundingBox {
  public PVector min;
  public PVector max;

  public BoundingBox(PVector min,PVector max) {
    this.min=min;
    this.max=max;
  }

  /**
   * Overlap must hold on every axis; comparisons are inclusive, so boxes spanning [0,1] and [1,2]
   * on x count as overlapping.
   */
  public boolean intersect(BoundingBox bounds) {
    boolean x=(max.x>=bounds.min.x && min.x<=bounds.max.x);
    boolean y=(max.y>=bounds.min.y && min.y<=bounds.max.y);
    boolean z=(max.z>=bounds.min.z && min.z<=bounds.max.z);
    return (x&&y&&z);
  }

  /**
   * Inclusive test: a point lying on a face counts as inside.
   */
  public boolean contains(PVector point) {
  boolean x=(max.x>=point.x && min.x<=point.x);
  boolean y=(max.y>=point.y && min.y<=point.y);
  boolean z=(max.z>=point.z && min.z<=point.z);
  return (x&&y&&z);
}

  public void draw(PApplet g) {
     g.stroke(0,0,0,10);
     g.noFill();
     // each vertex pair below is one box edge
     g.beginShape(g.LINES);
     g.vertex(min.x,min.y,min.z);g.vertex(max.x,min.y,min.z);
     g.vertex(min.x,min.y,min.z);g.vertex(min.x,max.y,min.z);
     g.vertex(min.x,min.y,min.z);g.vertex(min.x,min.y,max.z);
     g.vertex(max.x,max.y,max.z);g.vertex(min.x,max.y,max.z);
     g.vertex(max.x,max.y,max.z);g.vertex(min.x,max.y,max.z);
     g.vertex(max.x,max.y,max.z);g.vertex(max.x,min.y,max.z);
     g.vertex(max.x,max.y,max.z);g.vertex(max.x,max.y,min.z);
     g.vertex(max.x,max.y,min.z);g.vertex(min.x,max.y,min.z);
     g.vertex(max.x,min.y,max.z);g.vertex(min.x,min.y,max.z);
     g.vertex(max.x,min.y,min.z);g.vertex(max.x,max.y,min.z);
     g.vertex(min.x,min.y,max.z);g.vertex(min.x,max.y,max.z);
     g.vertex(max.x,min.y,max.z);g.vertex(max.x,min.y,min.z);
     g.vertex(min.x,max.y,min.z);g.vertex(min.x,max.y,max.z);
     g.endShape();
  }

  /**
   * Expand the bounding box to contain a module
   * @param newObject The module that needs to be contained
   */
  public void contain(Intersectable newObject) {
    // Each of the six coordinates grows independently; KDTree starts with min at 100000 and max at
    // -100000, so its first contained object replaces all six values.
    if(newObject.minBounds.x<=min.x) {
      min.x=newObject.minBounds.x;
    }
    if(newObject.minBounds.y<=min.y) {
      min.y=newObject.minBounds.y;
    }
    if(newObject.minBounds.z<=min.z) {
      min.z=newObject.minBounds.z;
    }
    if(newObject.maxBounds.x>=max.x) {
      max.x=newObject.maxBounds.x;
    }
    if(newObject.maxBounds.y>=max.y) {
      max.y=newObject.maxBounds.y;
    }
    if(newObject.maxBounds.z>=max.z) {
      max.z=newObject.maxBounds.z;
    }
  }

  /**
   * Slab method: start from [minDist, maxDist] and narrow it by the distance interval between each
   * axis's pair of planes. An empty interval after any axis means a miss. Example: box x in [2,4],
   * ray origin x 0, direction x 0.5, so invRayDir is 2, tNear 4 and tFar 8.
   */
  public boolean intersect(Ray ray) {
    float t0=ray.minDist, t1=ray.maxDist;
    float invRayDir;    //inverse of ray direction
    float tNear = 0;  //entering intersection
    float tFar = 0;   //leaving intersection
    invRayDir = 1.0f / ray.direction.x;

    tNear = (min.x - ray.origin.x) * invRayDir;
    tFar = (max.x - ray.origin.x) * invRayDir;

    // Update interval for bounding box slab
    if (tNear > tFar){
      float temp = tFar;
      tFar = tNear;
      tNear = temp;
    }

    // Keep the latest entry and earliest exit seen so far across slabs.
    t0 = (tNear > t0) ? tNear : t0;
    t1 = (tFar < t1) ? tFar : t1;
    if (t0 > t1){
      return false;  //no hit is possible
    }

    invRayDir = 1.0f / ray.direction.y;

    tNear = (min.y - ray.origin.y) * invRayDir;
    tFar = (max.y - ray.origin.y) * invRayDir;

    if (tNear > tFar){
      float temp = tFar;
      tFar = tNear;
      tNear = temp;
    }

    t0 = (tNear > t0) ? tNear : t0;
    t1 = (tFar < t1) ? tFar : t1;

    if (t0 > t1){
      return false;
    }

    invRayDir = 1.0f / ray.direction.z;

    tNear = (min.z - ray.origin.z) * invRayDir;
    tFar = (max.z - ray.origin.z) * invRayDir;

    if (tNear > tFar){
      float temp = tFar;
      tFar = tNear;
      tNear = temp;
    }

    t0 = (tNear > t0) ? tNear : t0;
    t1 = (tFar < t1) ? tFar : t1;

    if (t0 > t1) {
      return false;
    }
    // KDTree.findNearest reads these as the segment of the ray inside the box.
    ray.a = t0;
    ray.b = t1;
    return true;
  }


}
