/*
 * Jumps the current value straight to each new target when setVal is called, with no easing.
 */
package WelviRen;

import processing.core.PApplet;

public class InstantVar extends WelviRen_2{

	  public InstantVar(PApplet parent, float setVal){
	    super(parent, setVal);
	  }
	  
	  public void setVal(float newVal){
	    super.setVal(newVal);
	    currVal = newVal;
	  }
	}
