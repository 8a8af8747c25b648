package com.dorrerio.geomap;

import java.awt.Point;

/**
 * Marker events: clicks, and rollover where rolledOver is true on entering and false on leaving.
 */
public interface MapMarkerMouseListener {
  
  public void markerClicked(MapMarker marker, Point position, int mouseButton);
  
  public void markerRolledOver(MapMarker marker, Point position, boolean rolledOver);
}
