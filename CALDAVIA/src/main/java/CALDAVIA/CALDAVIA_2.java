package CALDAVIA;

import java.awt.event.MouseEvent;
import java.util.Vector;

import processing.core.PApplet;
import processing.core.PFont;
import processing.opengl.PGraphics3D;

/** This class defines the GUI window object.
 * It registers itself as a draw and mouse event
 * listener.
 */

public class CALDAVIA_2 {
    /**
     * Colours are built in the constructor and shared by every widget in this window.
     */
    public int GUI_BACK;
    public int GUI_TITLE;
    public int GUI_BORDER;
    public int GUI_FILL;
    public int GUI_TEXT;
    public int GUI_HIGHLIGHT;
    public int GUI_TITLE_TEXT;
    private int showGUI=1;//flag
    /**
     * 1 if the GUI handled the last press, click or drag.
     */
    private int mouseConsumed; //whether mouse was caught
    GUILayout rightPopup=null; //right and left menus
    GUILayout leftPopup=null;
    GUILayout middlePopup=null;
    PApplet parent;
    PFont font;
    Vector guiLayouts=new Vector();//list of layout items
    /**
     * Receives drag events; set when a component takes a press or click, cleared when a press or
     * click lands on nothing.
     */
    GUIComponent focusedComp=null;//focused component

