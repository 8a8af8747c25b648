/*
 * Converts between degrees and world pixels for one tile size with the spherical Mercator
 * formulas; the X and Y methods invert the lon and lat ones up to the floor rounding.
 */
package com.dorrerio.geomap;

/**
 * The spherical Mercator projection of a tile source: converts longitude and latitude to world
 * pixels at a zoom level and back. At zoom z the world is (tileSize << z) pixels wide and high,
 * with 0,0 at the top left (180 W, about 85 N).
 */
public class MapSpace {

  private final int tileSize;

  public MapSpace(int tileSize) {
    this.tileSize = tileSize;
  }

  public int getTileSize() {
    return tileSize;
  }

  /**
   * @return width and height of the whole world in pixels at the given zoom
   */
  public int getMaxPixels(int zoom) {
    // 256 px tiles at zoom 2 give 1024; at zoom 18, the highest of SlippyMapSource, 256 << 18
    // still fits an int.
    return tileSize << zoom;
  }

  public int cLonToX(double lon, int zoom) {
    return (int) Math.floor((lon + 180.0) / 360.0 * getMaxPixels(zoom));
  }

  public int cLatToY(double lat, int zoom) {
    double sinLat = Math.sin(Math.toRadians(lat));
    // Latitude 0 gives 0.5, the middle row: 512 at zoom 2.
    double y = 0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI);
    return (int) Math.floor(y * getMaxPixels(zoom));
  }

  public double cXToLon(int x, int zoom) {
    return x * 360.0 / getMaxPixels(zoom) - 180.0;
  }

  public double cYToLat(int y, int zoom) {
    double n = Math.PI - 2 * Math.PI * y / getMaxPixels(zoom);
    return Math.toDegrees(Math.atan(Math.sinh(n)));
  }
}
