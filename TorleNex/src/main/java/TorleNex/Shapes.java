/*
 * Draws test shapes through a Processing sketch: a square of the given size with tinted opposite
 * quarters, a border and a ten-step grid, and three lines from the origin along the x, y and z
 * axes.
 */
package TorleNex;

import processing.core.PApplet;

/**
 * Testing class for some useful shapes
 * 
 */
public class Shapes {

  public static void testGrid(PApplet parent, float size) {

    float hsize = size / 2.0f;
    parent.strokeWeight(1);
    parent.fill(255.0f, 200.0f, 200.0f);
    parent.rect(0.0f, 0.0f, hsize, hsize);
    parent.fill(200.0f, 200.0f, 255.0f);
    parent.rect(hsize, hsize, hsize, hsize);
    parent.stroke(0);
    parent.noFill();
    parent.strokeWeight(2.0f);
    parent.rect(0.0f, 0.0f, size, size);

    parent.strokeWeight(0.25f);
    int grid_size = (int) size / 10;
    // Lines sit at 0 to 9 steps; with size 100 the last is at 90, and the border drawn above
    // covers the far edge at 100.
    for (int j = 0; j < 10; j++) {
      parent.line(0, grid_size * j, size, grid_size * j);
      parent.line(grid_size * j, 0, grid_size * j, size);
    }
  }

  public static void axis(PApplet parent, float size) {
    // wireframe
    parent.stroke(255);
    parent.noFill();
    parent.line(0, 0, 0, size, 0, 0);
    parent.line(0, 0, 0, 0, size, 0);
    parent.line(0, 0, 0, 0, 0, size);
  }

}
