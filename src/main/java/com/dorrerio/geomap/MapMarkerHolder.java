/*
 * Pairs a marker with an optional mouse listener and a reused screen rectangle for hit testing.
 */
package com.dorrerio.geomap;

import java.awt.Point;
import java.awt.Rectangle;

public class MapMarkerHolder {

    private MapMarker mapMarker;
    private Rectangle boundingRect;
    private MapMarkerMouseListener mouselistener;
    
    public MapMarkerHolder(MapMarker marker, MapMarkerMouseListener mouselistener){
      this.mapMarker = marker;
      this.boundingRect = new Rectangle();
      setMouselistener(mouselistener);
    }
    
    public MapMarkerHolder(MapMarker marker){
      this(marker, null);
    }

    public MapMarkerMouseListener getMouselistener() {
      return mouselistener;
    }

    public void setMouselistener(MapMarkerMouseListener mouselistener) {
      this.mouselistener = mouselistener;
    }

    public Rectangle getBoundingRect() {
      return boundingRect;
    }
    
    /**
     * Subtracts the marker's rectangle offset from position, e.g. a MapMarkerDot gives x=5, y=5,
     * 10×10, so at (100,50) the result is (95,45,10,10).
     */
    public void calcBoundingRect(Point position){
      mapMarker.getBoundingRect(boundingRect);
      int x = position.x - boundingRect.x;
      int y = position.y - boundingRect.y;
      int w = boundingRect.width;
      int h = boundingRect.height;
      boundingRect.setBounds(x, y, w, h);
    }
    
    public MapMarker getMarker() {
      return mapMarker;
    }
}
