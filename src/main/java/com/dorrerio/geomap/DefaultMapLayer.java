package com.dorrerio.geomap;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * Holds map markers and paints them.
 * It has to be added as a map layer.
 * </p>
 */
public class DefaultMapLayer extends EnhancedMapViewer implements MapMarkerMouseListener, MapMarkerLayer
{

    /**
     * Each holder pairs a marker with its listener and its bounding rectangle. The rectangle is
     * computed in paint and used for hit testing, so hits reflect the last paint.
     */
    protected List<MapMarkerHolder> mapMarkerList;
    protected boolean mapMarkersVisible;

    /** reference to the map marker currently rolled over */
    protected MapMarkerHolder mapMarkerRolledOver = null;


    /**
     * Constructs a new {@code DefaultMapLayer}.
     *
     * @throws MalformedURLException
     */
    public DefaultMapLayer() throws MalformedURLException
    {
        mapMarkerList = new LinkedList<>();
        mapMarkersVisible = true;
    }


    /**
     * Set a list of map marker holder
     * @param pList List of map marker holder
     */
    public void setMapMarkerHolderList(List<MapMarkerHolder> pList)
    {
        // The given list is stored, not copied, so later add and remove calls change the caller's
        // list. paint tolerates a null list, but adding to it does not.
        mapMarkerList = pList;
        repaint();
    }


    /**
     * Add a list of map markers
     *
     * @param pList List of map marker
     */
    public void setMapMarkerList(List<MapMarker> pList)
    {
        // Markers are appended rather than replacing the list. Each one gets this layer as its
        // listener, and this layer's callbacks do nothing.
        for(MapMarker marker : pList)
            mapMarkerList.add(new MapMarkerHolder(marker, this));
        repaint();
    }


    /**
     * Get a list of map marker holder
     *
     * @return List with map marker holder
     */
    public List<MapMarkerHolder> getMapMarkerList()
    {
        return mapMarkerList;
    }


    /**
     * Add a map marker without mouse listener
     *
     * @param marker Map marker
     */
    public void addMapMarker(MapMarker marker)
    {
        addMapMarker(marker, null);
    }


    /**
     * Remove an existing map marker holder
     *
     * @param pMapMarker Map marker holder
     */
    public void removeMapMarker(MapMarkerHolder pMapMarker)
    {
        mapMarkerList.remove(pMapMarker);
        repaint();
    }


    /**
     * Add a map marker with mouse listener
     *
     * @param marker Map marker
     * @param l Mouse listener
     */
    public void addMapMarker(MapMarker marker, MapMarkerMouseListener l)
    {
        mapMarkerList.add(new MapMarkerHolder(marker, l));
        repaint();
    }


    /**
     * Are map markers visible
     *
     * @return {@code true} for visible map markers
     */
    public boolean getMapMarkersVisible()
    {
        return mapMarkersVisible;
    }

    /**
     * Set map markers visible
     *
     * @param mapMarkersVisible {@code true} for visible map markers
     */
    public void setMapMarkerVisible(boolean mapMarkersVisible)
    {
        this.mapMarkersVisible = mapMarkersVisible;
        repaint();
    }



    private void callMapMarkerMouseOverListener(MapMarkerHolder holder, Point position, boolean rolledOver)
    {
        MapMarkerMouseListener mouselistener = holder.getMouselistener();
        if(mouselistener != null)
            mouselistener.markerRolledOver(holder.getMarker(), position, rolledOver);
    }


    private void callMapMarkerMouseClickListener(MapMarkerHolder holder, Point position, int mouseButton)
    {
        MapMarkerMouseListener mouselistener = holder.getMouselistener();
        if(mouselistener != null)
            mouselistener.markerClicked(holder.getMarker(), position, mouseButton);
    }


