package TorleNex;

import BrivaTec.BrivaTec_2;

import Tuple.Tuple2f;

import processing.core.PApplet;

/** Very simple grid class
 * 
 */
public class Grid
{
  
  public static void render(PApplet parent, BrivaTec_2 cam, int snapSize) {
    Tuple2f bb[] = cam.getBoundingBox();
    Tuple2f ul = bb[0];
    Tuple2f lr = bb[1];
    int count = (int)((lr.x-ul.x)/snapSize + 1); 
    
    // Coarsens by factors of 5 until at most 15 lines span the box's width; e.g. 100 lines at 10
    // become 21 at 50, then 5 at 250.
    while (count > 15) {
      count /= 5;
      count++;
      snapSize *= 5;
    }
    
    // Each axis draws from its snapped start to the far edge of the box.
    float x = snap(ul.x, snapSize);
    for (int i=0; x+i*snapSize<=lr.x; i++)
      parent.line(x+i*snapSize,lr.y,x+i*snapSize,ul.y);

    float y = snap(ul.y, snapSize);
    for (int i=0; y+i*snapSize<=lr.y; i++)
      parent.line(ul.x,y+i*snapSize,lr.x,y+i*snapSize);
  }

  /**
   * Rounds x to the nearest multiple of snapSize, with negative x handled on its own.
   */
  private static float snap(float x, int snapSize) {
    float rem = x%snapSize;
    if (x>0) {
      if (rem > snapSize/2) 
        x += snapSize-rem;
      else x-=rem;
    } else {
      if (-rem > snapSize/2)
        x -= snapSize+rem;
      else x-=rem;
    }
    return x;
  }
}
