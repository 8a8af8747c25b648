/*
 * Base for mouse controllers: the constructor keeps the map and registers the controller as its
 * mouse and motion listener when it implements those interfaces, so subclasses need no
 * registration of their own.
 */
package com.dorrerio.geomap;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Base of the classes that turn mouse input into map actions. A controller that is a mouse or
 * mouse motion listener is registered with its map as one.
 */
public abstract class JMapController {

  protected JMapViewer map;

  public JMapController(JMapViewer map) {
    this.map = map;
    if (this instanceof MouseListener)
      map.addMouseListener((MouseListener) this);
    if (this instanceof MouseMotionListener)
      map.addMouseMotionListener((MouseMotionListener) this);
  }
}
