/*
 * Closes the fraction 1/lagMag of the remaining gap on each draw, so the value approaches the
 * target exponentially.
 */
package WelviRen;

import processing.core.PApplet;

public class FOLagWelviRen extends WelviRen_2{

	  private float lagMag = 10; 

	  public FOLagWelviRen(PApplet parent, float setVal, float lagMag){
	    super(parent, setVal);
	    this.lagMag = lagMag;
	  }
	  public void draw(){
	    float err = setVal - currVal;
	    // With lagMag 10 and a gap of 5, this moves 0.5.
	    currVal += err / lagMag;
	  }
	}
