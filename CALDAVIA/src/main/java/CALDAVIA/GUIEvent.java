/*
 * Carries a widget's title and numeric value to GUI listeners.
 */
package CALDAVIA;

public class GUIEvent
{
	public String title;
	public float val;
	public GUIEvent(String title, float val){
		this.title=title;
		this.val=val;
	}
}
