/*
 * Describes a tile provider: zoom range, an HTTP connection per zoom and tile index, its
 * TileUpdate mode, whether tiles may be stored on file, and map space.
 */
package com.dorrerio.geomap;

import java.awt.Color;
import java.io.IOException;
import java.net.HttpURLConnection;

public interface MapSource {

  public  enum TileUpdate {
	IfNoneMatch, ETag, IfModifiedSince, LastModified, None
  }

  int getMaxZoom();
  int getMinZoom();
  TileUpdate getTileUpdate();
  String getName();
  HttpURLConnection getTileUrlConnection(int zoom, int tilex, int tiley) throws IOException;
  String getTileType();
  
  boolean allowFileStore();
  
  MapSpace getMapSpace();
  String getStoreName();
  Color getBackgroundColor();
}
