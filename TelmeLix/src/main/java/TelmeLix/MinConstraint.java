/*
 * Pushes two bodies apart along their connecting line when they are closer than minLength,
 * splitting the move by mass.
 */
package TelmeLix;

import Tuple.Tuple3f;

public class MinConstraint extends Constraint {
	float minLength;
	public MinConstraint(SGBody a, SGBody b,float stiffness,float minLength){
		super(a,b,stiffness);
		this.minLength = minLength;
	}
	
	public void resolve(){
		Tuple3f delta = b.pos.minus(a.pos);
		float d1 = delta.getLength();
		// Only pushes apart when closer than minLength, and corrects toward minLength.
		if (d1 < minLength){
			// Each body takes the other's mass share, so the lighter body moves further.
			float arat = b.mass / (a.mass + b.mass);
			float brat = a.mass / (a.mass + b.mass);
			// With d1 2, minLength 4, stiffness 1 and equal masses, d2 is -1, so each body moves 1
			// apart, reaching 4.
			float d2 = (d1 - minLength)/d1;
			delta.timesEquals(d2*stiffness);
			a.pos.plusEquals(delta.times(arat));
			b.pos.minusEquals(delta.times(brat));
		}
		
	}
}
