/*
 * Drives a Processing 3D camera from a position, a target point and an orthonormal
 * up/right/forward frame, with the pos-to-target offset mirrored in spherical coordinates (rho,
 * phi, theta). Mouse drags arrive through the method registered with the sketch and are routed by
 * button to orbit, mouselook, field-of-view zoom, move or dolly steps. Those steps change theta,
 * phi, rho or fov, and validate() rebuilds pos or target from the spherical values depending on
 * the last drag mode. Setters that move pos or target run the opposite direction through
 * validateSpherical(). feed() must be called each frame to push the frustum and camera into the
 * sketch, and getRay() and render() reuse the same frame to cast pixel rays and draw the view
 * pyramid.
 */
package QuadeLia;

import java.awt.event.MouseEvent;

import processing.core.PApplet;
import processing.core.PConstants;
import processing.core.PVector;

public class QuadeLia_2 {

	/**
	 * Modes for the camera
	 */
	public static final int UNBOUND = 0;
	/**
	 * Mode values are only acted on when greater than UNBOUND, so zero means a button does
	 * nothing.
	 */
	public static final int ORBIT = 1;
	public static final int MOUSELOOK = 2;
	public static final int ZOOM = 3;
	public static final int MOVE = 4;
	public static final int WSAD = 5;
	public static final int DOLLY = 6;

	public static final int OPENGL = 1;
	public static final int P3D = 0;

	public PVector pos;
	public PVector target; // This is just a 3D point to look at
	public PVector up;
	public PVector right;
	public PVector forward;

	// Spherical coordinates
	public float rho, phi = .5f, theta = .5f;

	/**
	 * Holds the running total in radians; roll() applies the whole sum each call, not just the
	 * latest increment.
	 */
	private float roll = 0;

	public int graphicsMode = P3D;

	public void setGraphicsMode(int graphicsMode) {
		this.graphicsMode = graphicsMode;
	}

	/**
	 * Default vertical range keeps phi between 0.01 and PI; validate() turns phi into the height
	 * component rho * cos(phi).
	 */
	protected float maxPhi = PConstants.PI;
	protected float minPhi = .01f;

	protected float minRho = 0f;
	protected float maxRho = 100000f;

	protected float minTheta = -100000f;
	protected float maxTheta = 100000f;

	private float shotLength;

	protected PApplet parent; // Reference to the main applet

	// Render variables
	public float fov;
	public float aspect;

	/**
	 * @return the keyRegistered
	 */
	public int getKeyRegistered() {
		return keyRegistered;
	}

	public PVector getPos() {
		return pos;
	}

	public float getShotLength() {

		return shotLength;

	}

	public float near = 5.0f;
	public float far = 200.0f;

	// Shift pixels
	public float dx = 0.0f, dy = 0.0f;

	// Offset the frustum shift
	public float fx, fy;

	public float focus = 50.0f;

	int mouseRegistered = 0;
	int keyRegistered = 0;

	int leftMouseMode = UNBOUND;
	int rightMouseMode = UNBOUND;
	int lastMode = UNBOUND;

	public QuadeLia_2(PApplet parent, float cx, float cy, float cz, float tx, float ty, float tz) {
		this(parent, cx, cy, cz, tx, ty, tz, 0.0f, 1.0f, 0.0f, UNBOUND, UNBOUND);
	}

	public QuadeLia_2(PApplet parent, float cx, float cy, float cz, float tx, float ty, float tz, int leftMouseMode,
			int rightMouseMode) {
		this(parent, cx, cy, cz, tx, ty, tz, 0.0f, 1.0f, 0.0f, leftMouseMode, rightMouseMode);
	}

	/**
	 * A zero lower bound is replaced by 0.001 because at phi 0 the look vector lies along the
	 * default up (0,1,0), and their cross product in setUpVector would be zero.
	 */
	public void setVerticalLimits(float minPhi, float maxPhi) {
		if (minPhi == 0) {
			minPhi = .001f;
		}

		this.minPhi = minPhi;
		this.maxPhi = maxPhi;
	}

	public void setRhoLimits(float minRho, float maxRho) {
		this.minRho = minRho;
		this.maxRho = maxRho;
	}

	public void setThetaLimits(float minTheta, float maxTheta) {
		this.minTheta = minTheta;
		this.maxTheta = maxTheta;
	}

