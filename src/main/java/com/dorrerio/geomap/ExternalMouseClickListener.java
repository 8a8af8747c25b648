package com.dorrerio.geomap;

import java.awt.Point;

/**
 * Callback for a click on the map, with the marker hit, its coordinate, screen point and mouse button.
 */
public interface ExternalMouseClickListener {

  public void mouseClicked(MapMarker marker, Coordinate coord, Point point, int mouseButton);

   
}
