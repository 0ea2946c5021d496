package CALDAVIA;

/** just a label *element
 */
public class SGLabel extends GUIComponent{
		float val=0;
		String title;
	
		/** constructor
		 */
		public SGLabel(String title,float value){
			this.title=title;
			this.val=value;
		}
		/** draw function
		 */
		public void draw(){
			super.draw();
			 g.fill(parent.GUI_TEXT);
			 // Truncates toward zero to two decimals: 3.14159 shows 3.14 and -1.239 shows -1.23.
			 g.text(title+" : "+((int)(val*100))/100f,locX+5,locY+cHeight-2);
		 }
		 /** set val
		  */
		 public void setVal(float val){
			 this.val=val;
		 }

}
