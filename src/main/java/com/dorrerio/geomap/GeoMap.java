package com.dorrerio.geomap;

import javax.jnlp.BasicService;

/**
 * The JNLP application that the web application launches: a window with the map of the server
 * locations, the user locations and their accesses of one test run.
 */
public class GeoMap {

  static String imgPath;
  static String testRun;
  static String userName;
  static String userType;
  static String groupName;
  static BasicService basicService;
}
