/*
 * Implements a small dense float matrix stored column-major in one array, so entry (row i, column
 * j) sits at data[i + m*j]. Multiplication, transpose, set, identity and printing all read and
 * write through this layout. Inversion copies the matrix, factors the copy in place with chol,
 * inverts that triangular factor in place with cholInv, and then multiplies the factor by its own
 * transpose. Inversion therefore needs a symmetric positive definite matrix, and chol must run
 * before cholInv.
 */
package ZalneTec;

public class ZalneTec_2 {
    //Data foe the Matrix is stored in a single float array lineaerly
    float[] data;
    int m;         //Number of rows    i
    int n;         //Number of cols    j

    //So i_th row and j_th columns
    /*
          i\j             |
          |1  0|          |
          |0  1|          A           This matrix is data[i + 2*j]
     */

    public ZalneTec_2(int m, int n, boolean initialize) {
        this.m = m;
        this.n = n;
        data = new float[m * n];
        if (initialize) {
            for (int i = 0; i < m * n; i++) {
                data[i] = 0;
            }
        }
    }

    public ZalneTec_2(int m, int n, float[] data) {
        this.m = m;
        this.n = n;
        // The caller's array is kept as is, so it must be column-major with length m*n, and any
        // later writes through either reference are shared.
        this.data = data;
    }

    public ZalneTec_2 times(ZalneTec_2 m2) {
        if (this.n != m2.m) {
            System.out.println("Matrix Dimension Exception while trying to multiply.");
        }
        ZalneTec_2 result = new ZalneTec_2(this.m, m2.n, false);

        for (int i = 0; i < this.m; i++) {
            for (int j = 0; j < m2.n; j++) {
                float partial = 0;
                for (int k = 0; k < this.n; k++) {
                    // Sums row i of this against column j of m2, with both entries read in
                    // column-major order.
                    partial += this.data[i + k * this.m] * m2.data[k + j * m2.m];
                }
                result.data[i + j * this.m] = partial;
            }
        }

        return result;
    }

    public void set(int m, int n, float val) {
        data[n * this.m + m] = val;
    }

    @Override
    public String toString() {
        String out = "";
        for (int i = 0; i < m; i++) {
            out += "|";
            for (int j = 0; j < n; j++) {
                out += (data[m * j + i] + "\t");
            }
            out += ("|\n");
        }
        return out;
    }

    public void eye() {
        if (m != n) {
            System.out.println("Matrix dimension error");
            System.exit(0);
        }
        // Diagonal entries become 1 and all others 0.
        for (int ic = 0; ic < n; ic++) {
            for (int ir = 0; ir < m; ir++) {
                data[m * ic + ir] = (ir == ic) ? 1 : 0;
            }
        }
    }

    public ZalneTec_2 T() {
        ZalneTec_2 result = new ZalneTec_2(this.n, this.m, false);
        for (int i = 0; i < this.m; i++) {
            for (int j = 0; j < this.n; j++) {
                // Entry (i, j) of this becomes entry (j, i) of the result, whose columns are n
                // entries tall.
                result.data[j + i * this.n] = this.data[i + j * this.m];
            }
        }
        return result;
    }

    public ZalneTec_2 inv() {
        ZalneTec_2 factor = this.getCopy();
        factor.chol();
        factor.cholInv();
        // For A with rows {4,2},{2,5}, cholInv leaves data {0.5,0,-0.25,0.5}. Read column-major,
        // that is F with rows {0.5,-0.25},{0,0.5}, and F times F transposed gives rows
        // {0.3125,-0.125},{-0.125,0.25}, which is the inverse of A.
        return factor.times(factor.T());
    }

    public ZalneTec_2 getCopy() {
        ZalneTec_2 ret = new ZalneTec_2(this.m, this.n, false);
        for (int i = 0; i < this.m * this.n; i++) {
            ret.data[i] = this.data[i];
        }
        return ret;
    }

    //Inverts the triangular Cholesky factor in place


     public void cholInv () {
    int i,j,k;
    float sum;
	 for (i=0;i<this.n;i++) {
		// The diagonal is inverted first, so the k=i term below already uses 1/L(i,i).
		data[i*this.n + i] = 1/data[i*this.n + i];
		for (j=i+1;j<this.n;j++) {
		    sum = 0;
                    for (k=i;k<j;k++) sum -= data[j*this.n +k]*data[k*this.n+i];
                    // In the row-major view, inverse(j,i) is minus the sum of L(j,k) times
                    // inverse(k,i), divided by L(j,j). Because j counts upward, every inverse(k,i)
                    // it needs is already computed.
                    data[j*this.n + i]=sum/data[j*this.n + j];
                }
            }

}

    public void chol() {
        if (n != m) {
            System.out.println("Can't invert non square matrix");
            System.exit(0);
        }
        // p holds the factor's diagonal until the end, so each data diagonal entry is still the
        // original value when it is read as sum.
        float[] p = new float[n];


        for (int i = 0; i < n; i++) {
            for (int j = i; j < n; j++) {
                float sum = data[i * this.n + j];
                for (int k = i - 1; k >= 0; k--) {
                    sum -= data[i * this.n + k] * data[j * this.n + k];
                }
                if (i == j) {
                    // A pivot at or below zero means the matrix is not positive definite, and the
                    // program exits.
                    if (sum <= 0.0) {
                        System.out.println("Positive Definite Exception");
                        System.exit(0);
                    }
                    p[i] = (float) Math.sqrt(sum);
                } else {
                    // With the rows {4,2},{2,5}, this sets data[2] = 2/2 = 1.
                    data[j * this.n + i] = sum / p[i];
                }
            }
        }


        // Writes the diagonal back and zeroes the strict upper part in the row-major view. This
        // leaves a lower L whose product with its transpose equals the input.
        for (int i = 0; i < n; i++) {
            data[i * n + i] = p[i];
            for (int j = i + 1; j < n; j++) {
                data[i * n + j] = 0;
            }
        }
    }


}
