/*
 * Checks a matrix type whose flat data array holds entries column by column. The tests cover
 * setting entries, the text form, transpose, product, copying and the identity, and invert a
 * symmetric positive definite 3x3 matrix, checking both orders of multiplication.
 */
package ZalneTec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ZalneTecTest {
	/**
	 * Compares the flat data array entry by entry within 1e-4 and names the failing index; only
	 * the first expected.length entries are checked.
	 */
	private static void assertMatrix(float[] expected, ZalneTec_2 actual) {
		for (int i = 0; i < expected.length; i++)
			assertEquals("entry " + i, expected[i], actual.data[i], 1e-4);
	}

	@Test
	public void columnMajorArithmetic() {
		// 2x3 [1 2 3; 4 5 6], stored column by column
		ZalneTec_2 a = new ZalneTec_2(2, 3, true);
		a.set(0, 0, 1);
		a.set(0, 1, 2);
		a.set(0, 2, 3);
		a.set(1, 0, 4);
		a.set(1, 1, 5);
		a.set(1, 2, 6);
		assertMatrix(new float[] { 1, 4, 2, 5, 3, 6 }, a);
		assertEquals("|1.0\t2.0\t3.0\t|\n|4.0\t5.0\t6.0\t|\n", a.toString());

		ZalneTec_2 t = a.T();
		// The data of the transpose of [1 2 3; 4 5 6] reads 1 to 6 in order, which is a's row
		// order.
		assertEquals(3, t.m);
		assertMatrix(new float[] { 1, 2, 3, 4, 5, 6 }, t);

		// [1 2 3; 4 5 6] [1 4; 2 5; 3 6] = [14 32; 32 77]
		ZalneTec_2 p = a.times(t);
		assertEquals(2, p.n);
		assertMatrix(new float[] { 14, 32, 32, 77 }, p);

		ZalneTec_2 copy = a.getCopy();
		// Changing the copy leaves a's first entry at 1, so the copy does not share a's data
		// array.
		copy.set(0, 0, 9);
		assertEquals(1, a.data[0], 0);

		ZalneTec_2 eye = new ZalneTec_2(3, 3, true);
		eye.eye();
		assertMatrix(new float[] { 1, 0, 0, 0, 1, 0, 0, 0, 1 }, eye);
		// Multiplying by the 3x3 identity on the right must give a's six entries back.
		assertMatrix(a.data, a.times(eye));
	}

	@Test
	public void theInverseOfASymmetricPositiveDefiniteMatrixTimesItIsTheIdentity() {
		// Each diagonal entry exceeds the sum of the others in its row (4 > 2.6, 5 > 3, 3 > 1.6),
		// so this symmetric matrix is positive definite.
		ZalneTec_2 a = new ZalneTec_2(3, 3, new float[] { 4, 2, 0.6f, 2, 5, 1, 0.6f, 1, 3 });
		ZalneTec_2 inv = a.inv();
		assertMatrix(new float[] { 1, 0, 0, 0, 1, 0, 0, 0, 1 }, a.times(inv));
		assertMatrix(new float[] { 1, 0, 0, 0, 1, 0, 0, 0, 1 }, inv.times(a));
		// inv leaves its input as it was
		assertMatrix(new float[] { 4, 2, 0.6f, 2, 5, 1, 0.6f, 1, 3 }, a);
	}
}
