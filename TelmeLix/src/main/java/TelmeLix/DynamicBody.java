/*
 * A body moved by Verlet integration, where the gap between pos and lastPos is its velocity.
 * Forces change that velocity by shifting lastPos or adding to acc.
 */
package TelmeLix;

import Tuple.Tuple3f;

public class DynamicBody extends SGBody {

	public Tuple3f lastPos;
	public Tuple3f acc;
	public Tuple3f DX;
	public boolean isActive() {
		return active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	private boolean active=true;
	public DynamicBody(Tuple3f pos){
		super(pos);
		this.pos=pos.getCopy();
		lastPos=pos.getCopy();
	}
	
	public DynamicBody(Tuple3f pos, float mass){
		this(pos);
		this.mass=mass;
		
	}

	public void update(PhysicsEngine engine) {
		if (active){
			// acc starts at zero on every step, so nothing carries over from one step to the next.
			acc = new Tuple3f();
			
			for(int i=0; i < engine.forces.size(); i++){
				Force temp = (Force) engine.forces.elementAt(i);
				temp.apply(this);
			}
			
			Tuple3f tl = pos.getCopy();
			// This gives 2*pos - lastPos - acc: pos 5, lastPos 4 and acc 0 give 6, keeping the
			// step of 1.
			pos = pos.times(2).minus(lastPos.plus(acc));
			lastPos = tl;
		}
	}

	
	public Tuple3f getDX() {
		return pos.minus(lastPos);
	}
	
	public void impulse(Tuple3f dir){
		// Lowering lastPos by dir adds dir to the velocity used on the next update.
		lastPos.minusEquals(dir);
	}
	
	
}
