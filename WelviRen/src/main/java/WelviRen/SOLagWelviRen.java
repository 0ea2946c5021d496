package WelviRen;

import processing.core.PApplet;

public class SOLagWelviRen extends WelviRen_2{

	  private float lagMag = 50;
	  private float dLagMag = 0;
	  private float derr = 0;
	  private float lerr;
	  
	  public SOLagWelviRen(PApplet parent, float setVal, float lagMag, float dLagMag){
	    super(parent, setVal);
	    this.lagMag = lagMag;
	    this.dLagMag = dLagMag;
	  }
	  
	  public void draw(){
	    // second-order lag: velocity driven by the error and damped by its change
	    float err = setVal - currVal;
	    // derr persists as a velocity; with lerr starting at 0 the first frame adds an extra
	    // err/dLagMag.
	    derr += err / lagMag - (lerr - err) / dLagMag;
	    lerr = err;
	      
	    currVal += derr;
	  }
	}
