/*
 * Shows the map position under the pointer as latitude and longitude text on a translucent green
 * panel. mouseMoved asks the map viewer for the Coordinate at the pointer and formats both axes
 * with CacheTools in the current display format. A left click switches that format, and the new
 * format shows from the next update.
 */
package com.dorrerio.geomap;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Displays coordinates on top of the map.
 */
public class CoordsPanel extends TooltipPanel implements  MouseListener, MouseMotionListener
{
    /**
     * displayType indexes this array, so the array order sets the click cycle, starting with
     * degrees and minutes.
     */
    private int[] displayFormats = {CacheTools.DD_MM, CacheTools.DD_MM_SS};
    private int displayType = 0;
    private JMapViewer mapViewer;

    /**
     * Constructor. Creates a new mouse coordinates panel.
     *
     * @param mapViewer The map viewer.
     */
    public CoordsPanel(JMapViewer mapViewer)
    {
        this.mapViewer = mapViewer;
        addMouseListener(this);
        description.setAlignmentY(0.5f);
    }


    /**
     * Set the color of the description
     *
     * @param c Color component
     */
    @Override
    protected void setDescriptionForeground(Color c)
    {}


    @Override
    protected Paint getMyPainter()
    {
        // The paint is built on first use, sized to the panel's width and height at that moment.
        // Both ends share one color, giving a flat fill with alpha 160.
        if(getPainter() == null)
            setPainter(new GradientPaint(0, 0, new Color(177, 241, 0, 160), getWidth(), getHeight(), new Color(177, 241, 0, 160), true));
        return getPainter();
    }


    @Override
    public void mouseClicked(MouseEvent event)
    {
        if(event.getButton() == MouseEvent.BUTTON1)
        {
            // With two formats, clicks alternate the index 0, 1, 0.
            ++displayType;
            if(displayType >= displayFormats.length)
                displayType = 0;
        }
    }


    @Override
    public void mousePressed(MouseEvent event)
    {}


    @Override
    public void mouseReleased(MouseEvent event)
    {}


    @Override
    public void mouseEntered(MouseEvent event)
    {}


    @Override
    public void mouseExited(MouseEvent event)
    {}


    @Override
    public void mouseDragged(MouseEvent event)
    {}


    @Override
    public void mouseMoved(MouseEvent event)
    {
        // A hidden panel skips the position lookup and the text update.
        if(!isVisible())
            return;
        Point p = event.getPoint();
        setCoordinates(mapViewer.getPosition(p));
    }


    /**
     * Set the coordinates position
     *
     * @param c Coordinates
     */
    public void setCoordinates(Coordinate c)
    {
        // Latitude gets N or S and longitude gets E or W. The current format applies to both.
        setText(
                CacheTools.convert(c.getLat(), displayFormats[displayType], true) +
                        "   " +
                        CacheTools.convert(c.getLon(), displayFormats[displayType], false)
        );
    }


    /**
     * Set the text
     *
     * @param s Text
     */
    public void setText(String s)
    {
        setDescriptionText(s);
    }



}
