/*
 * Shows a titled toggle whose val flips between 1 and 0 on each press inside its bounds. It draws
 * a filled square when val is 1 and sends the listener the new value through reflection.
 */
package CALDAVIA;

import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import processing.core.PApplet;

public class SGCheckBox extends GUIComponent{
  public int val=1;
  String title;
  /** constructor
   */
  public SGCheckBox(String title,int val){
    this.title=title;
    this.val=val;
  }
  /** draw existing
   */
  public void draw(){
      super.draw();
      g.fill(parent.GUI_TEXT);
      g.stroke(parent.GUI_TEXT);
      g.text(title,locX+5,locY+cHeight-2);
      if (val==1){ g.fill(parent.GUI_FILL);}
      else {g.noFill();}
      // Draws a square of side cHeight-5 near the right edge; for cWidth 100 and cHeight 18 it is
      // 13 pixels wide at locX+77.
      g.rect(locX+cWidth-cHeight-5,locY+2,cHeight-5,cHeight-5);
  }
  /** handles mouse pressed events.
   */
  public int mousePressed(MouseEvent e){
      if (g.mouseX>locX&&g.mouseX<locX+cWidth&&g.mouseY>locY&&g.mouseY<locY+cHeight){
        // Flips before the event is built, so the listener receives the new state.
        val=1-val;
        if (listener!=null){
      		 try {
      		     GUIEvent ev=new GUIEvent(title,val);
      			 Method m = listener.getClass().getDeclaredMethod("GUIEventPerformed",new Class[] { ev.getClass()});
      			  m.invoke(listener, new Object[] { ev });
      			  }catch (Exception ex){
      				  PApplet.println("Can't pass event message"+ex);
      			  }
      	 }
        return 1;
      }
      return 0;
  }
  /** get as int val
     */
    public int getIntVal(){
        return val;
    }
    /** get as boolean val
     */
  public boolean getVal(){
      if (val==1){return true;}
      else return false;
  }
  /** set value
   */
  public void setVal(int val){
      this.val=val;
  }
  /** toggles val
   */
   public void toggle(){
    val=1-val;
  }
}