	/**
	 * pos and target must exist before validateSpherical(), which derives rho, theta and phi and
	 * sets a (0,1,0) up; the final setUpVector call then replaces that with the requested up
	 * vector.
	 */
	public QuadeLia_2(PApplet parent, float cx, float cy, float cz, float tx, float ty, float tz, float ux, float uy,
			float uz, int leftMouseMode, int rightMouseMode) {
		// Keep a reference to our main sketch
		this.parent = parent;

		// Register with the PApplet
		parent.registerMethod("mouseEvent", this); // Mouse Input

		// Defaults
		fov = 1.0471967f;
		// Aspect is read once here, so a later resize of the sketch does not change it.
		aspect = (float) parent.width / parent.height;

		pos = new PVector(cx, cy, cz);

		target = new PVector(tx, ty, tz);

		// Store values for the interpreted mouse mode identifiers.
		this.leftMouseMode = leftMouseMode;
		this.rightMouseMode = rightMouseMode;

		validateSpherical();

		setUpVector(ux, uy, uz);
	}

	/**
	 * Returns a unit direction from pos through screen pixel (curX, curY); the centre pixel gives
	 * the forward direction.
	 */
	public PVector getRay(float curX, float curY) {

		PVector direction = PVector.sub(target, pos);
		direction.normalize();

		// Scaling forward by 16 / tan(fov/2) while edge offsets reach 16 * aspect horizontally and
		// 16 vertically makes the screen edges meet the frustum edges that feed() builds.
		direction.mult(16 / PApplet.tan(fov / 2.0f));

		float px = (curX / parent.width);
		float py = (curY / parent.height);

		// Maps pixels to -0.5..0.5; for example curY 0 gives perY -0.5, shifting the ray by -16
		// along up.
		float perX = -.5f + px;
		float perY = -(.5f - py);

		PVector upOffset = PVector.mult(up, perY * 32f);
		PVector rightOffset = PVector.mult(right, perX * 32f * aspect);

		direction.add(PVector.add(upOffset, rightOffset));
		direction.normalize();

		return direction;

	}

	/**
	 * Builds right = forward x up, then up = right x forward, so all three are orthogonal; with
	 * forward (0,0,-1) and up (0,1,0) this gives right (1,0,0) and up (0,1,0).
	 */
	public void setUpVector(float ux, float uy, float uz) {

		up = new PVector(ux, uy, uz);
		right = new PVector();

		forward = PVector.sub(target, pos);
		forward.normalize();
		PVector.cross(forward, up, right);
		right.normalize();
		// Stores right x forward into up; both inputs are unit length and perpendicular, so the
		// result is already unit length.
		right.cross(forward, up);

	}

	public void setUpVector() {
		setUpVector(0, 1, 0);
	}

	public void roll(float amt) {

		roll += amt;

		PVector look = PVector.sub(target, pos);

		// This vector is perpendicular to look: its dot product with look sums to zero term by
		// term.
		up.x = -look.x * look.y;
		up.y = look.z * look.z + look.x * look.x;
		up.z = -look.z * look.y;

		up.normalize();

		// The new up mixes the upright vector with a second vector built from look and up,
		// weighted by cos and sin of the total roll; any later setUpVector call overwrites it.
		if (roll != 0) {
			PVector camz = new PVector(look.y * up.z - look.z * up.y, look.x * up.z - look.z * up.x,
					look.x * up.y - look.y * up.x);
			camz.normalize();
			camz.mult(PApplet.sin(roll));
			up.mult(PApplet.cos(roll));
			up.add(camz);
		}
	}

	public void setTarget(float x, float y, float z) {
		target.x = x;
		target.y = y;
		target.z = z;

		validateSpherical();
	}

	public void setPosition(float x, float y, float z) {
		pos.x = x;
		pos.y = y;
		pos.z = z;

		validateSpherical();
	}

	/**
	 * validate() only moves pos or target when lastMode is MOUSELOOK, ORBIT or DOLLY; otherwise
	 * just the up frame is rebuilt.
	 */
	public void setTheta(float theta) {
		this.theta = theta;
		validate();
	}

	public void lookAt(float tx, float ty, float tz) {

		target.x = tx;
		target.y = ty;
		target.z = tz;

		validateSpherical();

	}

