package EldeDor;

import ZalneTec.ZalneTec_2;

public class Kalman extends Filter {

	  ZalneTec_2
	    H,	// measurement matrix
	    Q,
	    G,
	    // computed quantities
	    phi, Qd,
	    phiTrans, HTrans;

	  // initialization: stores copies of the inputs and their transposes
	  public Kalman(
			  ZalneTec_2 F, 
			  ZalneTec_2 H, 
			  ZalneTec_2 Q, 
			  ZalneTec_2 G) {
	    phi 		= F.getCopy();
	    Qd 			= Q.getCopy();
	    this.G 		= G.getCopy();
	    // Transposes are cached once; reassigning phi or H later leaves phiTrans and HTrans stale.
	    phiTrans 	= phi.T();
	    this.H 		= H.getCopy();
	    HTrans = H.T();
	  }

	  void propagate(Hypothesis h) {
	  }
	
}
