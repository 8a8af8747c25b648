/*
 * Outlines each tile as a square; tileSize stays 0 until startPainting sets 256, and no map source
 * is supplied.
 */
package com.dorrerio.geomap;

import java.awt.Graphics;

public class MapGridLayer implements MapTileLayer {

  protected int tileSize;

  
  @Override
  public MapSource getMapSource() {
    return null;
  }

  @Override
  public void paintTile(Graphics g, int x, int y, int tilex, int tiley, int zoom) {
    g.drawRect(x, y, tileSize, tileSize);
  }

  @Override
  public void startPainting(MapSource mapSource) {
    tileSize = 256;
  }

  
}
