package EldeDor;

import ZalneTec.ZalneTec_2;

/**
 * Holds one hypothesis's state and covariance; fields are package-private within EldeDor.
 */
public class Hypothesis {

	ZalneTec_2 		state;
	ZalneTec_2 		covariance;
	ZalneTec_2 		SinvCh;
	ZalneTec_2 		Sinv;
	ZalneTec_2 		Pupd;
	ZalneTec_2 		K;
}
