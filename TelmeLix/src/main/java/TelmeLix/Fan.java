/*
 * Pushes any body within rad of the segment from loc to end by dir*power, added to its velocity.
 * end lies len units along dir, and setDir recomputes it.
 */
package TelmeLix;

import Tuple.Tuple3f;

public class Fan implements Force {

	public Tuple3f loc;
	public Tuple3f end;
	private Tuple3f dir;
	float len;
	float rad;
	public float power;
	public int active = 1;
	public Fan(Tuple3f loc, Tuple3f dir, float len, float rad,float power){
		this.loc	= loc;
		this.dir	= dir;
		this.len	= len;
		this.rad	= rad;
		this.power	= power;
		this.end 	= loc.plus(dir.times(len));
	}

	public void setDir(Tuple3f dir) {
		this.dir	= dir;
		this.end 	= loc.plus(dir.times(len));
	}

	public Tuple3f getDir() {
		return dir;
	}

	public void apply(DynamicBody db) {
		if(active == 1){
			// Equals the perpendicular distance to the line through loc and end only when dir has
			// unit length.
			float d = end.minus(loc).cross(loc.minus(db.pos)).getLength()/len;
			float dot1 = db.pos.minus(end).dot(end.minus(loc));
			// Beyond either endpoint, the distance to that endpoint replaces the line distance, so
			// the active zone is a capsule.
			if(dot1 > 0) d = db.pos.minus(end).getLength();
			float dot2 = db.pos.minus(loc).dot(loc.minus(end));
			if(dot2 > 0) d = db.pos.minus(loc).getLength();
			if(d<rad){
				db.impulse(dir.times(power));
			}
			
		}
		
	}

}
