/*
 * Checks DefaultMapLayer: adding, finding and removing markers, and that hiding the markers stops
 * both painting and hit testing on a JMapViewer.
 */
package com.dorrerio.geomap;

import static com.dorrerio.geomap.MapTests.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;

import org.junit.Test;

public class DefaultMapLayerTest {

  private static MapMarker marker(String name, double lat, double lon) {
    // Passes the name for both name arguments, with size 8 and a fixed response time and label
    // mode.
    return new MapMarkerDot(name, name, Color.RED, lat, lon, "1.00", "ShowTime", 8);
  }

  @Test
  public void markersAreAddedFoundIgnoringCaseAndRemoved() throws Exception {
    DefaultMapLayer layer = new DefaultMapLayer();
    MapMarker london = marker("London", 51.5, -0.1);
    layer.addMapMarker(marker("Paris", 48.9, 2.4));
    // The one and the two argument addMapMarker both put the marker in the list, in the order of
    // adding.
    layer.addMapMarker(london, layer);
    assertSame(london, layer.findMapMarkerByName("LONDON"));
    assertNull(layer.findMapMarkerByName("Rome"));

    // Index 1 is London, the second added, so removing it drops London from lookups.
    layer.removeMapMarker(layer.getMapMarkerList().get(1));
    assertNull(layer.findMapMarkerByName("london"));
    assertEquals(1, layer.getMapMarkerList().size());
  }

  @Test
  public void hiddenMarkersAreNeitherPaintedNorHit() throws Exception {
    JMapViewer viewer = prepare(new JMapViewer(), NO_TILES);
    DefaultMapLayer layer = new DefaultMapLayer();
    MapMarker centre = marker("Centre", 0, 0);
    layer.addMapMarker(centre);
    viewer.tileController.getMapLayers().add(layer);
    int background = viewer.mapSource.getBackgroundColor().getRGB();

    layer.setMapMarkerVisible(false);
    // The test expects the marker at 0,0 around pixel 400,300; while hidden, the background shows
    // there and no point near it hits.
    assertEquals(background, paint(viewer).getRGB(399, 299));
    assertNull(layer.checkPointOnMarker(viewer, new Point(400, 300), 1));

    layer.setMapMarkerVisible(true);
    assertEquals(Color.RED.getRGB(), paint(viewer).getRGB(399, 299));
    assertSame(centre, layer.checkPointOnMarker(viewer, new Point(400, 300), 1));
  }

  @Test
  public void aMarkerWithoutResponseTimeIsPaintedAsADot() throws Exception {
    JMapViewer viewer = prepare(new JMapViewer(), NO_TILES);
    DefaultMapLayer layer = new DefaultMapLayer();
    // A MapMarkerDot made without response time or size is still painted at its position.
    layer.addMapMarker(new MapMarkerDot("Depot", Color.BLUE, 0, 0));
    viewer.tileController.getMapLayers().add(layer);
    assertEquals(Color.BLUE.getRGB(), paint(viewer).getRGB(400, 300));
  }
}
