/*
 * Bounces a DynamicBody off an axis-aligned plane at coordinate location on the chosen axis,
 * limited to a rectangle centred on zero in the other two axes. apply looks for a crossing from
 * below the plane to above it during the last step. If it finds one inside the bounds, it reflects
 * both pos and lastPos through the plane, which reverses and damps the body's motion.
 */
package TelmeLix;

public class AAPlane implements Force {
	
	public static final int X_AXIS = 0;
	public static final int Y_AXIS = 1;
	public static final int Z_AXIS = 2;
	
	int axis;
	float location;
	float damping;
	float width;
	float height;
	
		
	
		public AAPlane(int axis, float location,float width,float height, float damping){
			this.axis= axis;
			this.location = location;
			this.damping = damping;
			this.width = width;
			this.height = height;
			
		}
		
		public void apply(DynamicBody db){
			
			switch (axis){
			case X_AXIS:
				// Only a crossing from below location to above it counts; a body moving the other
				// way, or landing exactly on the plane, passes through untouched.
				if(db.pos.x > location && db.lastPos.x<location) {
					// width bounds the lower-indexed remaining axis and height the other, both
					// symmetric about zero rather than about any point on the plane.
					if (db.pos.y < width && db.pos.y > -width && db.pos.z < height && db.pos.z> -height){
					// Mirroring both positions through the plane reverses the implied velocity and
					// scales it by damping.
					db.pos.x = mirror(db.pos.x);
					db.lastPos.x = mirror(db.lastPos.x);
					}
				}
			break;
			case Y_AXIS:
				if(db.pos.y > location && db.lastPos.y<location) {
					if (db.pos.x < width && db.pos.x > -width && db.pos.z < height && db.pos.z> -height){
					db.pos.y = mirror(db.pos.y);
					db.lastPos.y = mirror(db.lastPos.y);
					}
				}
				break;
			case Z_AXIS:
				if(db.pos.z > location && db.lastPos.z<location) {
					if (db.pos.x < width && db.pos.x > -width && db.pos.y < height && db.pos.y> -height){
					db.pos.z = mirror(db.pos.z);
					db.lastPos.z = mirror(db.lastPos.z);
					}
				}
				break;
			
			}
			
		}

		/** Mirrors a coordinate through the plane, scaling its distance from it by damping. */
		private float mirror(float v){
			// With location 10, damping 0.5 and v 14, the result is 10 - 4 * 0.5 = 8.
			return location - (v - location) * damping;
		}


	
}
