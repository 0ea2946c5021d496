/*
 * Supplies a position whose x and y a tracking camera centres on.
 */
package BrivaTec;

import Tuple.Tuple3f;

public interface Positioned{
	public Tuple3f getPosition();
}
