package com.dorrerio.geomap;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * Map marker consisting of colored dot and position.
 * 
 */
public class MapMarkerDot implements MapMarker{
	/**
	 * Latitude and longitude of given position
	 */
	double lat, lon;
	/**
	 * Color of dot when drawn
	 */
	Color color;
	/**
	 * optional name of dot position
	 */
	String name;
	/**
	 * Offset in pixels from the marker position to the dot's top-left corner and the bounding
	 * rectangle.
	 */
	int size_h =  5 ;
	String respTime;
	String showTime = "";
	String showLocation = "";
	String userLocationData = "";
	String accLocName = "";
	static double UNIT_RES_TIME = 12.0;

  double bubbleRespSize;

	/**
	 * constructor with color, latitude/longitude, response time and bubble size
	 * 
	 * @param accLocName
	 * @param name
	 * @param color
	 * @param lat
	 * @param lon
	 * @param respTime
	 * @param userLocationData
	 * @param bubbleRespSize
	 */
	public MapMarkerDot(String accLocName, String name, Color color, double lat, double lon, String respTime, String userLocationData, double bubbleRespSize) {
		// paint parses respTime as a double, so it must hold a number; the shorter constructors
		// give "0.00" and a dot as wide as the bounding rectangle.
		this.color = color;
		this.lat = lat;
		this.lon = lon;
		this.name = name;
		this.respTime = respTime;
		this.userLocationData = userLocationData;
		this.accLocName = accLocName;
		this.bubbleRespSize = bubbleRespSize;
	}
	
	/**
	 * constructor with unknown position (yellow)
	 * 
	 * @param lat
	 * @param lon
	 */
	public MapMarkerDot(double lat, double lon) {
		this("unknown", Color.YELLOW, lat, lon);
	}
	
	/**
	 * constructor with yellow color
	 * 
	 * @param name
	 * @param lat
	 * @param lon
	 */
	public MapMarkerDot(String name,double lat, double lon) {
		this(name, Color.YELLOW, lat, lon);
	}
	
	/**
	 * Standard constructor
	 * 
	 * @param name
	 * @param color
	 * @param lat
	 * @param lon
	 */
	public MapMarkerDot(String name, Color color, double lat, double lon) {
		this.name = name;
		this.color = color;
		this.lat = lat;
		this.lon = lon;
		this.respTime = "0.00";
		this.bubbleRespSize = size_h << 1;
	}

	/**
	 * @return the lat
	 */
	public double getLat() {
		return lat;
	}
	
	/**
	 * @param lat the lat to set
	 */
	public void setLat(double lat) {
		this.lat = lat;
	}

	/**
	 * @return the lon
	 */
	public double getLon() {
		return lon;
	}
	
	/**
	 * @param lon the lon to set
	 */
	public void setLon(double lon) {
		this.lon = lon;
	}

	public int markerSize (){
	  // Truncates the bubble size, e.g. 12.7 gives a 12 px bubble.
	  return (int)bubbleRespSize;
	}
	
	/**
	 * Paint the marker. Paints a filled circle with color {@link #color}
	 */
	public void paint(Graphics g, Point position) {
	  Font bFont = new Font("Verdana", Font.BOLD, 12);
	  double value =  Double.parseDouble(respTime);
	  
	  int bubbleSize = markerSize();
	  
	  g.setFont(bFont);

		g.setColor(color);
		// The top left is always 5 px up and left of the position, so a 20 px bubble spans x-5 to
		// x+15.
		g.fillOval(position.x - size_h, position.y - size_h, bubbleSize, bubbleSize);
		g.setColor(Color.BLACK);
	 
		try
		{
          // userLocationData chooses the label; any other value draws no label.
          if (userLocationData.equals("TimeAndLocation")){
            g.drawString(name+"("+respTime+")", position.x - size_h +bubbleStringGap(bubbleSize), position.y - size_h + 10);
          }else if(userLocationData.equals("ShowTime")){
            g.drawString("("+ respTime + ")", position.x - size_h +bubbleStringGap(bubbleSize), position.y - size_h + 10);
          }else if(userLocationData.equals("ShowLocationName")){
            g.drawString(name, position.x - size_h +bubbleStringGap(bubbleSize), position.y - size_h + 10);
          }
	      g.drawOval(position.x - size_h, position.y - size_h, bubbleSize, bubbleSize);
	    }
		catch(Exception ex)
		{}
	}

	/**
	 * A 5 px bubble gets a 15 px gap; any other size gets size + 2, e.g. 20 gives 22.
	 */
	public int bubbleStringGap(int bubbleSize){
	    int pixel = 0;
	    if(bubbleSize == 5)
	      pixel = 3 * bubbleSize;
    	 else
    	   pixel = bubbleSize + 2;
	    return pixel;
	}
	
	/**
	 * @return name and coordinate
	 */
	public String toString() {
		return "'"+getName()+"' at "+lat+" "+lon;
	}

	/**
	 * 
	 * 
	 * @return bounding rectangle
	 */
	public Rectangle getBoundingRect(Rectangle rect) {
		// A fixed 10x10 box, 5 px up and left, whatever the bubble size; MapMarkerHolder turns it
		// into screen coordinates.
		rect.x = size_h ;
		rect.y = size_h ;
		rect.width = size_h << 1;
		rect.height = size_h << 1;
		return rect;
	}

	/**
	 * 
	 * @return name of position
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
	  this.name = name;  
	}
	
	public String  getResponseTime() {
	  return this.respTime;
	}
	
	public String getTooltipText() {
	  return this.accLocName;
	}
	
	public Icon getTooltipIcon() {
		return null;
	}
	
	public Icon getTooltipCaptionIcon() {
		return null;
	}
}
