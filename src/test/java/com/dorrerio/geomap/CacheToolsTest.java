/*
 * Checks CacheTools: reading degree strings, writing them with hemisphere letters, distances,
 * azimuths, compass bearings and rot13.
 */
package com.dorrerio.geomap;

import static org.junit.Assert.*;

import org.junit.Test;

public class CacheToolsTest {

  @Test
  public void parsesDegreesAndMinutesOrSecondsAndRejectsBadText() {
    // Minutes are decimal: 54 + 34.2 / 60 = 54.57.
    assertEquals(54.57, CacheTools.convert("54:34.2"), 1e-9);
    assertEquals(54 + 34 / 60.0 + 12.5 / 3600, CacheTools.convert("54:34:12.5"), 1e-9);
    assertEquals(54 + 34.05 / 60, CacheTools.convert("54:34.05"), 1e-9);
    assertEquals(54 + 34 / 60.0 + 12.05 / 3600, CacheTools.convert("54:34:12.05"), 1e-9);
    assertEquals(-54.57, CacheTools.convert("-54:34.2"), 1e-9);
    assertEquals(-(54 + 34 / 60.0 + 12.5 / 3600), CacheTools.convert("-54:34:12.5"), 1e-9);
    // Rejected: no colon, 180 degrees, 60 minutes and minutes that are not a number.
    for (String bad : new String[] {"54.57", "180:00.0", "54:60.0", "54:x.2"})
      assertThrows(bad, IllegalArgumentException.class, () -> CacheTools.convert(bad));
  }

  @Test
  public void formatsWithHemispherePaddingAndMinutesOrSeconds() {
    assertEquals("N 54\u00b0 34.2", CacheTools.convert(54.57, CacheTools.DD_MM, true));
    assertEquals("W 007\u00b0 30", CacheTools.convert(-7.5, CacheTools.DD_MM, false));
    // -7.5125 is 7 degrees and 0.5125 * 60 = 30.75 minutes, which is 30' 45".
    assertEquals("W 7\u00b0 30' 45\"", CacheTools.convert(-7.5125, CacheTools.DD_MM_SS, false));
    assertEquals("S 3\u00b0 06' 0\"", CacheTools.convert(-3.1, CacheTools.DD_MM_SS, true));
    // Format code 3 throws.
    assertThrows(IllegalArgumentException.class, () -> CacheTools.convert(1.0, 3, true));
  }

  @Test
  public void distanceAzimuthAndBearing() {
    Coordinate origin = new Coordinate(0, 0);
    // Matches the arc of one degree on a sphere of 6371 km radius.
    assertEquals(111195, CacheTools.distance(origin, new Coordinate(1, 0)), 1);
    assertEquals("111.19 km", CacheTools.distanceAsString(origin, new Coordinate(1, 0), false));
    assertEquals(90, new CacheTools().azimuthTo(origin, new Coordinate(0, 1)), 1e-3);
    assertEquals("N", CacheTools.getBearingFromDeg(10));
    // N covers 10 degrees but not 12; 350, and 400, which wraps past 360, both fall back into N.
    assertEquals("NNE", CacheTools.getBearingFromDeg(12));
    assertEquals("N", CacheTools.getBearingFromDeg(350));
    assertEquals("N", CacheTools.getBearingFromDeg(400));
  }

  @Test
  public void rot13TwiceGivesTheTextBack() {
    // Letters shift 13 places and other characters stay, so rot13 applied twice gives the text
    // back.
    assertEquals("Uryyb, Jbeyq!", CacheTools.rot13("Hello, World!"));
    assertEquals("Hello, World!", CacheTools.rot13(CacheTools.rot13("Hello, World!")));
  }
}
