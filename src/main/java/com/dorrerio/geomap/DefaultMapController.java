package com.dorrerio.geomap;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;

/**
 * The default map controller implementation that handles user interaction: zooming by double click,
 * moving the map and checking for markers under the mouse pointer.
 */
public class DefaultMapController extends JMapController implements MouseListener, MouseMotionListener
{
    /** all three mouse buttons */
    private final static int MOUSE_BUTTONS_MASK = MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK;

    /** left button with Control, the right click of a one-button Mac mouse */
    private final static int MAC_MOUSE_BUTTON3_MASK = MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.CTRL_DOWN_MASK;

    /**
     *  Current dragging point (the last dragging point during mouse dragging. Recalculated, when the
     *  mouse is dragged to a new position)
     */
    private Point lastDragPoint;

    /**
     * Is the map currently being moved (set on press and cleared on release of the movement button)
     */
    private boolean isMoving = false;
    /** Is movement of the map marker set allowed */
    private boolean movementEnabled = true;
    /** Mouse button to use for moving the map marker set (default is left) */
    private int movementMouseButton = MouseEvent.BUTTON1;
    /** Modifier mask of the mouse button used for moving the map marker set */
    private int movementMouseButtonMask = MouseEvent.BUTTON1_DOWN_MASK;
    /** Allow mouse wheel for zooming (default yes) */
    private boolean wheelZoomEnabled = true;
    /** Allow double left click for zooming (default yes) */
    private boolean doubleClickZoomEnabled = true;


    /**
     * Create a DefaultMapController
     *
     * @param map The map.
     */
    public DefaultMapController(JMapViewer map)
    {
        super(map);
    }


    /**
     * Move the map marker set when movement is enabled, the movement mouse button is pressed and the mouse
     * is dragged.
     */
    @Override
    public void mouseDragged(MouseEvent event)
    {
        if(!movementEnabled || !isMoving)
            return;

        // Masking with all three button bits and comparing to one mask moves the map only while
        // the movement button alone is held.
        if((event.getModifiersEx() & MOUSE_BUTTONS_MASK) == movementMouseButtonMask)
        {
            Point p = event.getPoint();

            // The first drag after a press only records the point, because mousePressed clears
            // lastDragPoint. Later drags pass the previous point minus the current one, so
            // dragging 10 px right passes -10.
            if(lastDragPoint != null)
            {
                int diffx = lastDragPoint.x - p.x;
                int diffy = lastDragPoint.y - p.y;
                map.moveMap(diffx, diffy);
            }
            lastDragPoint = p;
        }
    }


    /**
     * Click event.<br/>
     * Left mouse button double click: zoom in.<br/>
     * Otherwise: check if a marker is there and pass the click on to the map.
     */
    @Override
    public void mouseClicked(MouseEvent event)
    {
        // Only a left double click zooms. Every other click, including the first click of a double
        // click, goes to the marker check.
        if(doubleClickZoomEnabled && (event.getClickCount() == 2) && (event.getButton() == MouseEvent.BUTTON1))
        {
            map.zoomIn(event.getPoint());

        } else
        {
            // Check if a map marker was clicked on
            MapMarker clickedMarker = null;
            // Layers are checked in order, and the first marker layer reporting a hit wins. A
            // nonzero button tells the layer this is a click, not a roll-over.
            Iterator<MapLayer> it = map.tileController.getMapLayers().iterator();
            while (it.hasNext()) {
                MapLayer layer = it.next();

                if (layer instanceof MapMarkerLayer) {
                    MapMarkerLayer markerLayer = (MapMarkerLayer) layer;
                    clickedMarker = markerLayer.checkPointOnMarker(map, event.getPoint(), event.getButton());
                }
                if (clickedMarker != null)
                    break;
            }
            // The map is notified even when no marker was hit, with a null marker.
            map.mouseClicked(clickedMarker, null, event.getPoint(), event.getButton());
            return;
        }
    }


    /**
     * Select mouse pointer on mouse pressed event for moving the map marker set and store pointer
     * position.
     */
    @Override
    public void mousePressed(MouseEvent event)
    {
        // On OS X, a press whose modifiers are exactly left button plus Control also starts
        // movement, whatever movementMouseButton is.
        if(event.getButton() == movementMouseButton ||
                (isPlatformOsx() && event.getModifiersEx() == MAC_MOUSE_BUTTON3_MASK))
        {
            lastDragPoint = null;
            isMoving = true;
            map.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        }
    }


