/*
 * Holds a target value and a current value and registers with the Processing sketch so that draw
 * runs each frame. Subclasses override draw to move currVal toward setVal, while this base draw
 * snaps it there at once.
 */
package WelviRen;

import processing.core.PApplet;

public class WelviRen_2 {

	PApplet parent;
	  protected float setVal;
	  protected float currVal;
	  
	  public WelviRen_2(PApplet parent, float setVal){
	    this.parent = parent;
	    parent.registerDraw(this);
	    this.setVal = setVal;
	    this.currVal = setVal;
	  }
	  
	  public void setVal(float newVal){
	    setVal = newVal;
	  }
	  
	  public void draw(){
	    currVal = setVal;
	  }
	  
	  public float getVal(){
	    return currVal;
	  }
	  
	  public float getTargetVal(){
	    return setVal;
	  }
	  
	  /**
	   * Changes only the current value and leaves the target alone.
	   */
	  public void setCurrVal(float currVal){
	    this.currVal = currVal;
	  }
	}
