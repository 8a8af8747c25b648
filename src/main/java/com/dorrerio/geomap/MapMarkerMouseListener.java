package com.dorrerio.geomap;

import java.awt.Point;

/**
 * Marker events: clicks, and rollover where b is true on entering and false on leaving.
 */
public interface MapMarkerMouseListener {
  
  public void markerClicked(MapMarker marker, Point point, int type);
  
  public void markerRolledOver(MapMarker marker, Point p_second,boolean b);
}
