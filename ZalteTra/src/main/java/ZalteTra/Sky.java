/*
 * Renders a sky background by sampling a coarse grid of view rays. Each ray is shaded either by a
 * clear-sky Perez model, driven by sun angles and turbidity, or by an overcast brightness falloff.
 * setSunVector() sets the sun directly, and setSunByTime() sets it from location and time. Both
 * store thetaS and phiS for clearSky() to read, so a sun should be set before a clear sky is
 * drawn. draw() computes all colours first, then resets the camera and paints the grid as blended
 * quads.
 */
package ZalteTra;

import QuadeLia.QuadeLia_2;

import Tuple.Tuple3f;

import processing.core.PApplet;
import processing.core.PVector;

public class Sky extends Background {

  QuadeLia_2 cam;
  private float turbidity = 3f;
  public Tuple3f toSun;
  public float thetaS;
  public float phiS;

  /**
   * These are the values for mode; draw() leaves the grid black for any other value.
   */
  static final int OVERCAST = 0;
  static final int CLEAR_SKY = 1;

  private int mode = CLEAR_SKY;

  public Sky(PApplet parent, QuadeLia_2 cam) {
    this(parent, cam, CLEAR_SKY);
  }

  public Sky(PApplet parent, QuadeLia_2 cam, int mode) {
    super(parent);
    this.cam = cam;
    toSun = new Tuple3f(0, 0, 1);
    turbidity = 3f;
    this.mode = mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setTurbidity(float turbidity) {
    this.turbidity = turbidity;
  }

  public float getTurbidity() {
    return turbidity;
  }

  public void draw() {
    draw(25);
  }

  public void draw(int res) {
    parent.background(0);
    parent.noStroke();

    int [][] skyGrid = new int [res + 1][res + 1];

    // width / res is integer division: width 800 and res 25 give 32. The added 1 makes each cell
    // 33 pixels, so the 25 cells span 825 pixels and reach past the edge.
    float sx = parent.width / res;
    float sy = parent.height / res;
    sx += 1;
    sy += 1;

    parent.pushMatrix();
    for (int i = 0; i < res + 1; i++) {
      for (int j = 0; j < res + 1; j++) {
        PVector dir = cam.getRay(i * sx, j * sy);
        switch (mode) {
        case OVERCAST:
          // The ray is reordered to (x, z, -y) so that z becomes the up axis the sky functions
          // test against.
          skyGrid[i][j] = overcast(new Tuple3f(dir.x, dir.z, -dir.y));
          break;
        case CLEAR_SKY:
          skyGrid[i][j] = clearSky(new Tuple3f(dir.x, dir.z, -dir.y));
          break;
        } 
      }
    }
    // The view is reset only after ray sampling, so the 2D vertex coordinates below land on screen
    // pixels.
    parent.camera();
    parent.perspective();

    for (int i=0; i < res; i++) {
      for (int j=0; j < res; j++) {
        parent.beginShape();
        parent.fill(skyGrid[i][j]);
        parent.vertex(i * sx, j * sy);
        parent.fill(skyGrid[i+1][j]);
        parent.vertex((i + 1) * sx, j * sy);
        parent.fill(skyGrid[i+1][j+1]);
        parent.vertex((i + 1) * sx, (j + 1) * sy);
        parent.fill(skyGrid[i][j+1]);
        parent.vertex(i * sx, (j + 1) * sy);
        parent.endShape();
      }
    }
    parent.popMatrix();
  }

  public int clearSky(Tuple3f dir) {
    // Directions at or below the horizon come back black.
    if ((dir.z <= 0) || (toSun.z > 2)) return 0;

    toSun.normalize();
    float[] perez_Y = new float[5];
    float[] perez_x = new float[5];
    float[] perez_y = new float[5];

    float theta2 = thetaS * thetaS;
    float theta3 = theta2 * thetaS;
    float T = turbidity;
    float T2 = turbidity * turbidity;

    // Zenith luminance depends on turbidity and the sun zenith angle and is scaled by 1000; the
    // chromaticity polynomials below also use thetaS.
    float chi = (4f / 9f - T / 120f) * (PApplet.PI - 2f * thetaS);
    float zenith_Y = (4.0453f * T - 4.9710f) * parent.tan(chi) - 0.2155f * T + 2.4192f;
    zenith_Y *= 1000;

    float zenith_x = ( 0.00165f * theta3 - 0.00375f * theta2 + 0.00209f * thetaS + 0f) * T2
      + (-0.02903f * theta3 + 0.06377f * theta2 - 0.03202f * thetaS + 0.00394f) * T
      + ( 0.11693f * theta3 - 0.21196f * theta2 + 0.06052f * thetaS + 0.25886f);

    float zenith_y = ( 0.00275f * theta3 - 0.00610f * theta2 + 0.00317f * thetaS + 0f) * T2
      + (-0.04214f * theta3 + 0.08970f * theta2 - 0.04153f * thetaS + 0.00516f) * T
      + ( 0.15346f * theta3 - 0.26756f * theta2 + 0.06670f * thetaS + 0.26688f);

    perez_Y[0] =  0.17872f * T - 1.46303f;
    perez_Y[1] = -0.35540f * T + 0.42749f;
    perez_Y[2] = -0.02266f * T + 5.32505f;
    perez_Y[3] =  0.12064f * T - 2.57705f;
    perez_Y[4] = -0.06696f * T + 0.37027f;

    perez_x[0] = -0.01925f * T - 0.25922f;
    perez_x[1] = -0.06651f * T + 0.00081f;
    perez_x[2] = -0.00041f * T + 0.21247f;
    perez_x[3] = -0.06409f * T - 0.89887f;
    perez_x[4] = -0.00325f * T + 0.04517f;

    perez_y[0] = -0.01669f * T - 0.26078f;
    perez_y[1] = -0.09495f * T + 0.00921f;
    perez_y[2] = -0.00792f * T + 0.21023f;
    perez_y[3] = -0.04405f * T - 1.65369f;
    perez_y[4] = -0.01092f * T + 0.05291f;

    float theta = parent.acos(dir.z);
    float phi = parent.atan2(dir.y, dir.x);

    float gamma = AngleBetween(theta, phi, thetaS, phiS);

    // Each Perez ratio scales the zenith value to this view direction; x and y are chromaticity
    // and Y is luminance.
    float x = perezFunction (perez_x, gamma, theta, thetaS, zenith_x);
    float y = perezFunction (perez_y, gamma, theta, thetaS, zenith_y);
    float Y = perezFunction (perez_Y, gamma, theta, thetaS, zenith_Y);

    // Converts xyY to XYZ and then applies the standard XYZ to linear sRGB matrix. 1 -
    // exp(-v/15000) maps a non-negative v to between 0 and just under 1 before it is scaled to
    // 255.
    float X = (x / y) * Y;
    float Z = ((1f - x - y) / y) * Y;

    float[] rgb = new float [3];
    rgb[0] = 1f - parent.exp( -(1f / 15000f) * (3.240479f * X - 1.53715f * Y - 0.498535f * Z) );
    rgb[1] = 1f - parent.exp( -(1f / 15000f) * (-0.969256f * X + 1.875992f * Y + 0.041556f * Z) );
    rgb[2] = 1f - parent.exp( -(1f / 15000f) * (0.055648f * X - 0.204043f * Y + 1.057311f * Z) );

    return parent.color(255f * rgb[0], 255f * rgb[1], 255f * rgb[2]);
  }

  public int overcast(Tuple3f dir) {
    // Brightness falls from 255 at the zenith to 85 at the horizon: cos theta 1 gives 255*3/3, and
    // cos theta 0 gives 255*1/3.
    if (dir.z < 0) return 0;

    float theta = parent.acos(dir.z);
    float lum = 255f * ((1f + 2f * parent.cos(theta)) / 3f);
    return parent.color(lum, lum, lum);
  }

  /**
   * Finds the angle between two directions given as zenith and azimuth angles. Rounding can push
   * cospsi just past ±1, where acos would give NaN, so those cases are clamped. Equal inputs give
   * cospsi 1 and an angle of 0.
   */
  float AngleBetween(float thetav, float phiv, float theta, float phi) {
    float cospsi = parent.sin(thetav) * parent.sin(theta) * parent.cos(phi - phiv) + parent.cos(thetav) * parent.cos(theta);
    if (cospsi > 1f) return 0f;
    if (cospsi < -1f) return PApplet.PI;
    return parent.acos(cospsi);
  }
  
  /**
   * Returns lvz times the Perez distribution at the view direction, divided by its value at the
   * zenith. Looking straight up, theta is 0 and gamma equals thetaS, so num equals den and lvz
   * comes back unchanged.
   */
  private float perezFunction(float[] coeffs, float gamma, float theta, float thetaS, float lvz) {
    float A = coeffs[0];
    float B = coeffs[1];
    float C = coeffs[2];
    float D = coeffs[3];
    float E = coeffs[4];
    float den = (1f + A * PApplet.exp(B)) * (1f + C * PApplet.exp(D*thetaS) + E * PApplet.cos(thetaS) * PApplet.cos(thetaS));
    float num = (1f + A * PApplet.exp(B/PApplet.cos(theta))) * (1f + C * PApplet.exp(D*gamma) + E * PApplet.cos(gamma) * PApplet.cos(gamma));
    return lvz * num / den;
  }
  
  public void setSunVector(float theta, float phi) {
    thetaS = theta;
    phiS = phi;
    // Theta is measured from the vertical and phi is the azimuth; theta 0 gives toSun (0, -1, 0).
    toSun.x = parent.cos(phi) * parent.sin(theta);
    toSun.z = parent.sin(phi) * parent.sin(theta);
    toSun.y = -parent.cos(theta);
  }

  public void setSunByTime (float latitude, float longitude, int julianDay, float timeOfDay, float standardMeridian) {
    
    // Converts the meridian from hours to degrees, so -5 becomes -75, to match longitude in the
    // solar time correction.
    standardMeridian *= 15;

    float equation_of_time = (.17f * parent.sin(4 * PApplet.PI * (julianDay-80) / 373f) - .129f * parent.sin(2 * PApplet.PI * (julianDay-8) / 355f)); //eq of time
    // Solar time in hours is clock time plus the equation of time, plus one hour for each 15
    // degrees between meridian and longitude.
    float solar_time = timeOfDay + equation_of_time + (standardMeridian - longitude)/15f;
    float solar_declination = .4093f * parent.sin(2*PApplet.PI*(julianDay-81)/368f); //determine declination angle
    
    //generate solar altitude (height of sun) and solar azimuth (direction of sun) 
    //ALT = Altitude, AMTH  = Azimuth
    float ALT = PApplet.asin (parent.sin(radians(latitude)) * parent.sin(solar_declination) - parent.cos(radians(latitude)) * parent.cos(solar_declination) * parent.cos(PApplet.PI * solar_time /12));
    float OPP = -parent.cos(solar_declination) * parent.sin(PApplet.PI * solar_time /12); 
    float AJC = parent.cos(radians(latitude)) * parent.sin(solar_declination) + parent.sin(radians(latitude)) * parent.cos(solar_declination) * parent.cos(PApplet.PI * solar_time /12); 
    float AMTH = PApplet.atan2(OPP, -AJC);
    
    phiS = -AMTH;
    // The zenith angle is 90 degrees minus the altitude; the azimuth is negated to fit the phi
    // convention of setSunVector().
    thetaS = (PApplet.PI/2) - ALT;
    
    setSunVector(thetaS, phiS);
  }
  
  private float radians(float x) { return x/180f * PApplet.PI; }
}
