/*
 * Infinite plane from a point and a normalized normal; intersect solves for the ray distance,
 * accepting only values strictly between minDist and maxDist. Example: ray from origin along +z,
 * plane through (0,0,5) with normal +z, distance 5. Parallel rays miss.
 */
package Raytracing;

import processing.core.PGraphics;
import processing.core.PVector;

public class Plane {
  PVector origin,normal;
  public Plane(float ox,float oy,float oz,float nx,float ny,float nz) {
    origin=new PVector(ox,oy,oz);
    normal=new PVector(nx,ny,nz);
    normal.normalize();
  }
  public void draw(PGraphics g) {
    g.beginShape();
      g.vertex(origin.x,origin.y,origin.z);
      g.vertex(normal.x,normal.y,normal.z);
    g.endShape();
  }
  public boolean intersect(Ray state) {
    float dn=state.direction.dot(normal);
    if(dn==0) return false;
    state.distance=((origin.x-state.origin.x)*normal.x+(origin.y-state.origin.y)*normal.y+(origin.z-state.origin.z)*normal.z)/dn;
    if((state.distance>state.minDist)&&(state.distance<state.maxDist)) return true;
    return false;
  }
}