    @Override
    public void mouseReleased(MouseEvent event)
    {
        // On OS X, any left button release ends movement, matching the Control-click start above.
        if(event.getButton() == movementMouseButton ||
                (isPlatformOsx() && event.getButton() == MouseEvent.BUTTON1))
        {
            lastDragPoint = null;
            isMoving = false;
            map.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }


    /**
     * @return the movementEnabled
     */
    public boolean isMovementEnabled()
    {
        return movementEnabled;
    }

    /**
     * @param movementEnabled the movementEnabled to set
     */
    public void setMovementEnabled(boolean movementEnabled)
    {
        this.movementEnabled = movementEnabled;
    }


    /**
     * Return mouse button use for movement of the map marker set
     */
    public int getMovementMouseButton()
    {
        return movementMouseButton;
    }


    /**
     * @param movementMouseButton Mouse button to use for movement of the map marker set. May be<br/><br/>
     * <table border="1" summary="Movement mouse buttons">
     *   <tr>
     *     <td>Button 1</td><td>left mouse button</td>
     *   </tr>
     *   <tr>
     *     <td>Button 2</td><td>middle mouse button</td>
     *   </tr>
     *   <tr>
     *     <td>Button 3</td><td>right mouse button</td>
     *   </tr>
     * </table>
     */
    public void setMovementMouseButton(int movementMouseButton)
    {
        this.movementMouseButton = movementMouseButton;

        // The mask is kept in step with the button because mouseDragged compares against the mask.
        // Buttons other than 1 to 3 throw RuntimeException.
        switch(movementMouseButton)
        {
            case MouseEvent.BUTTON1:
                movementMouseButtonMask = MouseEvent.BUTTON1_DOWN_MASK;
                break;
            case MouseEvent.BUTTON2:
                movementMouseButtonMask = MouseEvent.BUTTON2_DOWN_MASK;
                break;
            case MouseEvent.BUTTON3:
                movementMouseButtonMask = MouseEvent.BUTTON3_DOWN_MASK;
                break;
            default:
                throw new RuntimeException("Unsupported button");
        }
    }


    /**
     * @return the wheelZoomEnabled
     */
    public boolean isWheelZoomEnabled()
    {
        return wheelZoomEnabled;
    }


    /**
     * @param wheelZoomEnabled the wheelZoomEnabled to set
     */
    public void setWheelZoomEnabled(boolean wheelZoomEnabled)
    {
        this.wheelZoomEnabled = wheelZoomEnabled;
    }


    /**
     * @return the doubleClickZoomEnabled
     */
    public boolean isDoubleClickZoomEnabled()
    {
        return doubleClickZoomEnabled;
    }


    /**
     * @param doubleClickZoomEnabled the doubleClickZoomEnabled to set
     */
    public void setDoubleClickZoomEnabled(boolean doubleClickZoomEnabled)
    {
        this.doubleClickZoomEnabled = doubleClickZoomEnabled;
    }


    /**
     * Ignored.
     */
    @Override
    public void mouseEntered(MouseEvent event)
    {}

    /**
     * Will be ignored.
     */
    @Override
    public void mouseExited(MouseEvent event)
    {}


    /**
     * On OSX, moves the map marker set while moving with the control key held.
     *
     * Then checks whether the mouse is over a marker, so that roll over listeners are notified.
     */
    @Override
    public void mouseMoved(MouseEvent event)
    {
        if(isPlatformOsx())
        {
            // On OS X this early return also skips the roll-over check below whenever the map is
            // not being moved.
            if(!movementEnabled || !isMoving)
                return;

            // Only Control held alone, with no mouse button, pans the map on a plain move.
            if((event.getModifiersEx() == MouseEvent.CTRL_DOWN_MASK))
            {
                Point p = event.getPoint();

                if(lastDragPoint != null)
                {
                    int diffx = lastDragPoint.x - p.x;
                    int diffy = lastDragPoint.y - p.y;
                    map.moveMap(diffx, diffy);
                }
                lastDragPoint = p;
            }
        }


        // Check, if the mouse is in a marker area
        MapMarker closestMarkerWithinRange = null;

        Iterator<MapLayer> it = map.tileController.getMapLayers().iterator();
        while (it.hasNext()) {
            MapLayer layer = it.next();

            if (layer instanceof MapMarkerLayer) {
                MapMarkerLayer markerLayer = (MapMarkerLayer) layer;
                // Button 0 tells the layer this is a roll-over. The loop stops at the first layer
                // reporting a marker, so later layers get no roll-over update.
                closestMarkerWithinRange = markerLayer.checkPointOnMarker(map, event.getPoint(), 0);
            }
            if (closestMarkerWithinRange != null)
                break;
        }
    }


    /**
     * @return {@code true} if running on Mac OS X
     */
    public static boolean isPlatformOsx()
    {
        String os = System.getProperty("os.name");
        // The property may be missing, so null is treated as not OS X.
        return (os != null && os.toLowerCase().startsWith("mac os x"));
    }

}
