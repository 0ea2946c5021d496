package CALDAVIA;

import java.awt.event.MouseEvent;

/** Popup menu - holds a child layout shown when pressed
 */
public class SGMenu extends GUIComponent{
		GUILayout child;
		String title;
		/** constructor
		 */
		public SGMenu(String title,GUILayout child){
			this.title=title;
			this.child=child;
			// The child starts hidden and as a submenu, so it hides itself when not hovered.
			child.setVisible(0);
			child.setIsSubMenu(1);
		}
		/** draw
		 */
		public void draw(){
			super.draw();
			g.fill(parent.GUI_TEXT);
			g.text(title,locX+5,locY+cHeight-2);
		}
		/** event handler for mouse
		 */
		public int mousePressed(MouseEvent e){
		    if (g.mouseX>locX&&g.mouseX<locX+cWidth&&
		    		g.mouseY>locY&&g.mouseY<locY+cHeight){
				parent.focusedComp=this;
				showChild();
				// open keeps the child from hiding itself; only this menu's mouseMoved clears it.
				child.open=1;
				return 1;
		    }
		    else return 0;
		}
		/** mouse moved handler- hides the child when neither
		 * the menu nor the child is hovered
		 */
		 public int mouseMoved(MouseEvent e){
			 int overMe=super.mouseMoved(e);
			 // Both are called so both hover states update before deciding to hide.
			 int overChild=child.mouseMoved(e);
			 if (overMe==1||overChild==1){
				 return 1;
			 }
			 else {
				 child.setVisible(0);
				 child.open=0;
				 return 0;
			 }
		 }
		/** shows child
		 */
		private void showChild(){
		    child.setVisible(1);
		    // The child opens directly below this item, with a 1 px gap.
		    child.setPosition(locX,locY+cHeight+1);
		    child.doLayout();
		}
}
