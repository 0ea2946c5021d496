/*
 * Holds lists of bodies, forces and constraints and advances them in draw. Each body updates,
 * which applies every force, and bodies flagged die are removed. Then all constraints are resolved
 * in three passes. Given a PApplet, draw is registered to run on each frame; otherwise the caller
 * must call it.
 */
package TelmeLix;

import java.util.Collections;
import java.util.Vector;

import processing.core.PApplet;

public class PhysicsEngine {
	PApplet parent;
	public Vector bodies = new Vector();
	public Vector forces = new Vector();
	public Vector constraints = new Vector();
	/**
	 * PointAttractor copies G when it is built, so later changes here do not reach existing
	 * attractors.
	 */
	public float G=1;
	
	public void setRunning(boolean running) {
		this.running = running;
	}
	
	public boolean getRunning(){
		return running;
	}

	private boolean running=true;
	public PhysicsEngine(PApplet parent){
		this.parent=parent;
		parent.registerDraw(this);
	}
	
	public PhysicsEngine(){
		parent=null;
	}
	
	public void addBody(SGBody body){
		bodies.add(body);
	}
	
	public void addForce(Force force){
		forces.add(force);
	}
	
	public void addConstraint(Constraint con){
		constraints.add(con);
		// Each add reshuffles the whole list, so the order in which constraints are resolved
		// changes.
		Collections.shuffle(constraints);
	}
	
	public void clearObjects(){
		bodies=null;
		bodies=new Vector();
		constraints=null;
		constraints=new Vector();
	}
	
	public void clearForces(){
		forces=null;
		forces=new Vector();
	}

	public void draw(){
		if(running){
			// Walking backwards lets removeElementAt drop the current body without skipping the
			// next one.
			for(int i=bodies.size()-1; i>=0; i--) {
				SGBody temp = (SGBody) bodies.elementAt(i);
				temp.update(this);			
				if(temp.die) bodies.removeElementAt(i);
			}

			// Repeated passes let constraints that share bodies settle closer to their lengths
			// together.
			for(int j=0; j<3; j++){
				for(int i=constraints.size()-1; i>=0; i--){
					Constraint constraint = (Constraint) constraints.elementAt(i);
					constraint.resolve();
				}
			}
		}
	}
}
