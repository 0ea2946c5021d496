/*
 * Eases the value toward each new target along a half-cosine curve spread over numSteps draw
 * calls. setVal restarts the step count and records the gap, and each draw adds one step's share
 * until the count runs out.
 */
package WelviRen;

import processing.core.PApplet;

public class CosWelviRen extends WelviRen_2{

	  private float stepSize = 0;
	  private float numSteps = 60;
	  private float currStep = 0;
	  /**
	   * Stays 0 until setVal is called, so draw adds nothing to the starting value.
	   */
	  private float totErr;
	  
	  public CosWelviRen(PApplet parent, float setVal, int numSteps){
	    super(parent, setVal);
	    this.numSteps = numSteps;
	  }
	  
	  public void setVal(float newVal){
	    super.setVal(newVal);
	    currStep = 0;
	    // The gap is fixed here, so the shares telescope to totErr*(1-cos(3.14))/2, just under
	    // totErr.
	    totErr = setVal - currVal;
	  }
	  public void draw(){
	    if (currStep < numSteps){
	      currStep++;
	      // add this step's share of a half-cosine ease over numSteps frames
	      double ib = 3.14f * currStep / numSteps;
	      double ia = 3.14f * (currStep-1) / numSteps;
	      currVal +=
	       totErr / 2.0f * (Math.cos(ia) - Math.cos(ib));
	     }
	  }
	}
