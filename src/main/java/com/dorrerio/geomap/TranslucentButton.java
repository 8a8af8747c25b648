/*
 * A JButton painted through a half transparent copy of the Graphics; JMapViewer uses it for its
 * zoom and direction controls.
 */
package com.dorrerio.geomap;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JButton;

/**
 * Button drawn half transparent, so the map shows through it.
 */
@SuppressWarnings("serial")
public class TranslucentButton extends JButton {

  public TranslucentButton(String text, String toolTipText) {
    super(text);
    setToolTipText(toolTipText);
    // No margins, so the text fits the 28 px buttons JMapViewer makes.
    setMargin(new Insets(0, 0, 0, 0));
    setOpaque(false);
  }

  @Override
  protected void paintComponent(Graphics g) {
    // A copy, so the 0.5 alpha applies to this button only and the caller's Graphics stays opaque.
    Graphics2D g2d = (Graphics2D) g.create();
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
    super.paintComponent(g2d);
    g2d.dispose();
  }
}
