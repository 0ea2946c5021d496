/*
 * Kd-tree accelerator: add collects objects and grows the scene bounds, validate builds the node
 * tree from them, and findNearest walks that tree front to back along a ray. root is only created
 * in validate, so it must run after the last add and before findNearest or a draw with showTree
 * on. Traversal keeps entry and exit points in a fixed array stack instead of recursing, and
 * returns at the first leaf that reports a hit within its own segment.
 */
package Raytracing;

import processing.core.PApplet;
import processing.core.PVector;

/**
 * Description: A spacial accelerator that uses a binary split tree to seperate objects in 3D space
 */
public class KDTree extends Accelerator {
  private static final boolean DEBUG = false;
  public BoundingBox bounds;
  KDTNode root;
  public int maxDepth=20; // The maximum depth of the tree
  int maxSize=8; // Maximum number of objects to store in a node
  public KDTree() {
    // Inverted start, min above max, so the first contain call overwrites every coordinate.
    bounds=new BoundingBox(new PVector(100000,100000,100000),new PVector(-100000,-100000,-100000));
  }
  public void validate() {
    root=new KDTNode(bounds.min,bounds.max,KDTNode.X_AXIS);
    // Depth starts at 1, so with maxDepth 20 a node splits at most 19 levels below the root.
    root.add(objects,maxSize,1,maxDepth);
    valid=true;
  }
  public void add(Intersectable newObject) {
    // The tree is not rebuilt here; validate has to run again before queries see the new object.
    valid=false;
    objects.add(newObject);
    bounds.contain(newObject);
  }
  public void draw(PApplet g) {
      for(int i=0;i<objects.size();i++) {
    Intersectable temp=(Intersectable)objects.elementAt(i);
    temp.draw(g);
  }
        if(showTree)root.draw(g);
  }
  public void draw(PApplet g,PVector camPos) {
      for(int i=0;i<objects.size();i++) {
    Intersectable temp=(Intersectable)objects.elementAt(i);
    temp.draw(g,camPos);
  }
        if(showTree)root.draw(g);
  }
  public boolean findNearest(Ray ray) {
    // Clipping against the root box fills ray.a and ray.b with the segment to walk.
    if(!root.bounds.intersect(ray)) return false;
    float tEntry=ray.a,tExit=ray.b;
    // Slots for the entry, the first exit, a push at each of the maxDepth-1 levels above a leaf and
    // the one slot skipped over the entry.
    StackElem [] stack= new StackElem[maxDepth+2];
    KDTNode currNode=root;
    int enPt=0;//do push/pop with array for recursion
    stack[enPt]=new StackElem();
    stack[enPt].t=tEntry;
    // When the box entry lies behind the ray origin, the walk starts from the origin itself.
    if(tEntry>=0) stack[enPt].pb=ray.project(tEntry);
    else stack[enPt].pb=ray.origin.get();
    int exPt=1;
    stack[exPt]=new StackElem();
    stack[exPt].t=tExit;
    stack[exPt].pb=ray.project(tExit);
    // A null node in the exit slot ends the outer loop once the last segment is done.
    stack[exPt].node=null;
    while(currNode!=null) {
      // Only leaves keep a non-null objList after building, so this descends to a leaf.
      while(currNode.objList==null) {
        float splitVal=currNode.splitPlane;
        int axis=currNode.axis;
        KDTNode farChild;
        // If both entry and exit lie on one side, only that child is visited; otherwise the near
        // child is walked now and the far child is pushed. Example: split x 5, entry x 3, exit x 8
        // visits left, then pushes right.
        if(getAxis(stack[enPt].pb,axis)<=splitVal) {
          if(getAxis(stack[exPt].pb,axis)<=splitVal) {
            currNode=currNode.left;
            continue;
          }
          if(getAxis(stack[exPt].pb,axis)==splitVal) {
            currNode=currNode.right;
            continue;
          }
          farChild=currNode.right;
          currNode=currNode.left;
        }
        else {
          if(splitVal<getAxis(stack[exPt].pb,axis)) {
            currNode=currNode.right;
            continue;
          }
          farChild=currNode.left;
          currNode=currNode.right;
        }
        // Example: origin x 0, direction x 0.5, split 5 gives t 10.
        float t =(splitVal-getAxis(ray.origin,axis))/getAxis(ray.direction,axis);//calculate t where ray transitions from enPt to farChild
        int tmp=exPt;
        // Skips the entry's slot so the push never overwrites the current entry point.
        if(++exPt==enPt) exPt++;
        stack[exPt]=new StackElem();
        stack[exPt].prev=tmp;
        stack[exPt].t=t;
        stack[exPt].node=farChild;

        // The pushed point sits on the split plane on this axis; its other two coordinates come
        // from projecting the ray to t.
        setAxis(stack[exPt].pb,axis,splitVal);
        int nextAxis=axis+1;
        if(nextAxis==KDTNode.NO_AXIS)nextAxis=KDTNode.X_AXIS;
        int prevAxis=axis-1;
        if(prevAxis==-1)prevAxis=KDTNode.Z_AXIS;
        setAxis(stack[exPt].pb,nextAxis,getAxis(ray.origin,nextAxis)+t*getAxis(ray.direction,nextAxis));
        setAxis(stack[exPt].pb,prevAxis,getAxis(ray.origin,prevAxis)+t*getAxis(ray.direction,prevAxis));
      }
      // Only hits within [entry t, exit t] are accepted, so a hit lying in a farther cell cannot
      // end the walk before nearer cells are tested.
      if(currNode.procTerminal(ray,stack[enPt].t,stack[exPt].t)) {
        return true;
      }
      // Pop: the old exit becomes the new entry, its far child becomes the current node, and its
      // prev restores the exit slot beneath it.
      enPt=exPt;
      currNode=stack[exPt].node;
      exPt=stack[enPt].prev;
    }
    return false;
  }

  /**
   * Returns -1 for any axis outside 0 to 2.
   */
  public float getAxis(PVector vector,int axis) {
    switch(axis)
    {
      case KDTNode.X_AXIS : return vector.x;
      case KDTNode.Y_AXIS : return vector.y;
      case KDTNode.Z_AXIS : return vector.z;
    }
    return -1;
  }

  public void setAxis(PVector vector,int axis,float val) {
    switch(axis)
    {
      case KDTNode.X_AXIS : vector.x=val;break;
      case KDTNode.Y_AXIS : vector.y=val;break;
      case KDTNode.Z_AXIS : vector.z=val;break;
    }
  }

}