	// Just a wrapper of frustum and camera
	public void feed() {
		// Near-plane half-height; left and right are scaled by aspect to keep pixels square.
		float top = near * PApplet.tan(fov / 2.0f);
		float bottom = -top;
		float left = aspect * bottom;
		float rt = aspect * top;

		// Size of one pixel on the near plane, so dx and dy shift the frustum by whole pixels.
		float scx = (rt - left) / parent.width;
		float scy = (top - bottom) / parent.height;

		PVector displaceUp = up.get();
		displaceUp.mult(fy);

		PVector displaceRight = right.get();
		displaceRight.mult(fx);

		// The camera is moved by fx along right and fy along up, and the frustum is shifted back
		// by fx * near / focus (and fy likewise), so the plane at distance focus keeps its
		// framing; with near 5 and focus 50, fx 2 shifts the frustum by 0.2.
		float fc = this.near / this.focus;

		this.parent.frustum(left + scx * dx - fx * fc, rt + scx * dx - fx * fc, bottom + scy * dy - fy * fc,
				top + scy * dy - fy * fc, near, far);

		parent.camera(pos.x + displaceUp.x + displaceRight.x, pos.y + displaceUp.y + displaceRight.y,
				pos.z + displaceUp.z + displaceRight.z, target.x + displaceUp.x + displaceRight.x,
				target.y + displaceUp.y + displaceRight.y, target.z + displaceUp.z + displaceRight.z, up.x, up.y, up.z);

	}

	// Rotation about camera's X axis (Perpendicular to target )
	public void lookZ(float amt) {

		phi += amt;
		phi = PApplet.constrain(phi, minPhi, maxPhi);

		validate();

	}

	// Rotation about camera's Y axis (POV Compass)
	public void rotY(float rads) {

		theta += rads;
		theta = PApplet.constrain(theta, minTheta, maxTheta);

		validate();
	}

	/**
	 * pos and target move by the same offset, so rho, phi and theta remain valid without
	 * revalidation.
	 */
	public void translate(float x, float y, float z) {
		pos.add(new PVector(x, y, z));
		target.add(new PVector(x, y, z));
	}

	// Moves position and target together along the viewing direction
	public void forward(float amt) {

		// The offset is not normalized, so the step grows with distance: amt 1 moves pos onto the
		// old target.
		PVector dp = PVector.sub(target, pos);

		pos.add(PVector.mult(dp, amt));
		target.add(PVector.mult(dp, amt));

	}

	public void right(float amt) {

		pos.add(PVector.mult(right, amt));
		target.add(PVector.mult(right, amt));

	}

	// Dolly: scales the distance to the target
	public void dolly(float amt) {

		// Each call scales rho by 1.05 regardless of amt's size, so rho 100 becomes 105 or about
		// 95.24 before clamping.
		if (amt > 0) {
			rho *= 1.05f;
		} else {
			rho /= 1.05f;
		}

		rho = PApplet.constrain(rho, minRho, maxRho);

		validate();

	}

	// Field of View
	public void zoom(float amt) {

		// One call changes fov by a factor of 1.05 whatever the drag size, kept within 0.01 to
		// 2.75 radians.
		if (amt > 0) {
			fov *= 1.05f;

		} else {
			fov /= 1.05f;

		}

		fov = PApplet.constrain(fov, .01f, 2.75f);

	}

	public void setFOV(float fov) {

		this.fov = PApplet.constrain(fov, .01f, 2.75f);

	}

	// Sets a particular mouse button's exact mode. Parameters should be the
	// button identification, and one of the mouse mode identifiers in the
	// constant set.
	public void setMouseMode(int mouseButton, int mode) {

		// Only the left and right buttons are handled.
		if (mouseButton == PConstants.LEFT) {
			leftMouseMode = mode;
		} else if (mouseButton == PConstants.RIGHT) {
			rightMouseMode = mode;
		}

	}

	/**
	 * This is an internal event-handling method that is triggered when the
	 * parent sketch has mouse input.
	 */
	public void mouseEvent(processing.event.MouseEvent e) {
		// Unwraps the sketch's event to its native event so the handler below can read its ID and
		// consumed flag.
		mouseEvent((MouseEvent) e.getNative());
	}

