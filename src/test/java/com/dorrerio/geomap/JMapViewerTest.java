/*
 * Drives JMapViewer with synthetic mouse events and button clicks, then checks panning, zooming,
 * marker hits, the coordinates panel, the grid layer and tile loading. Each test starts from
 * MapTests.prepare. At zoom 2 the world is 1024 px wide, and world pixel 512,512 (latitude and
 * longitude 0) sits at screen 400,300.
 */
package com.dorrerio.geomap;

import static com.dorrerio.geomap.MapTests.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import tileserver.TileServer;

public class JMapViewerTest {

  @Test
  public void dragPansAndLeftDoubleClickZoomsInAtThePoint() throws Exception {
    JMapViewer viewer = prepare(new JMapViewer(), NO_TILES);
    Coordinate grabbed = viewer.getPosition(new Point(410, 300));
    // The map follows the pointer 40 px right and 20 px down, so the grabbed coordinate ends up
    // under 450,320.
    drag(viewer, MouseEvent.BUTTON1, MouseEvent.BUTTON1_DOWN_MASK, 410, 300, 450, 320);
    assertEquals(grabbed.toString(), viewer.getPosition(new Point(450, 320)).toString());

    Coordinate under = viewer.getPosition(new Point(200, 100));
    // A left double click zooms from 2 to 3 about the clicked point, so the coordinate under that
    // point stays in place.
    click(viewer, 200, 100, 2);
    assertEquals(3, viewer.zoom);
    assertEquals(under.toString(), viewer.getPosition(new Point(200, 100)).toString());
  }

  private static void press(JMapViewer viewer, String button) {
    // Clicks every child button with that label; doClick(0) fires its action with no press delay.
    for (Component c : viewer.getComponents())
      if (c instanceof JButton && button.equals(((JButton) c).getText()))
        ((JButton) c).doClick(0);
  }

  @Test
  public void directionAndZoomButtonsPanAndZoomAboutTheCentre() throws Exception {
    JMapViewer viewer = prepare(new JMapViewer(), NO_TILES);
    // Each arrow button pans 100 px, so right then down moves the centre from 512,512 to 612,612.
    press(viewer, ">");
    press(viewer, "v");
    assertEquals(new Point(612, 612), viewer.center);
    // Zooming in doubles world pixels, so the same place on the map is now at 1224,1224.
    press(viewer, "+");
    assertEquals(3, viewer.zoom);
    assertEquals(new Point(1224, 1224), viewer.center);
    press(viewer, "-");
    assertEquals(2, viewer.zoom);
    viewer.setZoom(25);
    assertEquals("the source's max zoom", 18, viewer.zoom);
  }

  @Test
  public void mapPositionIsThePointOfItsPosition() throws Exception {
    JMapViewer viewer = prepare(new JMapViewer(), NO_TILES);
    // Screen x 123 is 277 px west of 400. At 1024 px per 360 degrees that is -97.3828125 degrees.
    Coordinate c = viewer.getPosition(new Point(123, 456));
    Point p = viewer.getMapPosition(c.getLat(), c.getLon());
    assertTrue(p.distance(123, 456) <= 1);
    assertEquals(-277 * 360 / 1024.0, c.getLon(), 1e-9);
    // Longitude 170 is about 484 px east of the centre, near x 884, which is past the 800 px
    // width.
    assertNull("east of the view", viewer.getMapPosition(0, 170));
  }

  /** a layer with one marker at 0,0 (the centre, 400,300), painted so that it can be hit */
  private static DefaultMapLayer layerWithMarker(JMapViewer viewer, MapMarker marker, MapMarkerMouseListener listener) throws Exception {
    DefaultMapLayer layer = new DefaultMapLayer();
    layer.addMapMarker(marker, listener);
    viewer.tileController.getMapLayers().add(layer);
    paint(viewer);
    return layer;
  }

