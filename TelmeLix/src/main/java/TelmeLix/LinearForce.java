/*
 * Adds dir to each body's velocity on every step while active is 1, by lowering lastPos.
 */
package TelmeLix;

import Tuple.Tuple3f;

public class LinearForce implements Force {

	public Tuple3f dir;
	public int active = 1;
	public LinearForce(Tuple3f dir){
		this.dir=dir;
	}
	public void apply(DynamicBody db) {
		if(active == 1){
			db.lastPos.minusEquals(dir);
		}
	}
	
}
