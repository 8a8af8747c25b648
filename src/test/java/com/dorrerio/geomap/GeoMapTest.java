/*
 * Builds viewers through GeoMap.createViewer from the sample locations file or a temporary file,
 * then checks the markers, tooltips and drill-down URLs. A BasicService set up once before any
 * viewer looks it up records each shown URL in a shared list instead of opening a browser. The
 * MapTests helpers paint the viewer and send mouse moves and clicks to marker positions.
 */
package com.dorrerio.geomap;

import static com.dorrerio.geomap.MapTests.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Point;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.jnlp.ServiceManagerStub;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

public class GeoMapTest {

  /**
   * Expected start and end of each drill-down URL, made from test run 7 and the user, type and
   * group that viewerOf passes.
   */
  private static final String DRILLDOWN = "http://localhost/analysis/anlsRedirect.jsp?testRun=7&strOprName=drilldown&WAN_ENV=1";
  private static final String SESSION = "&sesLoginName=user&sessUserType=admin&sessGroupName=group";
  /**
   * Static and shared by every test; the test that checks it clears it first.
   */
  private static final List<String> shown = new ArrayList<>();

  @BeforeClass
  public static void installBasicService() {
    BasicService basicService = new BasicService() {
      public URL getCodeBase() {
        return null;
      }

      public boolean isOffline() {
        return false;
      }

      public boolean showDocument(URL url) {
        return shown.add(url.toString());
      }

      public boolean isWebBrowserSupported() {
        return false;
      }
    };
    // Returns the same service for any name, so the lookup in createViewer gets it.
    ServiceManager.setServiceManagerStub(new ServiceManagerStub() {
      public Object lookup(String name) {
        return basicService;
      }

      public String[] getServiceNames() {
        return new String[] {"javax.jnlp.BasicService"};
      }
    });
  }

  private static EnhancedMapViewer viewerOf(File data) throws Exception {
    // Seven arguments, so the label mode takes its default; NO_TILES is passed as the tile server
    // URL.
    EnhancedMapViewer viewer = GeoMap.createViewer(new String[] {"http://localhost/analysis/", "7", "user", "admin", "group",
        data.toURI().toString(), NO_TILES});
    // A size is needed before positions resolve, since getMapPosition returns null for every point
    // of a panel of size 0.
    viewer.setSize(800, 600);
    paint(viewer);
    return viewer;
  }

  private static DefaultMapLayer layerOf(EnhancedMapViewer viewer) {
    // The locations layer is the only map layer createViewer adds.
    return (DefaultMapLayer) viewer.tileController.getMapLayers().get(0);
  }

  /** moves the pointer onto the marker, or clicks it */
  private static void onMarker(EnhancedMapViewer viewer, String name, boolean click) {
    MapMarker marker = layerOf(viewer).findMapMarkerByName(name);
    Point p = viewer.getMapPosition(marker.getLat(), marker.getLon());
    if (click)
      click(viewer, p.x, p.y, 1);
    else
      move(viewer, p.x, p.y);
  }

  private static List<String> tooltipLines(EnhancedMapViewer viewer) {
    List<String> lines = new ArrayList<>();
    for (Component label : viewer.tooltip.header.getComponents())
      lines.add(((JLabel) label).getText());
    return lines;
  }

  @Test
  public void sampleGivesAMarkerForEveryRecordAndTheAccessNames() throws Exception {
    EnhancedMapViewer viewer = viewerOf(new File("stubs/locations.txt"));
    DefaultMapLayer layer = layerOf(viewer);
    // The file gives 12 markers; access names come in file order, a server keeps size 5 and
    // response time 000.00, and an access is found by its access name with its location as
    // tooltip.
    assertEquals(12, layer.getMapMarkerList().size());
    assertEquals(List.of("Telephone(56K)", "DSL", "Cable", "Telephone(28K)"), viewer.accessName);
    assertEquals("000.00", layer.findMapMarkerByName("Oregon DC").getResponseTime());
    MapMarkerDot cable = (MapMarkerDot) layer.findMapMarkerByName("Cable");
    assertEquals("New York", cable.getTooltipText());
    assertEquals(9, cable.markerSize());
    assertEquals(5, ((MapMarkerDot) layer.findMapMarkerByName("Oregon DC")).markerSize());
  }

  @Test
  public void lineThatDoesNotParseIsSkipped() throws Exception {
    File data = File.createTempFile("locations", ".txt");
    data.deleteOnExit();
    // A server, a server whose latitude doesn't parse, a blank line, a comment and one access:
    // only the first and last become markers.
    Files.writeString(data.toPath(), "Paris DC|48.85|2.35\nBad DC|north|2.35\n\n# note\nParis|DSL|48.85|2.35|0.50|#006400\n");
    DefaultMapLayer layer = layerOf(viewerOf(data));
    assertEquals(2, layer.getMapMarkerList().size());
    assertNull(layer.findMapMarkerByName("Bad DC"));
  }

  @Test
  public void rollOverShowsServerLocationUserLocationAndAccessTooltips() throws Exception {
    EnhancedMapViewer viewer = viewerOf(new File("stubs/locations.txt"));
    onMarker(viewer, "Oregon DC", false);
    assertTrue(viewer.tooltip.isVisible());
    List<String> lines = tooltipLines(viewer);
    // The header line at index 1 is left unchecked.
    assertEquals(" Server Location ", lines.get(0));
    assertEquals(" Location Name : Oregon DC", lines.get(2));
    onMarker(viewer, "New York", false);
    lines = tooltipLines(viewer);
    assertEquals(List.of(" User Location ", " Location Name : New York", " Overall Average Response Time : 2.10 (sec)"),
        List.of(lines.get(0), lines.get(2), lines.get(3)));
    onMarker(viewer, "Cable", false);
    lines = tooltipLines(viewer);
    assertEquals(List.of(" Average Response Time", " Location Name : New York", " Cable : 0.80 (sec)"),
        List.of(lines.get(0), lines.get(2), lines.get(3)));
  }

  @Test
  public void clickHandsTheDrillDownUrlToTheBasicService() throws Exception {
    EnhancedMapViewer viewer = viewerOf(new File("stubs/locations.txt"));
    shown.clear();
    onMarker(viewer, "Telephone(56K)", true);
    onMarker(viewer, "DSL", true);
    onMarker(viewer, "London", true);
    // Accesses add userAccess and userLocation to the URL; a user location adds only userLocation.
    assertEquals(List.of(DRILLDOWN + "&userAccess=56K&userLocation=London" + SESSION,
        DRILLDOWN + "&userAccess=DSL&userLocation=London" + SESSION,
        DRILLDOWN + "&userLocation=London" + SESSION), shown);
  }
}
