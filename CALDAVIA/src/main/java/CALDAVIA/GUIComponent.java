package CALDAVIA;

import java.awt.event.MouseEvent;

import processing.core.PApplet;

/** a basic component in the GUI system- most importantly
 *  contains event handling methods.
 */
public abstract class GUIComponent{

	protected CALDAVIA_2 parent=null;//parent gui window
	protected PApplet g=null; //P5 instance
	Object listener; //event listener
	/**
	 * 1 while the pointer is inside the bounds, 0 otherwise; draw() adds the highlight only when
	 * it is 1.
	 */
	int over=0; //is the mouse hovering over object

	//Geometry
	protected int locX=0; //x and y location
	protected int locY=0;
	protected int cWidth=50; //width and height
	protected int cHeight=15;
	int hborder=0; //used for border when size of image smaller than this
	int vborder=0; //vertical border, same purpose as hborder

	/** set the parent pointer back to
	 * GUI window
	 */
	public void setParent(CALDAVIA_2 parent){
		this.parent=parent;
		// Drawing and hit tests go through g, so setParent must run before draw or any mouse
		// handler.
		g=parent.parent;
	}
	/** set the component position
	 * within the GUI window
	 */
	public void setPosition(int x, int y){
		locX=x;
		locY=y;
	}
	/** set the size of the component
	 */
	public void setSize(int width, int height){
		cWidth=width;
		cHeight=height;
	}
	/** general draw function- just adds a hover highlight
	 * if needed
	 */
	public void draw(){
		if (over==1){
			g.fill(parent.GUI_HIGHLIGHT);
			g.noStroke();
			// The highlight is offset one pixel right and down from the component origin.
			g.rect(locX+1,locY+1,cWidth,cHeight);
		}
	}
	/** handle mouse clicks- slightly different
	 * this returns 1 when it is consuming the event
	 */
	public int mouseClicked(MouseEvent e){
		// The pointer position comes from the applet, not the event, and all four edges count as
		// inside.
		if (g.mouseX>=locX&&g.mouseX<=locX+cWidth&&
				g.mouseY>=locY&& g.mouseY<=locY+cHeight){
			// Taking focus makes this component the target of later drag events.
			parent.focusedComp=this;
			return 1;

		}
		return 0;
	}
	/** mouse pressed event handler.
	 * returns 1 if the event is processed by this
	 * component. 0 otherwise.
	 */
	public int mousePressed(MouseEvent e){
		if (g.mouseX>=locX&&g.mouseX<=locX+cWidth&&
				g.mouseY>=locY&& g.mouseY<=locY+cHeight){
			parent.focusedComp=this;
			return 1;
		}
		return 0;
	}
	public void mouseDragged(MouseEvent e){
	};
	/** mouse moved event handler.
	 * returns 1 if the event is processed by this
	 * component. 0 otherwise.
	 */
	public int mouseMoved(MouseEvent e){
		// Unlike the press and click tests, the top edge is excluded here.
		if (g.mouseX>=locX&&g.mouseX<=locX+cWidth&&
				g.mouseY>locY&& g.mouseY<=locY+cHeight){
			over=1;
			return 1;
		}
		over=0;
		return 0;
	}
	/** add a listener
	 */
	public void addGUIListener(Object listener){
		// The listener is kept as a plain Object; widgets call its GUIEventPerformed by
		// reflection.
		this.listener=listener;
	}
}
