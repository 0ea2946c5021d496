/*
 * Inverse-square pull toward pos, scaled by the attractor's mass, the body's mass and G, applied
 * to velocity through lastPos.
 */
package TelmeLix;

import Tuple.Tuple3f;

public class PointAttractor implements Force {

	public Tuple3f pos;
	public int active = 1;
	public float mass;
	float G;
	public PointAttractor(Tuple3f pos, float mass, PhysicsEngine PE){
		this.pos = pos;
		this.mass = mass;
		this.G=PE.G;
	}
	
	public void apply(DynamicBody db) {
		if(active == 1){
			Tuple3f toward = pos.minus(db.pos);
			float dist = toward.getLength();
			toward.divideEquals(dist);
			// The clamp comes after normalising, so it only caps the strength near the centre: at
			// 10 units the divisor is still 225.
			if(dist<15) dist=15;
			toward.timesEquals(mass*db.mass*G/(dist*dist));
			db.lastPos.minusEquals(toward);
		}
		
	}

}
