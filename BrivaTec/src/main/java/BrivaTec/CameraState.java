/*
 * Holds a camera's centre, rotation, scale and zoom exponent, and turns them into and out of
 * colon-separated text in the order cx:cy:rot:sc:zoom.
 */
package BrivaTec;

public class CameraState{
    public float cx = 0,cy = 0,rot = 0,sc = 1, zoom = 1;
	/**
	 * Reads the toString form; fewer than five tokens or a non-numeric token throws.
	 */
	public CameraState(String serial){
		String[] tokens = serial.split(":");
		this.cx = Float.parseFloat(tokens[0]);
		this.cy = Float.parseFloat(tokens[1]);
		this.rot = Float.parseFloat(tokens[2]);
		this.sc = Float.parseFloat(tokens[3]);
		this.zoom = Float.parseFloat(tokens[4]);
	}
    public CameraState(float cx, float cy, float rot, float sc, float zoom){
		this.cx = cx;
		this.cy = cy;
		this.rot = rot;
		this.sc = sc;
		this.zoom = zoom;	
    }

	public CameraState(){}
	
	public String toString(){
		return cx+":"+cy+":"+rot+":"+sc+":"+zoom;
	}
}
