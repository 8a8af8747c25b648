package com.dorrerio.geomap;

import java.awt.Graphics2D;

/**
 * A layer drawn over the map, given the map offset, visible size and zoom.
 */
public interface MapLayer {
  
    /**
     * paints the layer on the given map
     *  
     * @param map
     *            The current map
     * @param g
     *            The graphics surface
     */ 
    public void paint(JMapViewer map, Graphics2D g, int mapx, int mapy, int width, 
                                   int height, int zoom);

}
