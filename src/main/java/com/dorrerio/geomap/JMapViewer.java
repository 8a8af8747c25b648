/*
 * Swing panel showing a slippy map, where center is the world pixel, at the current zoom, in the
 * middle of the panel; every conversion between coordinates and screen points goes through it and
 * the source's MapSpace. paintComponent fills the background, has each tile layer paint every
 * visible tile, then paints the map layers. Zooming and moving change center and repaint.
 * setMapSource must run before painting or zooming, since both read mapSource. Clicks reach
 * outside listeners through mouseClicked.
 */
package com.dorrerio.geomap;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The map component: paints the tiles of its MapSource and the layers of its TileController, and
 * holds the zoom level and the centre, in world pixels at that zoom. Its children are placed by
 * hand.
 */
@SuppressWarnings("serial")
public class JMapViewer extends JPanel implements ComponentListener {

  /** pixels the map moves for a direction button */
  private static final int MOVE_STEP = 100;

  protected TileController tileController;
  protected MapSource mapSource;
  protected int zoom;
  /**
   * setZoom rescales it at each zoom change so the same place stays in view.
   */
  protected Point center = new Point();
  /** rotation of the map in degrees about its centre; stays 0 */
  private double angle;
  private List<JButton> zoomControls = new ArrayList<>();
  private List<ExternalMouseClickListener> externalMouseClickListeners = new ArrayList<>();

  public JMapViewer() throws MalformedURLException {
    setLayout(null);
    tileController = new TileController(this);
    // Created only for what its constructor does with this map; no field keeps it.
    new DefaultMapController(this);

    addZoomControl(new MapDirectionButton(this, "^"), 40, 10, () -> moveMap(0, -MOVE_STEP));
    addZoomControl(new MapDirectionButton(this, "<"), 10, 40, () -> moveMap(-MOVE_STEP, 0));
    addZoomControl(new MapDirectionButton(this, ">"), 70, 40, () -> moveMap(MOVE_STEP, 0));
    addZoomControl(new MapDirectionButton(this, "v"), 40, 70, () -> moveMap(0, MOVE_STEP));
    addZoomControl(new TranslucentButton("+", "Zoom in"), 25, 110, () -> setZoom(zoom + 1));
    addZoomControl(new TranslucentButton("-", "Zoom out"), 55, 110, () -> setZoom(zoom - 1));
  }

  /**
   * Places the 28 px button at x,y, runs action on each press and lists it so
   * setZoomContolsVisible can show or hide every control at once.
   */
  private void addZoomControl(JButton button, int x, int y, Runnable action) {
    button.setBounds(x, y, 28, 28);
    button.addActionListener(e -> action.run());
    zoomControls.add(button);
    add(button);
  }

  public void setMapSource(MapSource mapSource) {
    this.mapSource = mapSource;
    // Centres the world: 256 px tiles give 128,128 at zoom 0 and 512,512 at zoom 2.
    int half = mapSource.getMapSpace().getMaxPixels(zoom) / 2;
    center = new Point(half, half);
    repaint();
  }

  public double getAngle() {
    return angle;
  }

  /**
   * @return a new point: p turned by the map's angle about the centre of the map
   */
  public Point transformedPosition(Point p) {
    // With the angle at 0 this is the identity, so the point comes back unchanged.
    AffineTransform rotation = AffineTransform.getRotateInstance(Math.toRadians(angle), getWidth() / 2.0, getHeight() / 2.0);
    Point2D turned = rotation.transform(p, null);
    return new Point((int) Math.round(turned.getX()), (int) Math.round(turned.getY()));
  }

