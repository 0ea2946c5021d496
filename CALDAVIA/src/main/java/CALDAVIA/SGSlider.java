/*
 * A horizontal slider whose value follows mouse drags scaled by step and is kept within min and
 * max. It reports the value to the listener on every drag.
 */
package CALDAVIA;

import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import processing.core.PApplet;

/** Simple Slider class
 */
public class SGSlider extends GUIComponent{
	public float val=0; //value
	protected float min=0;
	protected float max=1000;
	protected float step=5; //slider step
	protected String title; //title
	/** constructor
	 */
	public SGSlider(String title,float value, float step, float min, float max){
		this.title=title;
		val=value;
		this.step=step;
		this.min=min;
		this.max=max;
	}
	/** draw the slider
	 */
	public void draw(){
		 super.draw();
		 g.fill(parent.GUI_FILL);
		 g.noStroke();
		 // Fill width is the value's fraction of the range; min 0, max 100, val 25 and cWidth 101
		 // give 25 pixels.
		 g.rect(locX+1,locY+1,(val-min)/(max-min)*(cWidth-1),cHeight-1);
		 g.fill(parent.GUI_TEXT);
		 // Truncates to two decimals, so 3.14159 shows as 3.14.
		 g.text(title+":"+((int)(val*100))/100f,locX+5,locY+cHeight-2);
	  	 g.stroke(255);
	 }
	 /** when dragged over slider changes value
	  */
	 public void mouseDragged(MouseEvent e){
		 // Moving right 3 pixels with step 5 adds 15 before clamping.
		 val=val-(g.pmouseX-g.mouseX)*step;
		 val=PApplet.constrain(val,min,max);
		 if (listener!=null){
			 try {
				 GUIEvent ev=new GUIEvent(title,val);
				 Method m = listener.getClass().getDeclaredMethod("GUIEventPerformed",new Class[] { ev.getClass()});
				 m.invoke(listener, new Object[] { ev });
			 }catch (Exception ex){
				 PApplet.println("Can't pass event message "+ex);
			 }
		 }
	 }
	 /** return val
	  */
	 public float getVal(){
		 return val;
	 }
	 /** sets val directly
	  */
	 public void setVal(float val){
		  // Unlike a drag, this does not clamp.
		  this.val=val;
	 }
}
