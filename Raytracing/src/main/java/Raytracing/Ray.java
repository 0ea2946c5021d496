package Raytracing;

import processing.core.PGraphics;
import processing.core.PVector;

public class Ray {
  public PVector origin;
  public PVector direction;
  // a and b hold the entry and exit distances of the last bounding box hit
  public float minDist=0,maxDist=1000000,distance=-1,u,v,tu,tv,a,b;
  public Intersectable occluder=null; // The intersectable that this ray has interacted with
  int debugLevel=0;
  /**
   * Default Constructor
   */
  public Ray() {
  }
  /**
   * Constructor from origin and direction
   * @param ox float origin.x
   * @param oy float origin.y
   * @param oz float origin.z
   * @param dx float direction.x
   * @param dy float direction.y
   * @param dz float direction.z
   */
  public Ray(float ox,float oy,float oz,float dx,float dy,float dz) {
    origin=new PVector(ox,oy,oz);
    direction=new PVector(dx,dy,dz);
  }
  /**
   * Constructor from origin and direction PVectors
   * @param origin PVector
   * @param direction PVector
   */
  public Ray(PVector origin,PVector direction) {
    // Copied and normalized, so distances are in world units and the caller's vectors are not
    // shared.
    this.origin=origin.get();
    this.direction=direction.get();
    this.direction.normalize();
  }
  /**
   * Redefines the view ray
   * @param from PVector The origin of the ray
   * @param to PVector A point that the ray will project though
   */
  public void setPointer(PVector from, PVector to) {
    // Unlike the constructor, this keeps from by reference.
    origin=from;
    direction=PVector.sub(to,from);
    direction.normalize();
  }
  /**
   * Project a distance along the ray
   * @param dist float The distance to project on ray
   * @return PVector
   */
  public PVector project(float dist) {
    // With a unit direction, dist is world distance. Example: origin (1,0,0), direction (0,1,0),
    // dist 3 gives (1,3,0).
    return new PVector(origin.x+direction.x*dist,
                     origin.y+direction.y*dist,
                     origin.z+direction.z*dist);
  }
  /**
   * Draws the ray
   * @param g PGraphics
   * @param length float
   */
  public void draw(PGraphics g,float length) {
    g.stroke(255);
    g.beginShape();
      g.vertex(origin.x,origin.y,origin.z);
      g.vertex(origin.x+length*direction.x,
               origin.y+length*direction.y,
               origin.z+length*direction.z);
    g.endShape();
  }
}
