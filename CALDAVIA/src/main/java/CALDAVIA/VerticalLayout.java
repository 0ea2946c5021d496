/*
 * Stacks child widgets top to bottom under a title bar, giving each the full panel width and a
 * font-derived height, and grows the panel's height to fit. A press on the title bar makes the
 * panel the focused component, so later drags, which CALDAVIA_2 forwards to the focused component,
 * move the whole panel. A double-click there rolls it up or down. Other presses go to the children
 * in order until one takes it.
 */
package CALDAVIA;

import java.awt.event.MouseEvent;

/** Basic class for a vertical (top to bottom) layout
 */
public class VerticalLayout extends GUILayout{
	public int titleHeight;
	public String title="";
	int rollup=0;
	/** constructor
	 */
	public VerticalLayout(CALDAVIA_2 parent,int x, int y,int width){
		setParent(parent);
		locX=x;
		locY=y;
		cWidth=width;
		// Gives the line height in pixels; ascent 0.8 plus descent 0.2 at size 12 gives 12.
		titleHeight=Math.round((parent.font.ascent()+parent.font.descent())*parent.font.getSize());
	}
	/** doLayout implementation for this layout manager.
	 * note that it iterates the children and assigns them a height
	  of their natural height.
	 */
	protected void doLayout(){
		int yOff=locY+titleHeight;
		cHeight=titleHeight;
		// When rolled up, children keep their old positions and cHeight stays at the title height.
		if (rollup==0){
			for (int i=0;i< guiComponents.size();i++){
			     GUIComponent temp=(GUIComponent)guiComponents.elementAt(i);
			     temp.setPosition(locX,yOff);
			     // Each child is one line plus 3 pixels tall, so three children under a 12-pixel
			     // title make cHeight 12+3*15=57.
			     temp.setSize(cWidth,Math.round((parent.font.ascent()+parent.font.descent())*parent.font.getSize())+3);
			     yOff+=temp.cHeight;
			     cHeight+=temp.cHeight;
			}
		}
	}
	/** draw function for layout
	 */
	public void draw(){
	    g.stroke(parent.GUI_BORDER);
	    g.fill(parent.GUI_TITLE);
	    if (visible==1){
		    if (titleHeight>1){
			     g.rect(locX,locY,cWidth+1,titleHeight);
				   if (title!=null){
				     g.fill(parent.GUI_TITLE_TEXT);
				     g.text(title,locX+2,locY+titleHeight-1);
				   }
			 }
			 g.fill(parent.GUI_BACK);
			 g.rect(locX,locY+titleHeight,cWidth+1,cHeight+1-titleHeight);
			 g.fill(255);
			 if (rollup==0){
				 for (int i=0;i< guiComponents.size();i++){
				     GUIComponent temp=(GUIComponent)guiComponents.elementAt(i);
					 temp.draw();
			     }
			 }
	    }
	  }
	/** handles mouse presses
	 */
	public int mousePressed(MouseEvent e){
		  int mouseX=g.mouseX;
		  int mouseY=g.mouseY;
		  if (visible==1){
		      if (mouseX<locX+cWidth&&mouseX>locX&&
		    		  mouseY>locY&&mouseY<locY+titleHeight){
		      	parent.focusedComp=this;
		      	if (e.getClickCount()==2){
		      	    rollup=1-rollup;
		      	    doLayout();
		      	}
		      	return 1;
		      }
		      if (rollup==0){
		          for (int i=0;i< guiComponents.size();i++){
		        	  GUIComponent temp=(GUIComponent)guiComponents.elementAt(i);
		        	  if ( temp.mousePressed(e)==1){
		        		  // In a submenu, pressing an ordinary item hides the panel, while a
		        		  // pressed SGMenu leaves it shown.
		        		  if (isSubMenu==1&&!((temp instanceof SGMenu))){
		        			  setVisible(0);
		        		  }
		        		  return 1;
		        	  }
		        	}
		      }
		  }
		  return 0;
	}
	/** drag step when moved with mouse
	 */
	public void mouseDragged(MouseEvent e){
		locX+=g.mouseX-g.pmouseX;
  		locY+=g.mouseY-g.pmouseY;
 		doLayout();
	}
}
