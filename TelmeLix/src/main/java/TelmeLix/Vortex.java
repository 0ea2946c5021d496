package TelmeLix;

import Tuple.Tuple3f;

public class Vortex implements Force {
Tuple3f loc, up;
float strength, falloff;

	public Vortex(Tuple3f loc, Tuple3f up, float strength, float falloff){
		this.loc		 = loc;
		this.up			 = up;
		this.strength	 = strength;
		this.falloff	 = falloff;
	}
	
	public void apply(DynamicBody body) {
		// vortex force - first check if the body is near the loc of the vortex, then swirl it around the up vector and pull it slightly towards the loc
		Tuple3f towards = loc.minus(body.pos);
		float len = towards.getLength();
		
		if(len<falloff){
			towards.divideEquals(len);	
			// Strength falls linearly to zero at falloff. Strength 2, falloff 10 and distance 5
			// give 1.
			len = strength*(falloff-len)/falloff;
			// up cross towards is tangential, which swirls the body around the axis.
			Tuple3f force = up.cross(towards);
			loc.plus(up);
			
			body.impulse(force.times(len));
			// There is a fixed inward pull of 0.04 per step, whatever the distance.
			body.impulse(towards.times(.04f));
		}
	

	}

}
