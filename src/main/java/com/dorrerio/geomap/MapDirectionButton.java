/*
 * Paints the translucent button rotated by the map's angle in degrees about the component's
 * center, e.g. a 60×40 button turns about (30,20).
 */
package com.dorrerio.geomap;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.net.MalformedURLException;

/**
 * Direction button
 * 
 */
@SuppressWarnings("serial")
public class MapDirectionButton extends TranslucentButton{
  JMapViewer map;
    
  public MapDirectionButton(JMapViewer map, String text) throws MalformedURLException {
    super(text, text);
    this.map = map;
  }
  
  public void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        // The original transform is restored after painting so the rotation does not leak into
        // later painting on the same Graphics.
        AffineTransform original = g2d.getTransform();
        AffineTransform at = (AffineTransform) original.clone();
        //compute the center of the component
        int centerX = this.getWidth() / 2;
        int centerY = this.getHeight() / 2;
        //rotate with respect to the center of the component
        at.rotate(Math.toRadians(map.getAngle()), centerX, centerY);
        g2d.setTransform(at);
        super.paintComponent(g);
        g2d.setTransform(original);
    }
}
