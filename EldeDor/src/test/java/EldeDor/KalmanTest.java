/*
 * Checks that Kalman keeps its own copies of the four ZalneTec_2 matrices it is given, along with
 * two transposes. The originals are overwritten after construction. Each stored matrix must still
 * print its old text, and phiTrans and HTrans must print the expected text.
 */
package EldeDor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

import ZalneTec.ZalneTec_2;

public class KalmanTest {
	@Test
	public void keepsCopiesOfTheMatricesAndTheirTransposes() {
		ZalneTec_2 f = new ZalneTec_2(2, 2, new float[] { 1, 0, 1, 1 });
		ZalneTec_2 h = new ZalneTec_2(1, 2, new float[] { 1, 0 });
		ZalneTec_2 q = new ZalneTec_2(2, 2, new float[] { 0.1f, 0, 0, 0.1f });
		ZalneTec_2 g = new ZalneTec_2(2, 1, new float[] { 0.5f, 1 });
		Kalman k = new Kalman(f, h, q, g);
		String fText = f.toString(), hText = h.toString();
		// Each set writes 7 into an original; none of these writes may reach Kalman.
		f.set(0, 1, 7);
		h.set(0, 0, 7);
		q.set(0, 0, 7);
		g.set(0, 0, 7);

		assertArrayEquals(new String[] { fText, hText, "|0.1\t0.0\t|\n|0.0\t0.1\t|\n", "|0.5\t|\n|1.0\t|\n" },
				new String[] { k.phi.toString(), k.H.toString(), k.Qd.toString(), k.G.toString() });
		assertArrayEquals(new String[] { "|1.0\t0.0\t|\n|1.0\t1.0\t|\n", "|1.0\t|\n|0.0\t|\n" },
				new String[] { k.phiTrans.toString(), k.HTrans.toString() });
		assertNotSame(f, k.phi);
	}
}
