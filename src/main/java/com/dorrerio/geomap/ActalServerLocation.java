/*
 * Holds a server's name and coordinates, read from a pipe-separated record, with a getter and
 * setter for each.
 */
package com.dorrerio.geomap;

public class ActalServerLocation {
	String actualServerName = "";
	Double actualServerLoclatitute = null;
	Double actualServerLoclongitute = null;

	public ActalServerLocation(String pValue) {
		// Fields start at index 0 here, so "S1|52.5|13.4" gives name S1, latitude 52.5 and
		// longitude 13.4. Fewer than three fields, or a non-numeric coordinate, throws.
		String[] lArr = pValue.split("\\|");
		setActualServerName(lArr[0]);
		setActualServerLoclatitute(Double.parseDouble(lArr[1]));
		setActualServerLoclongitute(Double.parseDouble(lArr[2]));
	}

	public String getActualServerName() {
		return actualServerName;
	}

	public void setActualServerName(String actualServerName) {
		this.actualServerName = actualServerName;
	}

	public Double getActualServerLoclatitute() {
		return actualServerLoclatitute;
	}

	public void setActualServerLoclatitute(Double actualServerLoclatitute) {
		this.actualServerLoclatitute = actualServerLoclatitute;
	}

	public Double getActualServerLoclongitute() {
		return actualServerLoclongitute;
	}

	public void setActualServerLoclongitute(Double actualServerLoclongitute) {
		this.actualServerLoclongitute = actualServerLoclongitute;
	}

	
}
