package BrivaTec;

import WelviRen.InstantVar;
import WelviRen.WelviRen_2;

import Tuple.Tuple2f;
import Tuple.Tuple3f;

import java.awt.event.MouseEvent;

import processing.core.PApplet;
import processing.core.PConstants;

/**
 * To use this class
 * 
 *               - create a storage object with "new BrivaTec_2(PApplet parent)"
 *
 *               - call cam.feed() BEFORE any drawing code
 *
 *               - call cam.screenToWorld(mouseX,mouseY) AFTER any drawing code,
 *                 as it uses the scale, rotation and centre information set up
 *                 by calling cam.feed()
 *
 *               - you can also feed centre position, rotation and scale 
 *                 information back into the object during drawing, which will 
 *                 take effect next time feed() is called, by calling
 *                 setCamX(), setCamY(), setRot() and setScale()
 */

public class BrivaTec_2 {  
	public static final int UNBOUND = 0;
	public static final int TRANSLATE = 1;
	public static final int ZOOM = 2;
	public static final int ROTATE = 3;
	
	private PApplet parent;
	
	public WelviRen_2 cx, cy, /* camera centre */
	sc, rot; /* sc is our scale, rot is in radians */
	
	private float /* Min and Max zoom settings */
	maxZ = 1e6f,
	minZ = 1e-6f;
	
	private int /* Which mouse mode gets activated by each button event */
	lMouseMode = UNBOUND, rMouseMode = UNBOUND;
	
	private float strokeScale = 1f;
	private float camExp = 1f;
	
	private Positioned target = null;
	
	public float getCamY(){
		return cy.getVal();
	}
	
	public void setCamY(float v){
		cy.setVal(v);
	}
	
	public float getCamX(){
		return cx.getVal();
	}
	
	public void setCamX(float v){
		cx.setVal(v);
	}
	
	public float getScale(){
		return sc.getVal();
	}
	
	public void setScale(float v){
		sc.setVal(v);
	}
	
	public float getRot(){
		return rot.getVal();
	}
	
	public void setRot(float v){
		rot.setVal(v);
	}
	
	public BrivaTec_2 (PApplet _parent){
		parent = _parent;
		parent.registerMethod("mouseEvent", this);
		cx = new InstantVar(parent, 0);
		cy = new InstantVar(parent, 0);
		sc = new InstantVar(parent, 1);
		rot = new InstantVar(parent, 0);
	}
	
	public BrivaTec_2 (PApplet _parent, WelviRen_2 _cx, WelviRen_2 _cy, WelviRen_2 _sc, WelviRen_2 _rot){
		parent = _parent;
		parent.registerMethod("mouseEvent", this);
		cx = _cx;
		cy = _cy;
		sc = _sc;
		rot = _rot;
	}
	
	/* Applies the camera's scale, rotation and centre to the parent's matrix,
	 * following the tracked target if one is set
	 */
	public void feed () {
		// While a target is set, it overrides the centre from setCamX, setCamY or drags on every
		// frame.
		if(target != null){
			Tuple3f tpos = target.getPosition();
			cx.setVal(tpos.x);
			cy.setVal(tpos.y);
		}
		parent.resetMatrix();              /* clear transformations so they don't accumulate */
		parent.scale(sc.getVal());                     /* apply scale */
		// Dividing by the scale keeps lines strokeScale pixels wide on screen at any zoom.
		parent.strokeWeight(strokeScale/sc.getVal());
		// This runs after scale, so offsets are in world units. Dividing half the window by sc
		// puts cx,cy at the screen centre; for example, 800 px wide at sc 2 gives 200.
		parent.translate (parent.width / 2.0f / sc.getVal (), parent.height / 2.0f / sc.getVal ()); /* recentre to track a point, do rotation around that point */
		parent.rotate (rot.getVal ());
		parent.translate (- cx.getVal (), - cy.getVal ());
	}
	
	/**
	 * Converts screen coordinates to world coordinates using the current
	 * centre, scale and rotation.
	 */
	public Tuple2f screenToWorld (int sx, int sy) {
		float rx, ry;
		/* Adjust for scale */
		rx = (sx - parent.width / 2.0f) / sc.getVal ();
		ry = (sy - parent.height / 2.0f) / sc.getVal ();
		/* Adjust for rotation */
		float theta = rot.getVal();
		// Skipping at zero changes nothing, since cos 0 = 1 and sin 0 = 0 give the identity.
		if (theta != 0) {
			float tx = rx * parent.cos (theta) + ry * parent.sin (theta);
			ry = - rx * parent.sin (theta) + ry * parent.cos (theta);
			rx = tx;
		}
		/* Return raw world coordinates + world centre translation */
		return new Tuple2f ((cx.getVal() + rx), (cy.getVal() + ry));
	}
	
