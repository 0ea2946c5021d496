package Raytracing;

import java.util.Vector;

import processing.core.PApplet;
import processing.core.PVector;

/**
 * Brute force: tests every object, so validate has nothing to prepare.
 */
public class ListAccelerator extends Accelerator {
  /*
  * Constructor
  */
  public ListAccelerator() {
    objects = new Vector();
  }
  /*
  * Does nothing in this class
  */
  public void validate() {
  }
  /**
   * Adds an object that needs to be intersected with the ray
   * @param newObject The object to be added
   */
  public void add(Intersectable newObject) {
    objects.add(newObject);
  }
  /**
   * Draws the model
   * @param g The PApplet being rendered to
   */
  public void draw(PApplet g ) {
    for(int i=0;i<objects.size();i++) {
      Intersectable temp=(Intersectable)objects.elementAt(i);
      temp.draw(g);
    }
  }
  public void draw(PApplet g,PVector camPos) {
    for(int i=0;i<objects.size();i++) {
      Intersectable temp=(Intersectable)objects.elementAt(i);
      temp.draw(g,camPos);
    }
  }
  /**
   * Hits at distance 1e6 or more are never reported. On a false return, state.distance may still
   * hold the last intersect write, so rely on the return value.
   */
  public boolean findNearest(Ray state) {
    float min=1e6f;
    Intersectable nearest=null;
    for(int i=0;i<objects.size();i++) {
      Intersectable obj=((Intersectable)objects.elementAt(i));
      // The strict comparison lets the earlier object win a tie.
      if((obj.intersect(state))&&(state.distance<min)) { // If it intersects nearer than the current nearest
        min=state.distance; // Update nearest intersection
          nearest=obj;
      }
    }
    if(nearest==null) {
      return false;
    }
    state.distance=min;
    state.occluder=nearest;
    return true;
  }
}
