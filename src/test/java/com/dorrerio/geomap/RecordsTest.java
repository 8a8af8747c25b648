/*
 * Checks the plain data records. The two location classes parse one pipe-separated line in their
 * constructors and throw on a bad line rather than build a partial object. Coordinate must survive
 * Java serialization.
 */
package com.dorrerio.geomap;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class RecordsTest {

  @Test
  public void serverLocationParsesAndRejectsShortOrBadLines() {
    // The fields are name, latitude and longitude, in that order.
    ActalServerLocation server = new ActalServerLocation("Frankfurt|50.11|8.68");
    assertEquals("Frankfurt", server.getActualServerName());
    // A delta of 0 demands exactly the double parsed from the text.
    assertEquals(50.11, server.getActualServerLoclatitute(), 0);
    assertEquals(8.68, server.getActualServerLoclongitute(), 0);
    // Too few fields surface as an array index error from the split line, and a non-numeric
    // coordinate surfaces as a parse error.
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> new ActalServerLocation("Frankfurt|50.11"));
    assertThrows(NumberFormatException.class, () -> new ActalServerLocation("Frankfurt|north|8.68"));
  }

  @Test
  public void accessParsesAndRejectsShortOrBadLines() {
    // Six fields: the first is not read back here, then access name, latitude, longitude, response
    // time (kept as text) and colour.
    AccessLocationAndAccess access = new AccessLocationAndAccess("London|DSL|51.5|-0.1|0.95|#006400");
    assertEquals("DSL", access.getAccessName());
    assertEquals(51.5, access.getAccessLocationlatitute(), 0);
    assertEquals(-0.1, access.getAccessLocationlongitute(), 0);
    assertEquals("0.95", access.getAccessLocationOverAllResponceTime());
    assertEquals("#006400", access.getColor());
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> new AccessLocationAndAccess("London|DSL|51.5|-0.1|0.95"));
    assertThrows(NumberFormatException.class, () -> new AccessLocationAndAccess("London|DSL|51.5|west|0.95|#006400"));
  }

  @Test
  public void coordinateSurvivesSerializationAndPrintsLatitudeFirst() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      // The stream is closed before reading, so all bytes are flushed into the array.
      out.writeObject(new Coordinate(51.5, -0.1));
    }
    Coordinate read = (Coordinate) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertEquals(51.5, read.getLat(), 0);
    assertEquals(-0.1, read.getLon(), 0);
    assertEquals("Coordinate[51.5, -0.1]", read.toString());
  }
}
