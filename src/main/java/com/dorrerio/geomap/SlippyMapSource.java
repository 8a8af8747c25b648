/*
 * Describes one tile server for the viewer and TileController: its zoom range, projection,
 * background color and the URL of each tile.
 */
package com.dorrerio.geomap;

import java.awt.Color;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Slippy-map tiles: 256 px PNG tiles at baseUrl/zoom/x/y.png, zoom 0 to 18, kept in memory only.
 */
public class SlippyMapSource implements MapSource {

  private final String baseUrl;
  private final MapSpace mapSpace = new MapSpace(256);

  /**
   * @param baseUrl the tile server's base URL, without a trailing "/"
   */
  public SlippyMapSource(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public int getMaxZoom() {
    return 18;
  }

  public int getMinZoom() {
    return 0;
  }

  public TileUpdate getTileUpdate() {
    return TileUpdate.None;
  }

  public String getName() {
    // TileController starts its tile keys with this, so sources at different URLs never share
    // cached tiles.
    return baseUrl;
  }

  public HttpURLConnection getTileUrlConnection(int zoom, int tilex, int tiley) throws IOException {
    // Zoom 2, tile 1,3 gives baseUrl/2/1/3.png; the caller connects by reading the returned
    // connection.
    URL url = new URL(baseUrl + "/" + zoom + "/" + tilex + "/" + tiley + "." + getTileType());
    return (HttpURLConnection) url.openConnection();
  }

  public String getTileType() {
    return "png";
  }

  public boolean allowFileStore() {
    return false;
  }

  public MapSpace getMapSpace() {
    return mapSpace;
  }

  public String getStoreName() {
    return getName();
  }

  public Color getBackgroundColor() {
    // Shows wherever no tile is painted.
    return new Color(170, 211, 223);
  }
}