  @Test
  public void markerUnderThePointerIsRolledOverAndClicked() throws Exception {
    JMapViewer viewer = prepare(new JMapViewer(), NO_TILES);
    MapMarker marker = new MapMarkerDot("Here", "Here", Color.RED, 0, 0, "1.00", "ShowTime", 12);
    List<String> events = new ArrayList<>();
    layerWithMarker(viewer, marker, new MapMarkerMouseListener() {
      public void markerClicked(MapMarker m, Point position, int mouseButton) {
        events.add("clicked " + m.getName() + " " + mouseButton);
      }

      public void markerRolledOver(MapMarker m, Point position, boolean rolledOver) {
        events.add((rolledOver ? "over " : "out ") + m.getName());
      }
    });
    // 402,303 lies on the marker at 400,300 and 402,304 lies off it. The move to 420,300 adds no
    // event, because the pointer is already out.
    move(viewer, 402, 303);
    move(viewer, 402, 304);
    move(viewer, 420, 300);
    // The click is hit-tested at its own point, so it hits even though the last move left the
    // marker.
    click(viewer, 398, 298, 1);
    assertEquals(List.of("over Here", "out Here", "clicked Here 1"), events);
  }

  @Test
  public void externalListenerGetsEveryMapClickWithTheMarkerHit() throws Exception {
    JMapViewer viewer = prepare(new JMapViewer(), NO_TILES);
    MapMarker marker = new MapMarkerDot("Here", "Here", Color.RED, 0, 0, "1.00", "ShowTime", 12);
    layerWithMarker(viewer, marker, null);
    List<Object> clicks = new ArrayList<>();
    // The listener is called for every click, with a null marker on a miss; in that case this
    // lambda keeps the point instead.
    viewer.addExternalMouseClickListener((m, coord, p, n) -> clicks.add(m == null ? p : m));
    click(viewer, 400, 300, 1);
    click(viewer, 100, 500, 1);
    assertEquals(List.of(marker, new Point(100, 500)), clicks);
  }

  @Test
  public void coordsPanelShowsThePointerPositionAndAClickSwitchesToSeconds() throws Exception {
    EnhancedMapViewer viewer = prepare(new EnhancedMapViewer(), NO_TILES);
    assertSame(viewer, viewer.coordsPanel.getParent());
    // 200 px east of the centre at zoom 2 (1024 px for 360 degrees) is 70.3125 degrees
    move(viewer, 600, 300);
    assertEquals("N 00\u00b0 0   E 070\u00b0 18.75", viewer.coordsPanel.description.getText());
    // The click goes to the panel and switches the format. The move is repeated to write the text
    // again, and 18.75 minutes becomes 18' 45".
    click(viewer.coordsPanel, 5, 5, 1);
    move(viewer, 600, 300);
    assertEquals("N 0\u00b0 00' 0\"   E 70\u00b0 18' 45\"", viewer.coordsPanel.description.getText());
  }

  @Test
  public void gridLayerOutlinesEveryTile() throws Exception {
    JMapViewer viewer = prepare(new JMapViewer(), NO_TILES);
    viewer.tileController.getTileLayers().add(new MapGridLayer());
    // World pixel 0 lies at screen 400 - 512 = -112, so tile edges fall every 256 px from there.
    BufferedImage image = paint(viewer);
    // tiles start at screen x 144, 400, 656 and y 44, 300, 556
    assertEquals(Color.BLACK.getRGB(), image.getRGB(400, 450));
    assertEquals(Color.BLACK.getRGB(), image.getRGB(500, 556));
    // 420,450 is inside a tile, and with no tile server that tile keeps the background colour.
    assertEquals(viewer.mapSource.getBackgroundColor().getRGB(), image.getRGB(420, 450));
  }

  @Test
  public void tilesLoadFromTheTileServer() throws Exception {
    HttpServer server = TileServer.start(0);
    try {
      JMapViewer viewer = prepare(new JMapViewer(), "http://127.0.0.1:" + server.getAddress().getPort());
      int pixel = paint(viewer).getRGB(420, 450);
      // Repaints every 50 ms for up to 10 s until the fill shows, since the tile may arrive after
      // the first paint.
      for (long end = System.currentTimeMillis() + 10000; pixel != TileServer.FILL.getRGB() && System.currentTimeMillis() < end; Thread.sleep(50))
        pixel = paint(viewer).getRGB(420, 450);
      assertEquals(TileServer.FILL.getRGB(), pixel);
    } finally {
      server.stop(0);
    }
  }
}