	public void mouseEvent(MouseEvent e) {

		int which = UNBOUND;

		if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
			// A drag already consumed by another listener is ignored; a handled drag is consumed
			// so later listeners skip it.
			if (!e.isConsumed()) {

				// Determine proper movement mode
				if (parent.mouseButton == PConstants.LEFT) {
					which = leftMouseMode;
				} else if (parent.mouseButton == PConstants.RIGHT) {
					which = rightMouseMode;
				}

				// Interpret changes to the camera position.
				if (which > 0) {

					// Recorded before the step runs because validate() reads lastMode to decide
					// whether pos or target follows the new angles.
					lastMode = which;

					switch (which) {

					case ORBIT:

						rotY((parent.mouseX - parent.pmouseX) / 100f);
						lookZ((parent.mouseY - parent.pmouseY) / -100f);

						break;

					case MOUSELOOK:

						rotY((parent.mouseX - parent.pmouseX) / 100f);
						lookZ((parent.mouseY - parent.pmouseY) / -100f);

						break;

					case ZOOM:

						zoom((parent.mouseY - parent.pmouseY) / 50f);

						break;

					case MOVE:

						// One pixel of drag moves 0.01 of the target distance.
						forward((parent.mouseY - parent.pmouseY) / -100f);

						break;

					case DOLLY:

						dolly((parent.mouseY - parent.pmouseY) / 50f);

						break;
					}

				}

				if (which != UNBOUND) {
					e.consume();
				}

			}

		}

	}

	/**
	 * Converts spherical values to a pos-to-target offset; for rho 10, phi PI/2, theta 0 it is
	 * (10,0,0).
	 */
	public void validate() {

		float tx = (float) (rho * Math.sin(phi) * Math.cos(theta));
		float tz = (float) (rho * Math.sin(phi) * Math.sin(theta));
		float ty = (float) (rho * Math.cos(phi));

		if (lastMode == MOUSELOOK) {
			// Mouselook keeps pos and swings the target around it; a new PVector is assigned, so
			// references held from earlier reads stop tracking.
			target = PVector.add(pos, new PVector(tx, ty, tz));
		} else if (lastMode == ORBIT || lastMode == DOLLY) {
			tx = -tx;
			ty = -ty;
			tz = -tz;
			// Orbit and dolly keep the target fixed and place pos the offset away from it, on the
			// opposite side.
			pos = PVector.add(target, new PVector(tx, ty, tz));
		}

		setUpVector();

	}

	/**
	 * Inverse of validate(): look (0,0,10) gives rho 10, theta atan2(10,0) = PI/2 and phi acos(0)
	 * = PI/2.
	 */
	private void validateSpherical() {

		PVector look = PVector.sub(target, pos);

		rho = look.mag();

		theta = (float) Math.atan2(look.z, look.x);
		phi = (float) Math.acos(look.y / rho);

		setUpVector();
	}

	/**
	 * Draws four triangles from pos to the screen-corner rays scaled to length size, forming the
	 * top, bottom, left and right sides of the view pyramid.
	 */
	public void render(float size) {
		PVector ul = getRay(0, 0);
		PVector ur = getRay(parent.width, 0);
		PVector lr = getRay(parent.width, parent.height);
		PVector ll = getRay(0, parent.height);

		ul = PVector.add(pos, PVector.mult(ul, size));
		ur = PVector.add(pos, PVector.mult(ur, size));
		lr = PVector.add(pos, PVector.mult(lr, size));
		ll = PVector.add(pos, PVector.mult(ll, size));

		parent.beginShape(PConstants.TRIANGLES);
		parent.vertex(pos.x, pos.y, pos.z);
		parent.vertex(ul.x, ul.y, ul.z);
		parent.vertex(ur.x, ur.y, ur.z);
		parent.endShape();

		parent.beginShape(PConstants.TRIANGLES);
		parent.vertex(pos.x, pos.y, pos.z);
		parent.vertex(ll.x, ll.y, ll.z);
		parent.vertex(lr.x, lr.y, lr.z);
		parent.endShape();

		parent.beginShape(PConstants.TRIANGLES);
		parent.vertex(pos.x, pos.y, pos.z);
		parent.vertex(ul.x, ul.y, ul.z);
		parent.vertex(ll.x, ll.y, ll.z);
		parent.endShape();

		parent.beginShape(PConstants.TRIANGLES);
		parent.vertex(pos.x, pos.y, pos.z);
		parent.vertex(ur.x, ur.y, ur.z);
		parent.vertex(lr.x, lr.y, lr.z);
		parent.endShape();

	}

}