  /**
   * @return the screen position of the coordinate, or null when it is outside the visible area
   */
  public Point getMapPosition(double lat, double lon) {
    MapSpace space = mapSource.getMapSpace();
    // World pixel minus the panel's left edge: lat 0, lon 0 at zoom 2 with center 512,512 in an
    // 800x600 panel gives 512 - 512 + 400 = 400, and y likewise 300. In a panel of size 0 every
    // position is null.
    int x = space.cLonToX(lon, zoom) - center.x + getWidth() / 2;
    int y = space.cLatToY(lat, zoom) - center.y + getHeight() / 2;
    if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight())
      return null;
    return new Point(x, y);
  }

  /**
   * @return the coordinate under the screen point
   */
  public Coordinate getPosition(Point p) {
    MapSpace space = mapSource.getMapSpace();
    // Inverse of getMapPosition: the screen point plus the world pixel of the panel's top left
    // corner.
    return new Coordinate(space.cYToLat(center.y - getHeight() / 2 + p.y, zoom),
                          space.cXToLon(center.x - getWidth() / 2 + p.x, zoom));
  }

  /**
   * Moves the view by the given pixels; a positive dx shows what lies to the east.
   */
  public void moveMap(int dx, int dy) {
    // center is not clamped, so the view can be moved past the world's edge.
    center.translate(dx, dy);
    repaint();
  }

  /**
   * Zooms one level in, keeping the point where it is on the screen.
   */
  public void zoomIn(Point p) {
    setZoom(zoom + 1, p);
  }

  /**
   * Zooms about the centre, within the source's zoom range.
   */
  public void setZoom(int zoom) {
    setZoom(zoom, new Point(getWidth() / 2, getHeight() / 2));
  }

  private void setZoom(int zoom, Point p) {
    // Clamping first means a press of + at the highest zoom gives scale 1 and leaves center as it
    // is.
    zoom = Math.max(mapSource.getMinZoom(), Math.min(mapSource.getMaxZoom(), zoom));
    double scale = Math.pow(2, zoom - this.zoom);
    int worldX = center.x - getWidth() / 2 + p.x;
    int worldY = center.y - getHeight() / 2 + p.y;
    // The world point under p is scaled by 2^(new - old) and the centre chosen to keep it under p:
    // from zoom 2 to 3 with center 512,512, p 200,100 in 800x600, world 312,312 becomes 624,624
    // and center 824,824.
    center = new Point((int) Math.round(worldX * scale) - p.x + getWidth() / 2,
                       (int) Math.round(worldY * scale) - p.y + getHeight() / 2);
    this.zoom = zoom;
    repaint();
  }

  public void setZoomContolsVisible(boolean visible) {
    for (JButton button : zoomControls)
      button.setVisible(visible);
  }

  public void addExternalMouseClickListener(ExternalMouseClickListener listener) {
    externalMouseClickListeners.add(listener);
  }

  /**
   * Hands a click on the map to every ExternalMouseClickListener.
   */
  public void mouseClicked(MapMarker marker, Coordinate coord, Point point, int mouseButton) {
    for (ExternalMouseClickListener listener : externalMouseClickListeners)
      listener.mouseClicked(marker, coord, point, mouseButton);
  }

  /**
   * Paints the background, every tile layer for each visible tile, then every map layer, all
   * turned by the map's angle.
   */
  @Override
  protected void paintComponent(Graphics g) {
    // A copy, so the rotation and colors set here don't reach the caller's Graphics; it is
    // disposed at the end.
    Graphics2D g2d = (Graphics2D) g.create();
    int width = getWidth();
    int height = getHeight();
    g2d.setColor(mapSource.getBackgroundColor());
    // Filled first, so tiles not yet loaded show the background.
    g2d.fillRect(0, 0, width, height);
    g2d.setColor(Color.BLACK);
    g2d.rotate(Math.toRadians(angle), width / 2.0, height / 2.0);

    int left = center.x - width / 2;
    int top = center.y - height / 2;
    int tileSize = mapSource.getMapSpace().getTileSize();
    // Tile indices run from 0 to 2^zoom - 1, and floorDiv rounds negative edges down before the
    // clamp; with center 512 and width 800 at zoom 2, left is 112 and columns 0 to 3 are painted.
    int lastTile = (1 << zoom) - 1;
    List<MapTileLayer> tileLayers = tileController.getTileLayers();
    // Each tile layer learns the source once per paint, before any paintTile call.
    for (MapTileLayer layer : tileLayers)
      layer.startPainting(mapSource);
    for (int tilex = Math.max(0, Math.floorDiv(left, tileSize)); tilex <= Math.min(lastTile, Math.floorDiv(left + width - 1, tileSize)); tilex++)
      for (int tiley = Math.max(0, Math.floorDiv(top, tileSize)); tiley <= Math.min(lastTile, Math.floorDiv(top + height - 1, tileSize)); tiley++)
        for (MapTileLayer layer : tileLayers)
          layer.paintTile(g2d, tilex * tileSize - left, tiley * tileSize - top, tilex, tiley, zoom);

    // Map layers come after all tiles, so markers are drawn over them.
    for (MapLayer layer : tileController.getMapLayers())
      layer.paint(this, g2d, left, top, width, height, zoom);
    g2d.dispose();
  }

  /**
   * The controls sit at fixed places at the top left, so a resize leaves them placed.
   */
  public void componentResized(ComponentEvent e) {}

  public void componentMoved(ComponentEvent e) {}

  public void componentShown(ComponentEvent e) {}

  public void componentHidden(ComponentEvent e) {}
}
