package Tuple;

/**
 * A 2D point. The text form is "x:y", one token of a vector graphic file.
 */
public class Tuple2f {
	public float x, y;

	public Tuple2f(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Tuple2f(String xy) {
		String[] tokens = xy.split(":");
		this.x = Float.parseFloat(tokens[0]);
		this.y = Float.parseFloat(tokens[1]);
	}
}
