/*
 * Links two bodies at the distance they had when the constraint was built, and moves both ends
 * back toward that length whenever resolve is called.
 */
package TelmeLix;

import Tuple.Tuple3f;

import processing.core.PApplet;

public class Constraint {
	public SGBody a;
	public SGBody b;
	public float length;
	public float stiffness;
	public Constraint(SGBody a, SGBody b,float stiffness){
		this.a = a;
		this.b = b;
		this.length = a.pos.distance(b.pos);
		this.stiffness = stiffness;
		
	}
	
	public void resolve(){
		Tuple3f delta = b.pos.minus(a.pos);
		float d1 = delta.getLength();
		// Each end moves in proportion to the other body's mass, so the lighter body takes more of
		// the correction; equal masses split it evenly.
		float arat = b.mass / (a.mass + b.mass);
		float brat = a.mass / (a.mass + b.mass);
		// d2 is the fractional error: rest length 10 and current length 12 give d2 = 0.2.
		float d2 = (d1 - length)/d1;
		delta.timesEquals(d2*stiffness);
		a.pos.plusEquals(delta.times(arat));
		b.pos.minusEquals(delta.times(brat));
		
	}
	
	public void render(PApplet parent){
		parent.beginShape();
		parent.vertex(a.pos.x,a.pos.y,a.pos.z);
		parent.vertex(b.pos.x,b.pos.y,b.pos.z);
		parent.endShape();
	}

}
