package WelviRen;

import processing.core.PApplet;

public class LinearWelviRen extends WelviRen_2{

	  private float stepSize = 0;
	  private float numSteps = 60;
	  
	  public LinearWelviRen(PApplet parent, float setVal, int numSteps){
	    super(parent, setVal);
	    this.numSteps = numSteps;
	  }
	  
	  public void setVal(float newVal){
	    super.setVal(newVal);
	    // The step comes from the gap at set time: gap 6 over 60 steps gives 0.1 per frame.
	    stepSize = (setVal - currVal)/ numSteps;
	  }
	  
	  public void draw(){
	    float err = setVal - currVal;
	    // Steps toward the target, even if setCurrVal moved the value past it; a gap no larger than
	    // one step is closed onto the target, so the value stops there.
	    if (Math.abs(err) > Math.abs(stepSize))
	    currVal += Math.copySign(stepSize, err);
	    else currVal = setVal;
	  }
	}
