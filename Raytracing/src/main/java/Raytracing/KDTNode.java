package Raytracing;

import java.util.Vector;

import processing.core.PApplet;
import processing.core.PVector;

/**
 * A node is a leaf exactly when objList is non-null; interior nodes have null objList and both
 * children set.
 */
public class KDTNode {
  static final int X_AXIS=0,Y_AXIS=1,Z_AXIS=2,NO_AXIS=3;
  private static final boolean DEBUG = false;
  BoundingBox bounds;
  Vector objList;
  KDTNode left=null,right=null;
  int axis;
  float splitPlane;
  /**
   * Constructor
   * @param min PVector The min corner
   * @param max PVector The max corner
   * @param axis int What axis is the split plane on?
   */
  public KDTNode(PVector min,PVector max,int axis) {
    // Corners are copied so the children's split-plane edits leave the parent's box intact.
    bounds=new BoundingBox(min.get(),max.get());
    this.axis=axis;
  }

  /**
   * Adds objects to the Tree
   * @param newObs
   * @param maxSize
   * @param depth
   * @param maxDepth
   */
  public void add(Vector newObs,int maxSize,int depth,int maxDepth) {
    /*
     * 1. Does it fit in this node?
     * 2. Too big? Divide
     * 3. No? Move all Intersectables that go in the respective subspaces
     */
    if(objList==null) {
      objList=new Vector();
    }
    // Both children receive the full parent list and re-filter with inside. An object inside both
    // halves is stored in both.
    for(int i=0;i<newObs.size();i++) {
      Intersectable insert=(Intersectable)newObs.elementAt(i);
      if(insert.inside(bounds)) {
        objList.add(insert);
      }
    }
    // Split only above maxSize and below maxDepth. Example: maxSize 8, nine objects at depth 1
    // split into two nodes at depth 2.
    if((objList.size()>maxSize)&&(depth<maxDepth)) {
      int nextAxis=axis+1;
      if(nextAxis==NO_AXIS) {
        nextAxis=X_AXIS;
      }
      right=new KDTNode(bounds.min,bounds.max,nextAxis);
      left=new KDTNode(bounds.min,bounds.max,nextAxis);
      switch(axis) {
        case X_AXIS: {
          // Midpoint split: x from 0 to 10 gives splitPlane 5, left [0,5], right [5,10].
          splitPlane=(bounds.min.x+bounds.max.x)/2;
          right.bounds.min.x=splitPlane;
          left.bounds.max.x=splitPlane;
          break;
        }
        case Y_AXIS: {
          splitPlane=(bounds.min.y+bounds.max.y)/2;
          right.bounds.min.y=splitPlane;
          left.bounds.max.y=splitPlane;
          break;
        }
        case Z_AXIS: {
          splitPlane=(bounds.min.z+bounds.max.z)/2;
          right.bounds.min.z=splitPlane;
          left.bounds.max.z=splitPlane;
          break;
        }
      }
      left.add(newObs,maxSize,depth+1,maxDepth);
      right.add(newObs,maxSize,depth+1,maxDepth);
      // Nulling marks this as an interior node, which KDTree.findNearest relies on.
      objList=null;
    }
  }

  /**
   * Draw a KDTNode
   * @param g
   */
  public void draw(PApplet g) {
    bounds.draw(g);
    if(left!=null) {
      left.draw(g);
      right.draw(g);
    }
  }

  /**
   * Accepts only hits within [t0, t1], the ray's span inside this leaf. A hit beyond the leaf is
   * rejected, since a later leaf may hold something nearer.
   */
  protected boolean procTerminal(Ray state,float t0,float t1) {
    float min=t1;
    Intersectable nearest=null;
    for(int i=0;i<objList.size();i++) {
      Intersectable obj=(Intersectable)objList.elementAt(i);
      if((obj.intersect(state))&&(state.distance>=t0)&&(state.distance<=min)) { // If it intersects within [t0, current nearest]
        min=state.distance; // Update nearest intersection
          nearest=obj;
      }
    }
    if(nearest!=null) { // If we have a nearest intersection, set up the ray
      // Each intersect call overwrites state.distance, so the nearest value is restored here.
      state.distance=min;
      state.occluder=nearest;
      return true;
    }
    return false;
  }
}
