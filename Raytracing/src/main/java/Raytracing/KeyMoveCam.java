/*
 * First-person camera that walks over scene geometry. Each feed casts a ray along +y to apply
 * gravity, a jetpack lift while space is held, and a push back up to eyeHeight, then moves along
 * forward and right, blocked by a horizontal probe ray. Key handlers only set dx, dy and jetpack;
 * feed applies them once per call. Collision and gravity need setEnvironment with a Raytracer
 * whose accelerator is ready for queries.
 */
package Raytracing;

import QuadeLia.QuadeLia_2;

import java.awt.event.KeyEvent;

import processing.core.PApplet;
import processing.core.PVector;

public class KeyMoveCam extends QuadeLia_2{
  /**
   * Direction of incremental movement
   */
  public float dx=0,dy=0,dz=0;
  public float speed=2; // Speed of movement
  public PVector direction=null;
  private Raytracer environment;
  boolean jetpack=false;
  public float eyeHeight=100;

  /**
   *
   * @param _scene Raytracer
   */
  public void setEnvironment(Raytracer _scene)
  {
    environment=_scene;
  }

  public float getDx()
  {
    return dx;
  }

  public KeyMoveCam(PApplet parent, float cx, float cy, float cz, float tx, float ty, float tz) {
    super(parent, cx,cy,cz,tx,ty,tz,0,1,0,MOUSELOOK,UNBOUND);
    // Processing then calls keyEvent(processing.event.KeyEvent) on this object for each key event.
    parent.registerMethod("keyEvent", this);
  }
  public void feed() {
    super.feed();
    Ray down=new Ray(pos,new PVector(0,1,0));
    if(environment!=null)
    {
      environment.accelerator.findNearest(down);
       if(down.occluder!=null)
       {
        if(jetpack)
        {
            // dz acts as vertical speed: each feed with space held subtracts 1.5 from it.
            dz-=1.5;
            translate(0,dz,0);
        }
        if(down.distance>eyeHeight)
        {
          // Gravity adds 0.98 per feed while the hit below is farther than eyeHeight.
          dz+=.98;
          translate(0,dz,0);
        }
        if(down.distance<eyeHeight)
        {

          // Closes half the gap each feed: a hit 60 away with eyeHeight 100 moves the camera by
          // -20 on y.
          translate(0,-(eyeHeight-down.distance)/2,0);
          dz=0;
        }
       }

    }
    direction=null;
    if(dx>0)direction=PVector.mult(forward,speed);
    else if(dx<0)direction=PVector.mult(forward,-speed);
    // Strafing alone needs a vector for the right component to be added to.
    if((dy!=0)&&(direction==null)) direction=new PVector();
    if(dy>0)direction.add(PVector.mult(right,speed));
    else if(dy<0)direction.add(PVector.mult(right,-speed));
    if(direction!=null)
    {
        if(environment!=null)
        {
           PVector bodypoint=pos.get();
           bodypoint.y+=30;
           // Keeps the probe ray and the step horizontal.
           direction.y=0;
           Ray shoulder=new Ray(bodypoint,direction);
           // Only obstacles within 100 units block the step.
           shoulder.maxDist=100;
           environment.accelerator.findNearest(shoulder);

           if(shoulder.occluder==null) translate(direction.x,direction.y,direction.z);
        }
        else translate(direction.x,direction.y,direction.z);
    }

 }
 public void setSpeed(float speed)
 {
     this.speed=speed;
 }

 public void keyEvent(processing.event.KeyEvent e) {
   keyEvent((KeyEvent) e.getNative());
 }

 public void keyEvent(KeyEvent e) {
   if (e.getID() == KeyEvent.KEY_PRESSED) {
      if(e.getKeyChar()=='w')
      {
       // feed only checks the sign of dx, not its size.
       dx=speed;
      }
      else if(e.getKeyChar()=='s') dx=-speed;
      if(e.getKeyChar()=='d')
      {
         dy=speed;
      }
      else if(e.getKeyChar()=='a') dy=-speed;
      if(e.getKeyChar()==' ') jetpack=true;
   } else if (e.getID() == KeyEvent.KEY_RELEASED) {
      if((e.getKeyChar()=='w')||(e.getKeyChar()=='s')) dx=0;
      if((e.getKeyChar()=='a')||(e.getKeyChar()=='d')) dy=0;
      if(e.getKeyChar()==' ') jetpack=false;
   }
 }
}
