/*
 * Base body with a copied position and a mass of 1 by default. update and render are empty, so a
 * plain SGBody never moves.
 */
package TelmeLix;

import Tuple.Tuple3f;

public class SGBody {

	public Tuple3f pos;
	public float mass;
	public boolean die = false;
	
	public float camDist;
	public SGBody(Tuple3f pos){
		this.pos = pos.getCopy();
		mass=1;
		
	}
	
	public Tuple3f getPosition(){
		return pos;
	}

	public void update(PhysicsEngine engine) {
	}
	
	public void calcDist(Tuple3f camPos){
		// Stores the squared distance, which avoids a square root.
		camDist = camPos.distanceSquared(pos);
		
	}
	
	public void render(){
		
		
	}

}
