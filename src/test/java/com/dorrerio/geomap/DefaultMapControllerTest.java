/*
 * Sends mouse events made by the MapTests helpers to a viewer and checks how DefaultMapController
 * moves or zooms it, or passes the click on.
 */
package com.dorrerio.geomap;

import static com.dorrerio.geomap.MapTests.*;
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class DefaultMapControllerTest {

  @Test
  public void movementButtonIsOneToThreeAndOnlyItDrags() throws Exception {
    JMapViewer viewer = prepare(new JMapViewer(), NO_TILES);
    DefaultMapController controller = controllerOf(viewer);
    // A button outside 1 to 3 is refused.
    assertThrows(RuntimeException.class, () -> controller.setMovementMouseButton(4));

    controller.setMovementMouseButton(MouseEvent.BUTTON3);
    // A drag with a button other than the movement button leaves center at 512,512.
    drag(viewer, MouseEvent.BUTTON1, MouseEvent.BUTTON1_DOWN_MASK, 100, 100, 150, 100);
    assertEquals(new Point(512, 512), viewer.center);
    drag(viewer, MouseEvent.BUTTON3, MouseEvent.BUTTON3_DOWN_MASK, 100, 100, 150, 100);
    // Dragging 50 px to the right moves center 50 px west, so the map follows the pointer.
    assertEquals(new Point(462, 512), viewer.center);
  }

  @Test
  public void movementOffKeepsTheMapWhereItIs() throws Exception {
    JMapViewer viewer = prepare(new JMapViewer(), NO_TILES);
    controllerOf(viewer).setMovementEnabled(false);
    drag(viewer, MouseEvent.BUTTON1, MouseEvent.BUTTON1_DOWN_MASK, 100, 100, 150, 120);
    assertEquals(new Point(512, 512), viewer.center);
  }

  @Test
  public void doubleClickZoomOffPassesTheClickOnInstead() throws Exception {
    JMapViewer viewer = prepare(new JMapViewer(), NO_TILES);
    controllerOf(viewer).setDoubleClickZoomEnabled(false);
    Point[] clicked = new Point[1];
    viewer.addExternalMouseClickListener((marker, coord, p, n) -> clicked[0] = p);
    click(viewer, 200, 100, 2);
    // The double click leaves the zoom at 2, and the listener gets the clicked screen point.
    assertEquals(2, viewer.zoom);
    assertEquals(new Point(200, 100), clicked[0]);
  }
}
