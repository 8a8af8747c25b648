package com.dorrerio.geomap;

import java.awt.Point;

/**
 * Marker layer whose hit test returns the marker under a point, or null.
 */
public interface MapMarkerLayer extends MapLayer {
    /**
     * returns the marker, if inside, or null otherwise
     * 
     * @param map
     * @param point
     * @return marker or null
     */
    public MapMarker checkPointOnMarker(JMapViewer map, Point point, int mouseButton);
}
