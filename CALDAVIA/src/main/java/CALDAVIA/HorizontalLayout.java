package CALDAVIA;

import java.awt.event.MouseEvent;

/** Basic class for a horizontal (left to right) layout
 */
public class HorizontalLayout extends GUILayout{
	/**
	 * Width in pixels of the title box on the left edge.
	 */
	int titleWidth=10; //width of title box on side
	public String title="header"; //title
	int rollup=0; //used in rollup function, not used
	/** constructor
	 */
	public HorizontalLayout(CALDAVIA_2 parent,int x, int y,int height){
		setParent(parent);
		locX=x;
		locY=y;
		cHeight=height;
	}
	/** doLayout implementation for this layout manager.
	 * note that it iterates the children and assigns them a width
	  of their natural width.
	 */
	protected void doLayout(){
		// Children sit left to right after the title box. Example: title 10, children 40 and 60
		// wide go to locX+10 and locX+50, and cWidth becomes 110.
		int xOff=locX+titleWidth;
		cWidth=titleWidth;
		for (int i=0;i< guiComponents.size();i++){
			GUIComponent temp=(GUIComponent)guiComponents.elementAt(i);
			temp.setPosition(xOff,locY);
			// Each child keeps its own width, but its height is forced to the layout height.
			temp.setSize(temp.cWidth,cHeight);
			xOff+=temp.cWidth;
			cWidth+=temp.cWidth;
		}
	}
	/** draw function
	 */
	public void draw(){
	    g.stroke(parent.GUI_BORDER);
	    g.fill(parent.GUI_TITLE);
	    if (visible==1){
	    	g.rect(locX,locY,titleWidth,cHeight+1); //title box
		   	if (title!=null){
			  	g.fill(parent.GUI_TITLE_TEXT);
		   	}
		   	g.fill(parent.GUI_BACK);
		   	g.rect(locX+titleWidth,locY,cWidth+1-titleWidth,cHeight+1);
		   	g.fill(255);
		   	for (int i=0;i< guiComponents.size();i++){
		     	GUIComponent temp=(GUIComponent)guiComponents.elementAt(i);
		   		temp.draw();
		    }
	    }
	  }
	/** handles mouse evnets
	 */
	public int mousePressed(MouseEvent e){
		int mouseX=g.mouseX;int mouseY=g.mouseY;
		if (visible==1){
			// A press on the title box focuses the layout so later drags move it; otherwise the
			// first child that consumes the press wins.
			if (mouseX<locX+titleWidth&&mouseX>locX&&
					mouseY>locY&&mouseY<locY+cHeight){
				parent.focusedComp=this;
				return 1;
			}
			for (int i=0;i< guiComponents.size();i++){
				GUIComponent temp=(GUIComponent)guiComponents.elementAt(i);
				if ( temp.mousePressed(e)==1){
					return 1;
				}
			}
		}
		return 0;
	}
	/** handles moving by dragging
	 */
	public void mouseDragged(MouseEvent e){
		// Moves by the pointer delta since the previous frame, then repositions the children.
		locX+=g.mouseX-g.pmouseX;
		locY+=g.mouseY-g.pmouseY;
		doLayout();
	}
}
