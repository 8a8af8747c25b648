/*
 * Builds the tooltip shown over the map: a vertical box with a header panel of labels above a
 * description label, drawn on one translucent fill. setHeaderText replaces the header labels each
 * time it is called. The fill comes from getMyPainter, which a subclass can change through
 * setPainter.
 */
package com.dorrerio.geomap;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Translucent panel over the map: a header of one or more lines and a description below it. It
 * has no mouse listeners, so the mouse moves over it still reach the map.
 */
@SuppressWarnings("serial")
public class TooltipPanel extends JPanel {

  protected JPanel header;
  protected JLabel description;
  private Paint painter;

  public TooltipPanel() {
    // Not opaque, so Swing paints the map behind it before the translucent fill.
    setOpaque(false);
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    header = new JPanel();
    header.setOpaque(false);
    header.setLayout(new BoxLayout(header, BoxLayout.Y_AXIS));
    description = new JLabel();
    add(header);
    add(description);
    setDescriptionForeground(Color.DARK_GRAY);
  }

  /**
   * Shows the text in the header, one line for each part between "\n".
   */
  public void setHeaderText(String text) {
    header.removeAll();
    // One label for each line, in order; split drops trailing empty parts, so a final newline adds
    // no empty label.
    for (String line : text.split("\n"))
      header.add(new JLabel(line));
    // The children changed, so the layout is redone before the repaint.
    revalidate();
    repaint();
  }

  public void setDescriptionText(String text) {
    description.setText(text);
  }

  protected void setDescriptionForeground(Color c) {
    description.setForeground(c);
  }

  protected Paint getPainter() {
    return painter;
  }

  protected void setPainter(Paint painter) {
    this.painter = painter;
  }

  /**
   * @return the paint the panel is filled with; by default a translucent light yellow, made once
   */
  protected Paint getMyPainter() {
    // A paint set through setPainter before the first paint replaces this default.
    if (getPainter() == null)
      setPainter(new Color(255, 255, 225, 210));
    return getPainter();
  }

  @Override
  protected void paintComponent(Graphics g) {
    Graphics2D g2d = (Graphics2D) g;
    g2d.setPaint(getMyPainter());
    g2d.fillRect(0, 0, getWidth(), getHeight());
  }
}
