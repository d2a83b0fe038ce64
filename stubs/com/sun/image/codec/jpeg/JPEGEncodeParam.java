// Stand-in for the JDK's removed internal JPEG codec API: holds the settings that JPEGImageEncoder writes through javax.imageio.
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {
  /** The JFIF density unit code for dots per inch. */
  public static final int DENSITY_UNIT_DOTS_INCH = 1;

  float quality = 0.75f;
  int densityUnit;
  int xDensity = 1;
  int yDensity = 1;

  /** Sets the compression quality (0..1); baseline is always written, so the flag is ignored. */
  public void setQuality(float quality, boolean forceBaseline) {
    this.quality = quality;
  }

  public void setDensityUnit(int unit) {
    densityUnit = unit;
  }

  public void setXDensity(int density) {
    xDensity = density;
  }

  public void setYDensity(int density) {
    yDensity = density;
  }
}
