/*
 * Starts the map window from the launch arguments. main checks the count and shows a frame, and
 * createViewer keeps the session arguments in static fields, attaches the tile server and reads
 * the locations file from a URL line by line. createMarker turns each record into a marker on one
 * layer, telling server locations, user locations and accesses apart by field count and an empty
 * first field. The access lines it collects are handed to the viewer only after the whole file is
 * read.
 */
package com.dorrerio.geomap;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.swing.JFrame;

/**
 * The JNLP application that the web application launches: a window with the map of the server
 * locations, the user locations and their accesses of one test run.
 */
public class GeoMap {

  /**
   * Static, so createViewer sets them once per launch for any code in the process; they are null
   * until it runs.
   */
  static String imgPath;
  static String testRun;
  static String userName;
  static String userType;
  static String groupName;
  static BasicService basicService;

  private static final Color SERVER_COLOR = Color.BLUE;

  public static void main(String[] args) throws Exception {
    // Arguments 0 to 6 are required; the eighth, the label mode, is optional.
    if (args.length < 7) {
      System.err.println("usage: GeoMap imgPath testRun userName userType groupName dataUrl tileServerUrl [TimeAndLocation|ShowTime|ShowLocationName]");
      System.exit(1);
    }
    JFrame frame = new JFrame("GeoMap");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.add(createViewer(args));
    frame.setSize(1024, 700);
    frame.setVisible(true);
  }

  /**
   * Takes the arguments of main, looks up the BasicService and builds the map of the locations
   * file: one DefaultMapLayer with a marker for each record.
   */
  static EnhancedMapViewer createViewer(String[] args) throws Exception {
    imgPath = args[0];
    testRun = args[1];
    userName = args[2];
    userType = args[3];
    groupName = args[4];
    basicService = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
    String labelMode = args.length > 7 ? args[7] : "TimeAndLocation";

    EnhancedMapViewer viewer = new EnhancedMapViewer();
    // The source must be set before setZoom, which clamps to its zoom range; at zoom 0 it centres
    // the view at 128,128, which setZoom(2) scales to 512,512.
    viewer.setMapSource(new SlippyMapSource(args[6]));
    DefaultMapLayer layer = new DefaultMapLayer();
    viewer.tileController.getMapLayers().add(layer);
    ArrayList<String> accessLines = new ArrayList<>();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(args[5]).openStream(), StandardCharsets.UTF_8))) {
      String line;
      // number counts every line, blank and comment lines too, so the message names the file's own
      // line; an IOException from the URL ends createViewer, while a RuntimeException from one
      // record only skips that line.
      for (int number = 1; (line = in.readLine()) != null; number++) {
        if (line.isBlank() || line.startsWith("#"))
          continue;
        try {
          layer.addMapMarker(createMarker(line.trim(), labelMode, accessLines), viewer);
        } catch (RuntimeException e) {
          System.err.println("line " + number + " skipped: " + e);
        }
      }
    }
    viewer.setAccessName(accessLines);
    viewer.setZoomContolsVisible(true);
    // at zoom 2 the whole world is 1024 px wide, so the window shows every location of a test run
    viewer.setZoom(2);
    return viewer;
  }

  /**
   * Makes the marker of one record: "name|lat|lon" is a server location, "|name|lat|lon|time|color"
   * a user location and "location|access|lat|lon|time|color" an access at that location, whose
   * line is added to accessLines.
   */
  private static MapMarkerDot createMarker(String line, String labelMode, ArrayList<String> accessLines) {
    String[] fields = line.split("\\|");
    // split drops trailing empty fields, and a server line such as name|lat|lon has 3; anything
    // under 6 fields is parsed as a server location, drawn blue at size 5 with response time
    // 000.00.
    if (fields.length < 6) {
      ActalServerLocation server = new ActalServerLocation(line);
      String name = server.getActualServerName();
      return new MapMarkerDot(name, name, SERVER_COLOR, server.getActualServerLoclatitute(), server.getActualServerLoclongitute(), "000.00", labelMode, 5);
    }
    AccessLocationAndAccess record = new AccessLocationAndAccess(line);
    String time = record.getAccessLocationOverAllResponceTime();
    Color color = Color.decode(record.getColor());
    // A time or color that doesn't parse throws NumberFormatException, so the line is skipped; a
    // time of 0 still gives the minimum size 5.
    double size = Math.max(5, Double.parseDouble(time) * MapMarkerDot.UNIT_RES_TIME);
    // A user location line starts with |, so its first field is empty; an access carries its
    // location name there.
    boolean access = !fields[0].isEmpty();
    if (access)
      accessLines.add(line);
    // For an access the location goes where a user location passes its own name; the tests find
    // such a marker by its access name and read the location as its tooltip text.
    return new MapMarkerDot(access ? fields[0] : record.getAccessName(), record.getAccessName(), color, record.getAccessLocationlatitute(), record.getAccessLocationlongitute(), time, labelMode, size);
  }
}
