package CALDAVIA;

import processing.core.PImage;

/** basic class for 2d image GUI
 * widget
 */
public class SGImage extends GUIComponent{
		
		public PImage icon;
		
		/** contructor
		 */
		public SGImage(PImage icon){
			this.icon=icon;
			// Size is fixed to the image, and setSize is ignored, so layouts cannot stretch it.
			// icon must not be null.
			cWidth=icon.width;
			cHeight=icon.height;
			
		}
		/** draw function
		 */
		public void draw(){
			g.pushMatrix();
			g.translate(locX+1,locY+1);
			g.image(icon,0,0);
			g.popMatrix();
		}
		/** doesn't resize images.
		 */
		public void setSize(int width, int height){
			
		}
		
	
}