	/* Tell us where a given worldX,worldY is on screen */
	public Tuple2f worldToScreen (float wx, float wy) {
		float rx, ry;
		/* Adjust for scale */
		rx = (sc.getVal() * (wx - cx.getVal()));
		ry = (sc.getVal() * (wy - cy.getVal()));
		/* Adjust for rotation */
		float theta = - rot.getVal();
		if (theta != 0) {
			float tx = rx * parent.cos (theta) + ry * parent.sin (theta);
			ry = - rx * parent.sin (theta) + ry * parent.cos (theta);
			rx = tx;
		}
		
		return new Tuple2f (rx + (parent.width/2.0f), ry + (parent.height/2.0f));
	}
	
	public void zoom (int amt) {
		// The scale is exponential in camExp: each unit multiplies it by 1.05, so camExp 14 gives
		// about 1.98.
		camExp += amt;
		sc.setVal(parent.pow (1.05f, camExp));
	}
	
	public float getZoom(){
		return camExp;
	}
	
	public void setZoom(float z){
		camExp = z;
		sc.setVal(parent.pow (1.05f, camExp));
	}	
	
	public void setStrokeScale(float strokeScale){
		this.strokeScale = strokeScale;
	}
	
	/* Translate camera origin by vector x,y - rotating into scene */
	public void translate (float x, float y) {
		float theta = rot.getVal();
		if (theta != 0) {
			float tx = x * parent.cos (theta) + y * parent.sin (theta);
			y = - x * parent.sin (theta) + y * parent.cos (theta);
			x = tx;
		}
		/* Adjust directly */
		cx.setVal(cx.getTargetVal() - x);
	    cy.setVal(cy.getTargetVal() - y);
	}
	
	public void track(Positioned p){
		target = p;
	}
	
	public void rotate (float r) {
		rot.setVal(rot.getTargetVal() - r);
	}
	
	/**
	 * Buttons other than LEFT and RIGHT are ignored. Modes outside the constants above make drags
	 * do nothing.
	 */
	public void setMouseMode(int i_button, int i_mode){
		if (i_button == PConstants.LEFT) {
			lMouseMode = i_mode;
		}
		else if (i_button == PConstants.RIGHT) {
			rMouseMode = i_mode;
		}
	}
	
	/* Processing 2 hands a processing.event.MouseEvent; its native AWT event goes to the handler below */
	public void mouseEvent (processing.event.MouseEvent e){
		mouseEvent((MouseEvent) e.getNative());
	}

	public void mouseEvent (MouseEvent e){
		// Drags already consumed are ignored. Drags with an unbound button are left unconsumed.
		if (e.getID() == MouseEvent.MOUSE_DRAGGED && !e.isConsumed()) {
            int mode = UNBOUND;
			if (parent.mouseButton==PConstants.LEFT) {
				mode = lMouseMode;
			}
			else if (parent.mouseButton==PConstants.RIGHT) {
				mode = rMouseMode;
			}
            if (mode > 0){
	            switch(mode){
	            case TRANSLATE:
	                // Pixel deltas divided by the scale become world distances, so the scene
	                // follows the pointer at any zoom.
	                translate ((parent.mouseX - parent.pmouseX) / sc.getVal(), (parent.mouseY - parent.pmouseY) / sc.getVal());
	                e.consume();
	                break;
	            case ZOOM:
	                // Dragging up zooms in by one exponent step per pixel.
	                zoom (parent.pmouseY - parent.mouseY);
	                e.consume();
	                break;
	            case ROTATE:
	                // Dragging up turns the view by 0.1 radian per pixel.
	                rotate ((parent.pmouseY - parent.mouseY) / 10.0f);
	                e.consume();
	                break;
	            }
            }
		}
	}

	public CameraState getState(){
		// The zoom field receives camExp, the exponent, while sc is stored separately.
		return new CameraState(cx.getTargetVal(), cy.getTargetVal(), rot.getTargetVal(), sc.getTargetVal(), camExp);
	}
	
	public void setState(CameraState state){
		cx.setVal(state.cx);
		cy.setVal(state.cy);
		rot.setVal(state.rot);
		// camExp and sc are restored independently; sc is not recomputed from camExp.
		camExp = state.zoom;
		sc.setVal(state.sc);
	}
	
	/** 
	 * Returns a 2 element array, with upper left and lower right coordinates
	 * of the current bounding box (the area of the canvas currently visible).
	 * Accounts for rotation of the image.
	 */
	public Tuple2f[] getBoundingBox(){
		Tuple2f[] toRet = new Tuple2f[2];
		Tuple2f ul = screenToWorld(0,0);
		Tuple2f lr = screenToWorld(parent.width, parent.height);
		Tuple2f ll = screenToWorld(0, parent.height);
		Tuple2f ur = screenToWorld(parent.width,0);
		// Taking the min and max over all four corners gives a world-axis-aligned box that still
		// encloses the rotated view.
		toRet[0] = new Tuple2f(parent.min(parent.min(ul.x,lr.x),parent.min(ll.x,ur.x)),parent.min(parent.min(ul.y,lr.y),parent.min(ll.y,ur.y)));
		toRet[1] = new Tuple2f(parent.max(parent.max(ul.x,lr.x),parent.max(ll.x,ur.x)),parent.max(parent.max(ul.y,lr.y),parent.max(ll.y,ur.y)));
		return toRet;
	}
}
