package CALDAVIA;

import java.awt.event.MouseEvent;
import java.util.Vector;

/** superclass of all layout manager classes
 *
 */
public abstract class GUILayout extends GUIComponent{

	/**
	 * Insertion order sets each child's place in the layout and which child is offered events
	 * first.
	 */
	Vector guiComponents=new Vector(); //vector of gui widget objects
	protected int visible=1; //visible property
	protected int isSubMenu=0;//is a submenu
	protected int open=0; //is the panel open
	/** Add a component to this layout
	 */

	public void add(GUIComponent toAdd){
		// The child gets this layout's window, so the layout needs its parent set before anything
		// is added.
		toAdd.setParent(parent);
		guiComponents.add(toAdd);
		doLayout();
	}
	/** clear
	 */
	public void flush(){
		// doLayout is not rerun here, so the layout keeps its old size until the next add or move.
		guiComponents=new Vector();
	}
	/** Superclass defined a layout manager stub
	 * but leaves the implementation to the specific subclass
	 */
	protected abstract void doLayout();
	/** mouse pressed event handler.
	 * returns 1 if the event is processed by this
	 * component. 0 otherwise.
	 */
	public int mousePressed(MouseEvent e){
		int mouseX=g.mouseX;
		int mouseY=g.mouseY;
		if (visible==1&&mouseX<locX+cWidth&&mouseX>locX&&mouseY>locY&&mouseY<locY+cHeight)
		{
			parent.focusedComp=this;
			return 1;
		}
		return 0;
	}
	/** mouse clicked event handler.
	 * returns 1 if the event is processed by this
	 * component. 0 otherwise.
	 */
	public int mouseClicked(MouseEvent e){
		int mouseX=g.mouseX;
		int mouseY=g.mouseY;
		if (visible==1&&mouseX<locX+cWidth&&mouseX>locX&&mouseY>locY&&mouseY<locY+cHeight){
			parent.focusedComp=this;
			return 1;
		}
		return 0;
	}
	/** mouse moved event handler.
	 * returns 1 if the event is processed by this
	 * component. 0 otherwise.
	 */
	public int mouseMoved(MouseEvent e){
		int mouseX=g.mouseX;
		int mouseY=g.mouseY;
		if (visible==1&&mouseX<locX+cWidth&&mouseX>locX&&mouseY>=locY&&mouseY<locY+cHeight){
			over=1;
		}
		else {
			over=0;
		}
	    // Every child is notified even after one reports hover, so each child's hover flag stays
	    // current.
	    for (int i=0;i< guiComponents.size();i++){
	    	GUIComponent temp=(GUIComponent)guiComponents.elementAt(i);
	     	if (temp.mouseMoved(e)==1){
	     		over=1;
	     	}
	    }
	    // A submenu hides itself once neither it nor any child is hovered, unless open has been
	    // set.
	    if (over==0&&open==0&&isSubMenu==1){
	    	setVisible(0);
	    }
	    return over;
	  }
	/** sets the visibility
	 */
	public void setVisible(int visible){
		this.visible=visible;
	}
	/** sets the status as a submenu
	 */
	public void setIsSubMenu(int isSubMenu){
		this.isSubMenu=isSubMenu;
	}
	/** set the layout position in
	 * the gui window
	 */
	public void setPosition(int x, int y){
		locX=x;
		locY=y;
		// Rerunning the layout makes the children follow the new position.
		doLayout();
	}
	/** toggles the visibility
	 */
	public void toggleVisible(){
		// Assumes visible is 0 or 1.
		visible=1-visible;
	}
}
