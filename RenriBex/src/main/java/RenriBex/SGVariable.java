package RenriBex;

import java.awt.event.KeyEvent;
import java.util.WeakHashMap;

import processing.core.PApplet;
import processing.core.PFont;
import processing.opengl.PGraphics3D;

/**A class for setting variables quickly.
Easy to check a variables value as it is displayed on screen
Holding a key navigates through values.
 */
public class SGVariable {
  public float val; //variable to change
  public float min=-10000000000f; //smallest value var can take
  public float max=10000000000f; //largest value var can take

  private PApplet parent;
  //keys to increase and decrease val
  public char upKey;
  public char downKey;
  public float interval; //amount up/down key will increase/decrease val
  String title="";
  private PFont font;

  //vertical position of text in debugtext window
  private int index;
  //next free row in each sketch's debugtext window
  private static WeakHashMap<PApplet,Integer> rows = new WeakHashMap<PApplet,Integer>();
  private int color;

  //delay holding down the key, so changes before value are set to its final value
  int debounce=3; 
  int debounceDelay = 3;

  /**
   * @param _parent PApplet passed to SGVariable.
   * @param _font PFont for the text to be drawn in 
   * @param _title text to display before colon 
   * @param _up char to increase the val
   * @param _down char to decrease the val
   * @param _val float value var
   * @param _interval increment of val
   * @param _min minimum value val can take
   * @param _max maximum value var can take
   */
  public SGVariable(PApplet _parent, PFont _font, String _title,char _up,char _down, float _val, float _interval,float _min, float _max){
    parent=_parent; 
    title = _title;
    val = _val;
    font=_font;

    // Each instance takes the sketch's next free text row, so instances created one after
    // another get rows 0, 1, 2 and so on.
    index = rows.getOrDefault(parent, 0);
    rows.put(parent, index+1);
    parent.registerDraw(this);
    parent.registerMethod("keyEvent", this);

    //store variables
    upKey=_up;
    downKey=_down;
    interval=_interval;
    min=_min;
    max=_max;
    
    color = parent.color(255);
  }
  
  public void setTextColor(int c){
    color=c;
  }

  public void draw(){   
    // Counts down once per frame; keyEvent only acts once this drops below zero.
    debounce--;
    //debug text, in window pixels whatever camera the sketch has set
    parent.pushMatrix();
    if (parent.g instanceof PGraphics3D){
      parent.perspective();
      parent.camera();
    }
    else parent.resetMatrix();
    parent.textFont(font);
    parent.fill(color);
    // Rows are 14 pixels apart, so index 0 draws at y=14 and index 2 at y=42.
    parent.text(""+title+" ("+upKey+"/"+downKey+") : "+val,7f, 14*(index+1));
    parent.popMatrix();
  }

  public void keyEvent(processing.event.KeyEvent e) {
    keyEvent((KeyEvent) e.getNative());
  }

  public void keyEvent(KeyEvent e) {
    if(debounce<0){ 
      // Any key, not only upKey or downKey, restarts the countdown. Going from 3 to -1 takes four
      // frames, so a held key changes val at most once every four frames.
      debounce = debounceDelay; //go back to original delay

      //change value depending on key 
      if(e.getKeyChar() == upKey)
        val+=interval;
      else if(e.getKeyChar() == downKey)
        val-=interval;
      // Runs on every accepted key, so a val set directly outside min..max is pulled back into
      // range on the next key press.
      val=PApplet.constrain(val,min,max);
    }
  } 
}