    /** constructor
     */
    public CALDAVIA_2(PApplet parent, PFont font){
    	this.parent=parent;
    	this.font=font;
    	// The applet then calls draw() and mouseEvent() on this object, so both must stay public
    	// with these signatures.
    	parent.registerDraw(this);
    	parent.registerMethod("mouseEvent", this);
    	GUI_BACK=parent.color(255,255,255,75);
    	GUI_TITLE=parent.color(100,60,60,255);
    	GUI_BORDER=parent.color(0,0,0,255);
    	GUI_FILL=parent.color(255,255,0,150);
    	GUI_HIGHLIGHT=parent.color(255,255,255,100);
    	GUI_TEXT=parent.color(0,0,0,255);
    	GUI_TITLE_TEXT=parent.color(200,200,200,255);
    }
    /** set focus
     */
    private void setFocused(GUIComponent newFocus){
      focusedComp=newFocus;
    }
    /** get focus
     */
    public GUIComponent getFocused(){
        return focusedComp;
    }
    /** Main add function - add a layout
     */
    public void add(GUILayout layout){
    	guiLayouts.add(layout);
    }
    /** draw function- draw the gui
     */
    public void draw(){
    	if (showGUI==1){
		    parent.hint(PApplet.DISABLE_DEPTH_MASK);
		    parent.strokeWeight(1);
		    // The matrix is pushed before the camera reset so popMatrix below restores the
		    // sketch's transform.
		    parent.pushMatrix();
		    parent.textFont(font);
		    // The field of view is saved because perspective() resets it; it is written back after
		    // drawing.
		    float fov=1;
		    try {
		      // On a 3D renderer, lights, projection and camera are reset so the GUI draws in
		      // screen coordinates; 2D just resets the matrix.
		      if (parent.g instanceof PGraphics3D){
		    	  PGraphics3D p3d=(PGraphics3D)parent.g;
		    	  fov=p3d.cameraFOV;
		    	  parent.noLights();
			      parent.perspective();
			      parent.camera();
		      }
		      else {
		    	  parent.resetMatrix();
		      }
		  	}catch (Exception e){PApplet.println(e);}
		    // Layouts draw in the order they were added, so later ones appear on top.
		    for (int i=0;i<guiLayouts.size();i++){
		    	GUILayout temp=(GUILayout)guiLayouts.elementAt(i);
		    	temp.draw();
		    }
		    parent.hint(PApplet.ENABLE_DEPTH_MASK);
		    parent.popMatrix();
		    if (parent.g instanceof PGraphics3D){
		    	PGraphics3D p3d=(PGraphics3D)parent.g;
		    	p3d.cameraFOV=fov;
		    }
    	}
    }
    // The callback for the mouseEvent
    /* Every mouse event is broadcast to all listeners, so if
     * the gui is in the same space as 3d geometry, the mouse
     * events for the gui will also reach the application.
     * Events handled by the GUI are marked with consume(), and
     * the application can check whether an event was consumed
     * (or call getMouseConsumed()) to ignore it.
     */
    public void mouseEvent(processing.event.MouseEvent e){
    	mouseEvent((MouseEvent)e.getNative());
    }
    public void mouseEvent(MouseEvent e){
    	// Move events are never consumed and leave mouseConsumed at its previous value.
    	if (e.getID()==MouseEvent.MOUSE_MOVED){mouseMoved(e);}
		else if (e.getID()==MouseEvent.MOUSE_DRAGGED){
		    mouseConsumed=mouseDragged(e);
		}
		else if (e.getID()==MouseEvent.MOUSE_PRESSED){
		   mouseConsumed=mousePressed(e);
		}
		else if (e.getID()==MouseEvent.MOUSE_CLICKED){
		   mouseConsumed=mouseClicked(e);
		}
		else {
		  mouseConsumed=0;
		}
		// Consuming the event lets the application check isConsumed() and skip events the GUI
		// used.
		if (mouseConsumed==1){e.consume();}
    }
    /** mouse pressed event handler.
	 * returns 1 if the event is processed by this
	 * component. 0 otherwise.
	 */
    private int mousePressed(MouseEvent e){
    	// A right press opens the right popup 2 px up and left of the pointer, so the pointer is
    	// inside it; no layout sees the press.
    	if (rightPopup!=null&&parent.mouseButton==parent.RIGHT){
    		rightPopup.setVisible(1);
    		rightPopup.setPosition(parent.mouseX-2,parent.mouseY-2);
    		return 1;
    	}
    	if (leftPopup!=null&&parent.mouseButton==parent.LEFT){
    		leftPopup.setVisible(1);
    		leftPopup.setPosition(parent.mouseX-2,parent.mouseY-2);
    		return 1;
    	}

    	// The first layout in add order that consumes the press wins; popups are appended after
    	// setup.
    	for (int i=0;i<guiLayouts.size();i++){
    	    GUILayout temp=(GUILayout)guiLayouts.elementAt(i);
    	    if (temp.mousePressed(e)==1){
    	        return 1;
    	    }
    	}
    	// A press on empty space drops focus so later drags go to the application.
    	setFocused(null);
    	return 0;
    }
    /** mouse clicked event
     */
    private int mouseClicked(MouseEvent e){
    	for (int i=0;i<guiLayouts.size();i++){
    		GUILayout temp=(GUILayout)guiLayouts.elementAt(i);
    		if (temp.mouseClicked(e)==1){
    			return 1;
    		}
    	}
    	setFocused(null);
    	return 0;
    }
    /** mouse dragged event handler
     */
    private int  mouseDragged(MouseEvent e) {
		// Drags go only to the focused component, wherever the pointer is, and count as consumed
		// whenever one is focused.
		if (focusedComp!=null){
				focusedComp.mouseDragged( e);
				return 1;
		}
		return 0;
    }
    /** mouse moved event.
     */
    private void  mouseMoved(MouseEvent e){
		// Every layout gets the move so all hover flags and submenu hiding stay current.
		for (int i=0;i<guiLayouts.size();i++){
		  	GUILayout temp=(GUILayout)guiLayouts.elementAt(i);
		    temp.mouseMoved(e);
		 }
    }
    /** get mouse events consumption status.
     */
    public int getMouseConsumed(){
    	return mouseConsumed;
    }
    /**set menu to right popup
     */
    public void setRightPopup(GUILayout popup){
    	rightPopup=popup;
    	// The popup starts hidden and acts as a submenu, so it hides once the pointer leaves it;
    	// it is also added to the drawn layouts.
    	rightPopup.setVisible(0);
    	rightPopup.setIsSubMenu(1);
       	guiLayouts.add(popup);

    }
    /**set menu to left popup
    */
    public void setLeftPopup(GUILayout popup){
    	leftPopup=popup;
    	leftPopup.setVisible(0);
    	leftPopup.setIsSubMenu(1);
    	guiLayouts.add(popup);
    }
}
