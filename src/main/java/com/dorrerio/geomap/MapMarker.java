package com.dorrerio.geomap;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * interface for map markers.
 * 
 */
public interface MapMarker {
  
	/** 
	 * @return latitude of given marker position
	 */
	
	public double getLat();
	
  /**
   * Setters let a marker be moved after it is created.
   */
  public void setLat(double lat);
  
	/**
	 * 
	 * @return longitude of given marker position
	 */
  public double getLon();
  
  public void setLon(double lon);
	  
  /**	 
   * paint on given position
   * 
   * @param g
   * @param position
   */
	public void paint(Graphics g, Point position);

	/**
	 * Fills the given rectangle with the offset from the position to the top left and the size,
	 * then returns it.
	 */
	public Rectangle getBoundingRect(Rectangle rect);

	public String getName();
	
	public void setName(String name);
	
	public String getTooltipText();
	
	/**
	 * Response time as text, as shown in tooltips.
	 */
	public String getResponseTime();

	
	public Icon getTooltipIcon();
	
	public Icon getTooltipCaptionIcon();
	
}
