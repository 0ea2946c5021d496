/*
 * Draws a skybox: six images, loaded by face-name suffix or passed in, are textured onto the faces
 * of a cube 180000 units across, centred on the origin. The constructors fill the image array, and
 * draw() clears to black and then paints one quad per face with normalized texture coordinates.
 */
package ZalteTra;

import QuadeLia.QuadeLia_2;

import processing.core.PApplet;
import processing.core.PImage;

public class CubeSky extends Background {

  QuadeLia_2 cam;
  PImage[] cubeMap;


  /**
   * The array is used as given; draw() reads indexes 0 to 5, so it needs at least six images.
   */
  public CubeSky(PApplet parent, QuadeLia_2 cam, PImage[] cubeMap) {
    super(parent);
    this.cam = cam;
    this.cubeMap = cubeMap;
  }

  public CubeSky(PApplet parent, QuadeLia_2 cam, String root, String type) {
    super(parent);
    this.cam = cam;
    setImageArray(root, type);
  }
  
  /**
   * Each name is built from root, a face suffix and type as the extension: root "sky" and type
   * "jpg" give "sky_negative_z.jpg" at index 0. draw() relies on this index order.
   */
  void setImageArray(String root, String type) {
    cubeMap = new PImage[6];
    cubeMap [0] = parent.loadImage(root + "_negative_z." + type);
    cubeMap [1] = parent.loadImage(root + "_positive_z." + type);
    cubeMap [2] = parent.loadImage(root + "_negative_y." + type);
    cubeMap [3] = parent.loadImage(root + "_positive_y." + type);
    cubeMap [4] = parent.loadImage(root + "_positive_x." + type);
    cubeMap [5] = parent.loadImage(root + "_negative_x." + type);
  }

  public void draw() {

    float oneThird = .33333f;
    float twoThirds = .66666f;
    float sigma = .001f;

    parent.background(0);

    parent.hint (PApplet.ENABLE_STROKE_PURE);
    // NORMAL mode makes the u and v arguments of vertex() run from 0 to 1 instead of image pixels.
    parent.textureMode(PApplet.NORMAL);
    parent.fill(255);
    parent.noStroke();

    //NEGATIVE Z
    parent.beginShape();
    // The _negative_z image goes on the z = +90000 plane, and _positive_z on z = -90000 below.
    parent.texture(cubeMap[0]);
    parent.vertex(-90000, -90000, 90000, 1, 0);
    parent.vertex(-90000, 90000, 90000, 1, 1);
    parent.vertex(90000, 90000, 90000, 0, 1);
    parent.vertex(90000, -90000, 90000, 0, 0);
    parent.endShape();

    //POSITIVE Z
    parent.beginShape();
    parent.texture(cubeMap[1]);
    parent.vertex(-90000, -90000, -90000, 0, 0);
    parent.vertex(-90000, 90000, -90000, 0, 1);
    parent.vertex(90000, 90000, -90000, 1, 1);
    parent.vertex(90000, -90000, -90000, 1, 0);
    parent.endShape();

    //POSITIVE Y
    parent.beginShape();
    parent.texture(cubeMap[3]);
    // Texture u is pulled in by sigma from both edges, here 0.001 to 0.999, so the image's
    // outermost columns are not sampled.
    parent.vertex(-90000, -90000, -90000, 0 + sigma, 1);
    parent.vertex(-90000, -90000, 90000, 0 + sigma, 0);
    parent.vertex(90000, -90000, 90000, 1 - sigma, 0);
    parent.vertex(90000, -90000, -90000, 1 - sigma, 1);
    parent.endShape();

    //NEGATIVE Y
    parent.beginShape();
    parent.texture(cubeMap[2]);
    parent.vertex(-90000, 90000, -90000, 0, 0);
    parent.vertex(-90000, 90000, 90000, 0, 1);
    parent.vertex(90000, 90000, 90000, 1, 1);
    parent.vertex(90000, 90000, -90000, 1, 0);
    parent.endShape();

    //POSITIVE X
    parent.beginShape();
    parent.texture(cubeMap[4]);
    parent.vertex(90000, -90000, -90000, 0, 0);
    parent.vertex(90000, -90000, 90000, 1, 0);
    parent.vertex(90000, 90000, 90000, 1, 1);
    parent.vertex(90000, 90000, -90000, 0, 1);
    parent.endShape();

    //NEGATIVE X
    parent.beginShape();
    parent.texture(cubeMap[5]);
    parent.vertex(-90000, -90000, -90000, 1, 0);
    parent.vertex(-90000, -90000, 90000, 0, 0);
    parent.vertex(-90000, 90000, 90000, 0, 1 - sigma);
    parent.vertex(-90000, 90000, -90000, 1, 1 - sigma);
    parent.endShape();
  }

}
