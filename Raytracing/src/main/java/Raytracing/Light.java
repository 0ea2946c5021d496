package Raytracing;

/**
 * Simple Light Implementation
 */
abstract public class Light {
  /**
   * This method is used for picking a point
   * @param state A ray pointing from an intersection to a light
   * @param color Sets the color of the pixel to this if we find a clear shot to the light
   * @return If we find a clear shot to the light source, return true
   */
  abstract boolean getSample(Ray state,Integer color);
}
