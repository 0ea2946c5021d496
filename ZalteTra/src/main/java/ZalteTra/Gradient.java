/*
 * Paints a screen-filling gradient from a grid of (res+1) by (res+1) vertex colours. addLight()
 * adds light into that grid, and draw() renders each cell as a quad whose corner fills are
 * blended. Colours start at 0 and accumulate across addLight() calls.
 */
package ZalteTra;

import Tuple.Tuple3f;

import processing.core.PApplet;

public class Gradient extends Background {

  int res; //grid resolution
  int [][] canvas;
  float sx, sy; //cell size

  public Gradient(PApplet parent, int res) {
    super(parent);
    this.parent = parent;
    this.res = res;
    canvas = new int [res + 1][res + 1];

  }

  private void render() {
    float sx = parent.width / res;
    float sy = parent.height / res;

    for (int i = 0; i < res + 1; i++) {
      for (int j = 0; j < res + 1; j++) {
      }
    }
  }

  /**
   * Each grid point lies at (i*sx, j*sy, 0). The light colour is scaled by the absolute z of the
   * unit vector from loc to the point, raised to phongExp. A light straight above a point gives 1
   * and adds its full colour; a light at height 0 adds nothing.
   */
  public void addLight(Tuple3f loc, int color, float distance, float phongExp) {
    float sx = parent.width / res;
    float sy = parent.height / res;
    sx += 1;
    sy += 1;

    Tuple3f up = new Tuple3f(0, 0, 1);

    for (int i = 0; i < res + 1; i++) {
      for (int j = 0; j < res + 1; j++) {
        Tuple3f pt = new Tuple3f (i * sx, j * sy, 0);

        Tuple3f toward = pt.minus(loc);
        toward.normalize();

        float ang = parent.abs(toward.dot(up));
        ang = parent.pow(ang, phongExp);

        canvas[i][j] = parent.color ( (int) (parent.red(canvas[i][j]) + ang * parent.red(color)), 
        (int) (parent.green(canvas[i][j]) + ang * parent.green(color)), (int) (parent.blue(canvas[i][j]) + ang * parent.blue(color)) );
      }
    }
  }

  public void draw() {
    parent.background(0);
    parent.noStroke();

    parent.pushMatrix();
    // camera() and perspective() reset to the default view, so the 2D vertex coordinates below
    // land on screen pixels; pushMatrix() and popMatrix() bracket the drawing.
    parent.camera();
    parent.perspective();

    float sx = parent.width / res;
    float sy = parent.height / res;
    sx += 1;
    sy += 1;

    for (int i = 0; i < res; i++) {
      for (int j = 0; j < res; j++) {
        parent.beginShape(PApplet.QUADS);
        parent.fill(canvas[i][j]);
        parent.vertex(i * sx, j * sy);
        parent.fill(canvas[i + 1][j]);
        parent.vertex( (i + 1) * sx, j * sy);
        parent.fill(canvas[i + 1][j + 1]);
        parent.vertex( (i + 1) * sx, (j + 1) * sy);
        parent.fill(canvas[i][j + 1]);
        parent.vertex(i * sx, (j + 1) * sy);
        parent.endShape();
      }
    }

    parent.popMatrix();
  }
}
