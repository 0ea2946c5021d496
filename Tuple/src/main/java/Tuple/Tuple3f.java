/*
 * Holds three float components and does vector arithmetic on them, either building a new vector or
 * changing this one in place. Length and distances are all built on dot: getLength is the square
 * root of a vector dotted with itself, and distance is the square root of distanceSquared, which
 * dots the difference with itself.
 */
package Tuple;

/**
 * A 3D vector. plus, minus, times and cross return a new tuple; the *Equals methods and
 * normalize change this one.
 */
public class Tuple3f {
	public float x, y, z;

	/**
	 * All components start at 0, the field default.
	 */
	public Tuple3f() {
	}

	public Tuple3f(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Tuple3f getCopy() {
		return new Tuple3f(x, y, z);
	}

	public Tuple3f plus(Tuple3f t) {
		return new Tuple3f(x + t.x, y + t.y, z + t.z);
	}

	public Tuple3f minus(Tuple3f t) {
		return new Tuple3f(x - t.x, y - t.y, z - t.z);
	}

	public Tuple3f times(float s) {
		return new Tuple3f(x * s, y * s, z * s);
	}

	public Tuple3f cross(Tuple3f t) {
		// Right-handed order, so (1,0,0) cross (0,1,0) gives (0,0,1).
		return new Tuple3f(y * t.z - z * t.y, z * t.x - x * t.z, x * t.y - y * t.x);
	}

	public void plusEquals(Tuple3f t) {
		x += t.x;
		y += t.y;
		z += t.z;
	}

	public void minusEquals(Tuple3f t) {
		x -= t.x;
		y -= t.y;
		z -= t.z;
	}

	public void timesEquals(float s) {
		x *= s;
		y *= s;
		z *= s;
	}

	public void divideEquals(float s) {
		x /= s;
		y /= s;
		z /= s;
	}

	public float dot(Tuple3f t) {
		return x * t.x + y * t.y + z * t.z;
	}

	public float getLength() {
		return (float) Math.sqrt(dot(this));
	}

	public float distanceSquared(Tuple3f t) {
		Tuple3f d = minus(t);
		return d.dot(d);
	}

	public float distance(Tuple3f t) {
		return (float) Math.sqrt(distanceSquared(t));
	}

	public void normalize() {
		// A zero vector has length 0, so each component becomes 0/0, which is NaN in float.
		divideEquals(getLength());
	}
}
