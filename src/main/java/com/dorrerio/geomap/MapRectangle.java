package com.dorrerio.geomap;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Paintable rectangle on map
 * 
 */
public interface MapRectangle {
	/**
	 * top left coordinate
	 * @return top left coordinate
	 */
	public Coordinate getTopLeft();
	/**
	 * bottom right coordinate
	 * @return bottom right coordinate
	 */
	public Coordinate getBottomRight();
	/**
	 * paints rectangle
	 * @param g
	 * @param topLeft in screencoordinates
	 * @param bottomRight in screencoordinates
	 */
	public void paint(Graphics g, Point topLeft, Point bottomRight);
	
}
