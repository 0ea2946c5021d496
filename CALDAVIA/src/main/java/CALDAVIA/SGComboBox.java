package CALDAVIA;

import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import processing.core.PApplet;

/** A combo box - a box where values are selected by dragging
 * the mouse up and down
 */
public class SGComboBox extends GUIComponent{
	public int val=0;
	String title;
	String[] titles;
	/** constructor
	 */
	public SGComboBox(String title,int value, String[] titles){
		this.val=value;
		this.title=title;
		this.titles=titles;
	}
	/** draw function
	 */
	 public void draw(){
		 super.draw();
		 g.fill(parent.GUI_TEXT);
		 g.stroke(parent.GUI_TEXT);
		 // titles must be non-empty and val a valid index; setVal does not clamp.
		 g.text(title+":"+titles[val],locX+5,locY+12);
		 g.stroke(255);
	 }
	 /** when clicked and draged up or down
	  * increments or decrements the value
	  */
	 public void mouseDragged(MouseEvent e){
			// Each drag event moves exactly one entry whatever the distance: down increments, up
			// or purely sideways decrements.
			if (g.mouseY-g.pmouseY>0){val=val+1;}
			else val--;
			// Clamping keeps val a valid index into titles.
			val=PApplet.constrain(val,0,titles.length-1);
			if (listener!=null){
				try {
					GUIEvent ev=new GUIEvent(title,val);
					Method m = listener.getClass().getDeclaredMethod("GUIEventPerformed",new Class[] { ev.getClass()});
					m.invoke(listener, new Object[] { ev });
				}catch (Exception ex){
						PApplet.println("Can't pass event message");
				}
			}
	 }
	 /** set value
	  */

	 public void setVal(int val){
		  this.val=val;
	 }
	 /** get value
	  */
	 public int getVal(){
		 return val;
	 }
}
