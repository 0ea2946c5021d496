/*
 * Declares the GUIEventPerformed callback that widgets locate on listeners by reflection.
 */
package CALDAVIA;

/** listener interface
 */
public interface GUIListener{
    public void GUIEventPerformed(GUIEvent event);
}
