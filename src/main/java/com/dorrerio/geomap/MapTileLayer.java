/*
 * Lets JMapViewer paint layers tile by tile; TileController implements it to draw the tile images.
 */
package com.dorrerio.geomap;

import java.awt.Graphics;

/**
 * A layer painted tile by tile: startPainting once a paint, then paintTile for each visible tile
 * at its screen position x, y.
 */
public interface MapTileLayer {

  MapSource getMapSource();

  void startPainting(MapSource mapSource);

  void paintTile(Graphics g, int x, int y, int tilex, int tiley, int zoom);
}
