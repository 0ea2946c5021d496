/*
 * Draws a clickable button, either as text or as an icon that is dimmed when disabled. A press
 * inside its bounds sends the listener's GUIEventPerformed method, found by reflection, a GUIEvent
 * with the title and value 0. For icons, setSize only pads and centres.
 */
package CALDAVIA;

import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import processing.core.PApplet;
import processing.core.PImage;

/** defines a 2d Button.
 * Can be text of GUI form.
 */
public class SGButton extends GUIComponent{
	public String title=null;
	public PImage icon=null;
	public boolean enabled=true;

	/** constructor- creates a text button
	 */
	public SGButton(String title,Object listener){
		this.title=title;
		this.listener=listener;
	}
	/** constructor- creates an icon button with tooltip
	 */
	public SGButton(PImage icon, String title, Object listener){
		this.icon=icon;
		this.title=title;
		this.listener=listener;
		// Icon buttons start at the image's own size, and setSize can later only enlarge them.
		cWidth=icon.width;cHeight=icon.height;
	}
	/** draw function
	 */
	public void draw(){
		super.draw();
		if (icon==null){
			g.fill(parent.GUI_TEXT);
			g.text(title,locX+5,locY+12);
		}
		else {
			g.pushMatrix();
			g.translate(locX+1+hborder,locY+1+vborder);
			if (!enabled){
				g.tint(255,100);
				g.image(icon,0,0);
				g.noTint();
			}
			else {
				g.image(icon,0,0);
			}
			g.popMatrix();
		}
	}
	/** mouse even thandler
	 */
	public int mousePressed(MouseEvent e){
		if (enabled){
			  if (g.mouseX>locX&&g.mouseX<locX+cWidth&&
			     g.mouseY>locY&&g.mouseY<locY+cHeight)
			  {
			     if (listener!=null){
			       try {
			         GUIEvent ge=new GUIEvent(title,0);
			         // getDeclaredMethod finds only a method declared on the listener's own class,
			         // not an inherited one. Any failure is printed, and the press still counts as
			         // handled.
			         Method m = listener.getClass().getDeclaredMethod("GUIEventPerformed",new Class[] { ge.getClass()});
			         m.invoke(listener, new Object[] { ge });
			       }catch (Exception ex){
			         PApplet.println("Can't pass event message"+ex);
			       }
			     }
			     return 1;
			  }
			  return 0;
		}
		else return 0;
	}
	/** sets size
	 */
	public void setSize(int width, int height){
		if (icon==null){
			cWidth=width;
			cHeight=height;
		}
		else {
			if (width>cWidth){
				// Half the extra width goes on each side to centre the icon, so a 16-pixel icon in
				// a 30-pixel slot gets hborder 7.
				hborder=(width-cWidth)/2;
				cWidth=width;
			}
			if (height>cHeight){
				vborder=(height-cHeight)/2;
				cHeight=height;
			}
		}
	}
}