    @Override
    public MapMarker checkPointOnMarker(JMapViewer mapViewer, Point point, int mouseButton)
    {
        MapMarker clickedMarker = null;

        // When markers are hidden this returns null with no listener calls, and the current
        // roll-over state is kept.
        if(mapMarkersVisible)
        {
            MapMarkerHolder closestMarkerHolder = null;
            Point pRet = null;

            mapViewer.transformedPosition(point);

            // Only care about clicked or rolled over markers
            for(MapMarkerHolder mapMarkerHolder : mapMarkerList)
            {
                MapMarker mapMarker = mapMarkerHolder.getMarker();
                Point markerPos = mapViewer.getMapPosition(mapMarker.getLat(), mapMarker.getLon());
                // pRet ends up as the position of the last marker examined. That is the hit marker
                // when there is one; otherwise it is the last marker in the list, or null.
                pRet = markerPos;
                if(markerPos == null)
                    continue;

                Rectangle markerRect = mapMarkerHolder.getBoundingRect();

                // The rectangle's corner is moved to transformed coordinates before the
                // containment test against the untransformed point.
                Point newLoc = mapViewer.transformedPosition(new Point(markerRect.x, markerRect.y));

                markerRect.x = newLoc.x;
                markerRect.y = newLoc.y;

                // The first marker in list order that contains the point wins.
                if(markerRect.contains(point))
                {
                    closestMarkerHolder = mapMarkerHolder;
                    clickedMarker = mapMarker;
                    break;
                }
            }

            if(closestMarkerHolder != null)
            {
                // mouse click
                if(mouseButton != 0)
                    callMapMarkerMouseClickListener(closestMarkerHolder, pRet, mouseButton);

                // mouse over
                else if(mapMarkerRolledOver != closestMarkerHolder)
                {
                    if(mapMarkerRolledOver != null)
                        callMapMarkerMouseOverListener(mapMarkerRolledOver, mapViewer.getMapPosition(mapMarkerRolledOver.getMarker().getLat(), mapMarkerRolledOver.getMarker().getLon()), false);
                    callMapMarkerMouseOverListener(closestMarkerHolder, pRet, true);
                    mapMarkerRolledOver = closestMarkerHolder;
                }
            }

            // Call last roll over
            else if(mapMarkerRolledOver != null)
            {
                callMapMarkerMouseOverListener(mapMarkerRolledOver, mapViewer.getMapPosition(mapMarkerRolledOver.getMarker().getLat(), mapMarkerRolledOver.getMarker().getLon()), false);
                mapMarkerRolledOver = null;
            }
        }

        return clickedMarker;
    }


    /**
     * Paint the map markers
     *
     * @param mapViewer Map viewer
     * @param g Graphics
     * @param topLeftX top left x
     * @param topLeftY top left y
     * @param bottomRightX bottom right x
     * @param bottomRightY bottom right y
     * @param zoom Zoom factor
     */
    @Override
    public void paint(JMapViewer mapViewer, Graphics2D g, int topLeftX, int topLeftY, int bottomRightX, int bottomRightY, int zoom)
    {
        if(mapMarkersVisible && (mapMarkerList != null))
        {
            for(MapMarkerHolder mapMarkerHolder : mapMarkerList)
            {
                MapMarker mapMarker = mapMarkerHolder.getMarker();

                Point markerPos = mapViewer.getMapPosition(mapMarker.getLat(), mapMarker.getLon());
                if(markerPos == null)
                    continue;

                // Rectangles are refreshed on every paint, before drawing. Markers with no map
                // position are skipped and keep their previous rectangle.
                mapMarkerHolder.calcBoundingRect(markerPos);
                mapMarker.paint(g, markerPos);
            }
        }
    }


    /**
     * Find a map marker by name
     *
     * @param pMapMarkerName The map marker name which should be found
     * @return {@link MapMarker}
     */
    public MapMarker findMapMarkerByName(String pMapMarkerName)
    {
        MapMarker lRet = null;
        for(MapMarkerHolder mapMarkerHolder : mapMarkerList)
        {
            // Matching ignores case and returns the first match. A null name matches nothing, so
            // the result is null.
            if(mapMarkerHolder.getMarker().getName().equalsIgnoreCase(pMapMarkerName))
            {
                lRet = mapMarkerHolder.getMarker();
                break;
            }
        }
        return lRet;
    }


    @Override
    public void markerClicked(MapMarker marker, Point position, int mouseButton)
    {}


    @Override
    public void markerRolledOver(MapMarker marker, Point position, boolean rolledOver)
    {}


}
