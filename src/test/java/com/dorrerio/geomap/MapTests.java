/*
 * Builds the viewer that every map test starts from and feeds it synthetic input. prepare returns
 * the same viewer it was given, and paint renders it once into an image whose pixels the tests
 * read. The mouse helpers dispatch events straight to a component, so its listeners have run by
 * the time the call returns.
 */
package com.dorrerio.geomap;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/**
 * Shared steps of the map tests: an 800x600 viewer at zoom 2 centred on 0,0, painting it, and
 * mouse events as the toolkit sends them.
 */
class MapTests {

  /** no tile server listens there: tiles fail and leave the background */
  static final String NO_TILES = "http://127.0.0.1:9";

  static <T extends JMapViewer> T prepare(T viewer, String tileUrl) {
    viewer.setMapSource(new SlippyMapSource(tileUrl));
    viewer.setSize(800, 600);
    viewer.setZoom(2);
    return viewer;
  }

  static BufferedImage paint(JMapViewer viewer) {
    // TYPE_INT_RGB has no alpha, so any pixel left unpainted reads as opaque black.
    BufferedImage image = new BufferedImage(viewer.getWidth(), viewer.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    viewer.paint(g);
    g.dispose();
    return image;
  }

  static void mouse(Component c, int id, int modifiers, int x, int y, int clickCount, int button) {
    // Uses time 0 and popupTrigger false; the event runs through the component's listeners on the
    // calling thread.
    c.dispatchEvent(new MouseEvent(c, id, 0, modifiers, x, y, clickCount, false, button));
  }

  /** presses the button at x1,y1, drags to x2,y2 (the first drag only records the point) and releases */
  static void drag(Component c, int button, int downMask, int x1, int y1, int x2, int y2) {
    mouse(c, MouseEvent.MOUSE_PRESSED, downMask, x1, y1, 1, button);
    mouse(c, MouseEvent.MOUSE_DRAGGED, downMask, x1, y1, 0, MouseEvent.NOBUTTON);
    mouse(c, MouseEvent.MOUSE_DRAGGED, downMask, x2, y2, 0, MouseEvent.NOBUTTON);
    mouse(c, MouseEvent.MOUSE_RELEASED, 0, x2, y2, 1, button);
  }

  static DefaultMapController controllerOf(JMapViewer viewer) {
    // Assumes the controller is the first registered mouse listener; any other listener in that
    // slot gives a ClassCastException.
    return (DefaultMapController) viewer.getMouseListeners()[0];
  }

  static void click(Component c, int x, int y, int clickCount) {
    // Sends only MOUSE_CLICKED, without the press and release events that would normally come
    // before it.
    mouse(c, MouseEvent.MOUSE_CLICKED, 0, x, y, clickCount, MouseEvent.BUTTON1);
  }

  static void move(Component c, int x, int y) {
    mouse(c, MouseEvent.MOUSE_MOVED, 0, x, y, 0, MouseEvent.NOBUTTON);
  }
}
