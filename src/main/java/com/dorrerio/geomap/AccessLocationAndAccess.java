/*
 * Holds one access point read from a pipe-separated record: its name, latitude, longitude, overall
 * response time kept as text, and a color. The constructor fills all five fields from the record,
 * and getters and setters expose them.
 */
package com.dorrerio.geomap;

public class AccessLocationAndAccess {
	String accessName = "";
	String color;
	Double accessLocationlatitute = null;
	Double accessLocationlongitute = null;
	String accessLocationOverAllResponceTime = null;

	AccessLocationAndAccess(String pValue) {
		// The pipe is escaped because split takes a regex. Field 0 is skipped, so
		// "x|A1|48.1|11.5|120|red" gives name A1, latitude 48.1, longitude 11.5, time "120" and
		// color red.
		String[] lArr = pValue.split("\\|");
		setAccessName(lArr[1]);
		// A non-numeric coordinate throws NumberFormatException, and fewer than six fields throws
		// on indexing.
		setAccessLocationlatitute(Double.parseDouble(lArr[2]));
		setAccessLocationlongitute(Double.parseDouble(lArr[3]));
		setAccessLocationOverAllResponceTime(lArr[4]);
		setColor(lArr[5]);// color also
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getAccessName() {
		return accessName;
	}

	public void setAccessName(String accessName) {
		this.accessName = accessName;
	}

	public Double getAccessLocationlatitute() {
		return accessLocationlatitute;
	}

	public void setAccessLocationlatitute(Double pAccessLocationlatitute) {
		this.accessLocationlatitute = pAccessLocationlatitute;
	}

	public Double getAccessLocationlongitute() {
		return accessLocationlongitute;
	}

	public void setAccessLocationlongitute(Double pAccessLocationlongitute) {
		this.accessLocationlongitute = pAccessLocationlongitute;
	}

	public String getAccessLocationOverAllResponceTime() {
		return accessLocationOverAllResponceTime;
	}

	public void setAccessLocationOverAllResponceTime(
			String accessLocationOverAllResponceTime) {
		this.accessLocationOverAllResponceTime = accessLocationOverAllResponceTime;
	}
	
	

	
}
