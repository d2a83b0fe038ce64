package lt.selmera.util;

import java.awt.Color;

/**
 * A utility class that provides functionality for manipulating
 * and combining colors.
 *
 */
public final class Colors {

  /**
   * Scales a color's brightness by a factor.
   * @param c the color to transform
   * @param factor the factor by which to scale the brightness
   * (e.g. 1.2d for +20%)
   * @return the new color
   */
   
  public static Color scaleBrightness (Color c, double factor) {
    float[] hsb = new float[3];
    Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), hsb);
    hsb[2] *= factor;
    if (hsb[2]>1.0f) hsb[2] = 1.0f;
    return Color.getHSBColor(hsb[0], hsb[1], hsb[2]);
  }
  
  /**
   * Scales a color's brightness by a factor.
   * @param c the color to transform
   * @param factor the factor by which to scale the brightness
   * (e.g. 1.2d for +20%)
   * @return the new color value in RGB
   */
  public static int scaleBrightnessRgb (int c, double factor) {
    float[] hsb = new float[3];
    Color.RGBtoHSB(red(c), green(c), blue(c), hsb);
    hsb[2] *= factor;
    if (hsb[2]>1.0f) hsb[2] = 1.0f;
    return Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]);
  }
  
  /**
   * Packs RGB components into a single value.
   * @param r the red component (between 0x00 and 0xFF)
   * @param g the green component (between 0x00 and 0xFF)
   * @param b the blue component (between 0x00 and 0xFF)
   * @return this color packed into an int in 0xFFRRGGBB order
   */
  public static int rgb (int r, int g, int b) {
    return 0xff000000 | r << 16 | g << 8 | b;
  }
  
  /**
   * Packs RGB components into a single value.
   * Ensures all components are between the values of
   * 0 and 255 by clipping.
   * @param r the red component (between 0x00 and 0xFF)
   * @param g the green component (between 0x00 and 0xFF)
   * @param b the blue component (between 0x00 and 0xFF)
   * @return this color packed into an int in 0xFFRRGGBB order
   */
  public static int clampedRgb (int r, int g, int b) {
    if (r<0) r=0;
    if (r>0xFF) r=0xFF;
    if (g<0) g=0;
    if (g>0xFF) g=0xFF;
    if (b<0) b=0;
    if (b>0xFF) b=0xFF;
    
    return 0xff000000 | r << 16 | g << 8 | b;
  }
  
  /**
   * Packs ARGB components into a single value.
   * @param a the alpha component (between 0x00 and 0xFF)
   * @param r the red component (between 0x00 and 0xFF)
   * @param g the green component (between 0x00 and 0xFF)
   * @param b the blue component (between 0x00 and 0xFF)
   * @return this color packed into an int in 0xAARRGGBB order
   */
  public static int argb (int a, int r, int g, int b) {
    return a << 24 | r << 16 | g << 8 | b;
  }
  
    /**
   * Packs ARGB components into a single value.
   * Ensures all components are between the values of
   * 0 and 255 by clipping.
   * @param a the alpha component (between 0x00 and 0xFF)
   * @param r the red component (between 0x00 and 0xFF)
   * @param g the green component (between 0x00 and 0xFF)
   * @param b the blue component (between 0x00 and 0xFF)
   * @return this color packed into an int in 0xAARRGGBB order
   */
  public static int clampedArgb (int a, int r, int g, int b) {
    if (a<0) a=0;
    if (a>0xFF) a=0xFF;
    if (r<0) r=0;
    if (r>0xFF) r=0xFF;
    if (g<0) g=0;
    if (g>0xFF) g=0xFF;
    if (b<0) b=0;
    if (b>0xFF) b=0xFF;
    
    return a << 24 | r << 16 | g << 8 | b;
  }

  /**
   * Computes the gray level of this color.
   * @return the average of the red, green and blue components
   */
  public static int grayscale (int c) {
    return ((c & 0xff) + (c >> 8 & 0xff) + (c >> 16 & 0xff)) / 3;
  }

  /**
   * Gets the alpha (opacity) component of this color.
   * @param c the color value
   */
  public static int alpha (int c) {
    return c >> 24 & 0xff;
  }
  
  /**
   * Gets the red component of this color.
   * @param c the color value
   */
  public static int red (int c) {
    return c >> 16 & 0xff;
  }
  
  /**
   * Gets the green component of this color.
   * @param c the color value
   */
  public static int green (int c) {
    return c >> 8 & 0xff;
  }
  
  /**
   * Gets the blue component of this color.
   * @param c the color value
   */
  public static int blue (int c) {
    return c & 0xff;
  }
}
