package ZalteTra;

import Tuple.Tuple3f;

/**
 * One star of a Stars field: a fixed point in space.
 */
public class Star extends Tuple3f {

  public Star(float x, float y, float z) {
    super(x, y, z);
  }
}
