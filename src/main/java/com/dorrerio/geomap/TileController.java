/*
 * Loads, caches and draws map tiles as the first tile layer of a JMapViewer, and holds the lists
 * of tile and map layers the viewer paints. paintTile runs on the painting thread and hands each
 * missing tile to two loader threads, which store the image and ask the map to repaint. The
 * concurrent map and set let both sides use the cache at once.
 */
package com.dorrerio.geomap;

import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Holds the layers of a map and its tiles. The tile images are the first tile layer, so layers
 * added after them, such as a MapGridLayer, draw over them. Each tile is loaded once, in the
 * background, kept in memory, and the map is repainted when it arrives.
 */
public class TileController implements MapTileLayer {

  private final JMapViewer map;
  private final List<MapLayer> mapLayers = new ArrayList<>();
  private final List<MapTileLayer> tileLayers = new ArrayList<>();
  private final Map<String, Image> tiles = new ConcurrentHashMap<>();
  /**
   * Every key ever asked for; a key stays here after a failed load, so that tile is not asked for
   * again.
   */
  private final Set<String> requested = ConcurrentHashMap.newKeySet();
  // Threads start with the first tile request, not with the controller.
  private final ExecutorService loader = Executors.newFixedThreadPool(2, r -> {
    Thread thread = new Thread(r, "tile loader");
    // Daemon, so pending loads don't keep the JVM running after the window closes.
    thread.setDaemon(true);
    return thread;
  });
  private MapSource mapSource;

  public TileController(JMapViewer map) {
    this.map = map;
    tileLayers.add(this);
  }

  /**
   * @return the layers painted over the tiles, and hit-tested, in order
   */
  public List<MapLayer> getMapLayers() {
    return mapLayers;
  }

  /**
   * @return the layers painted for each tile, in order, the tile images first
   */
  public List<MapTileLayer> getTileLayers() {
    return tileLayers;
  }

  @Override
  public MapSource getMapSource() {
    return mapSource;
  }

  @Override
  public void startPainting(MapSource mapSource) {
    this.mapSource = mapSource;
  }

  /**
   * Draws the tile if it is loaded, and otherwise asks for it once; a tile that fails to load
   * leaves the background.
   */
  @Override
  public void paintTile(Graphics g, int x, int y, int tilex, int tiley, int zoom) {
    // Read once, so the task uses the source of this paint even if a later startPainting changes
    // the field.
    MapSource source = mapSource;
    String key = source.getName() + "/" + zoom + "/" + tilex + "/" + tiley;
    Image image = tiles.get(key);
    if (image != null) {
      g.drawImage(image, x, y, null);
    } else if (requested.add(key)) {
      loader.execute(() -> {
        try (InputStream in = source.getTileUrlConnection(zoom, tilex, tiley).getInputStream()) {
          Image loaded = ImageIO.read(in);
          // ImageIO.read gives null when no reader knows the format; the tile then stays unloaded
          // like a failed one.
          if (loaded != null) {
            tiles.put(key, loaded);
            map.repaint();
          }
        } catch (IOException e) {
          // the tile stays unloaded
        }
      });
    }
  }
}
