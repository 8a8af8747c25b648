/*
 * A map viewer that adds a hover tooltip and a coordinate panel, and turns marker clicks into
 * drill-down pages. Markers whose names are in accessName are access markers whose tooltip text
 * holds the location; all others are location markers. accessData must create that list before
 * setAccessName fills it. Both marker callbacks branch on this test, and a click opens an
 * anlsRedirect.jsp URL, built from GeoMap's static session fields, through GeoMap.basicService.
 */
package com.dorrerio.geomap;

import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import pac1.Bean.Log;

public class EnhancedMapViewer extends  JMapViewer
                               implements MapMarkerMouseListener, ComponentListener
{
  private static final long serialVersionUID = 224237852178807490L;
  TooltipPanel tooltip;
  CoordsPanel coordsPanel;
  /**
   * Raw list of access names, created by accessData and read by the marker callbacks on every
   * event.
   */
  ArrayList accessName;
  protected List<MapMarker> mapMarkerList;
  
  private String className = "EnhancedMapViewer";
  
  public EnhancedMapViewer() throws MalformedURLException {
    super();
    
    Log.debugLog(className, "EnhancedMapViewer", "", "", "Constructor called");
    
    tooltip = new TooltipPanel();
    coordsPanel = new CoordsPanel(this);
    mapMarkerList = new LinkedList<MapMarker>();
    // Both panels are children of the viewer, laid over the map; coordsPanel also receives the
    // viewer's mouse motion events.
    this.add(tooltip);
    this.add(coordsPanel);
    addMouseMotionListener(coordsPanel);
    addComponentListener(this);
    accessData();
  }
  
  public void setAccessName(ArrayList positionList)
  {
    for(int i = 0 ; i < positionList.size(); i++){
      // The second "|"-separated field is trimmed and kept once, e.g. "Delhi | DSL" adds "DSL"; an
      // entry without "|" throws ArrayIndexOutOfBoundsException.
      String entry = positionList.get(i).toString().trim();
      String[] accessArray = entry.split("\\|");
      String access = accessArray[1].trim();
 
      if(!accessName.contains(access))
        accessName.add(access);
    }
  }
  
  public void accessData() {
    Log.debugLog(className, "accessData", "", "", "Method called");
    // Calling this again discards previously collected names.
    accessName = new ArrayList();
  }
  
  
  public void setZoomContolsVisible(boolean visible) {
    Log.debugLog(className, "setZoomContolsVisible", "", "", "Method called visible = " + visible);

    super.setZoomContolsVisible(visible);
    // Shown at 40 px above the bottom, 200 by 15; componentResized later moves it to 22 px from
    // the bottom at 22 px high.
    if (visible) {
      coordsPanel.setBounds(10, this.getHeight()-40, 200, 15);
    }
    coordsPanel.setVisible(visible);
  }

  public void setZoom(int zoom) {
    super.setZoom(zoom); 
  }
  
  /**
   * Removes the specified map marker
   * 
   * @param marker
   *            the marker
   */
  public void removeMapMarker(MapMarker marker) {
    // Removes only the first equal marker; the repaint makes the change visible.
    mapMarkerList.remove(marker);
    repaint();
  }
  
  public void componentResized(ComponentEvent e) {
    super.componentResized(e);
    coordsPanel.setBounds(10, this.getHeight()-22, 200, 22);
  }
  
  public void markerClicked(MapMarker marker, Point position, int mouseButton) {  
    
    Log.debugLog(className, "markerClicked", "", "", "Marker 'click' event - Marker Name :" +marker.getName());
    URL url = null; 
    String userAccess = null;
    try {
      Log.debugLog(className, "markerClicked", "", "", "Access Name "+accessName.toString());
      Log.debugLog(className, "markerClicked", "", "", "Tooltip text "+marker.getTooltipText());
      // Location marker: its URL-encoded name becomes userLocation, while user, type and group are
      // appended unencoded.
      if(!accessName.contains(marker.getName().trim())) {
        url = new URL(GeoMap.imgPath + "anlsRedirect.jsp?testRun=" + GeoMap.testRun + "&strOprName=drilldown"+"&WAN_ENV=1" + "&userLocation=" + URLEncoder.encode(marker.getName(), StandardCharsets.UTF_8) + "&sesLoginName=" + GeoMap.userName + "&sessUserType=" + GeoMap.userType + "&sessGroupName=" + GeoMap.groupName);
      }else {
        // Telephone access names send only the text inside the first parentheses, e.g.
        // "Telephone(56K)" sends userAccess=56K; userLocation comes from the tooltip text.
        if(marker.getName().startsWith("Telephone(56K)") || marker.getName().startsWith("Telephone(28K)")) {
          Log.debugLog(className, "markerClicked", "", "", "Marker 'Name = ':" +marker.getName());
          String markerName = marker.getName();
          // keep only the text between the first parentheses, e.g. "56K"
          userAccess = markerName.substring(markerName.indexOf("(") + 1, markerName.indexOf(")"));
          Log.debugLog(className, "markerClicked", "", "", "Marker after split'Name = ':" +marker.getName());
          
        } else {
          Log.debugLog(className, "markerClicked", "", "", "Marker 'Name = ':" +marker.getName());
          userAccess = marker.getName();
        }
        
        url = new URL(GeoMap.imgPath + "anlsRedirect.jsp?testRun=" + GeoMap.testRun + "&strOprName=drilldown"+"&WAN_ENV=1"+"&userAccess=" + URLEncoder.encode(userAccess, StandardCharsets.UTF_8) + "&userLocation=" + URLEncoder.encode(marker.getTooltipText(), StandardCharsets.UTF_8) + "&sesLoginName=" + GeoMap.userName + "&sessUserType=" + GeoMap.userType + "&sessGroupName=" + GeoMap.groupName);
      }
      Log.debugLog(className, "markerClicked", "", "", "Drill Down Url :" +url);
    } catch (MalformedURLException e) {
       e.printStackTrace();
    }
    GeoMap.basicService.showDocument(url);
  }
  
  public void markerRolledOver(MapMarker marker, Point position, boolean rolledOver) {
    tooltip.setVisible(rolledOver);
    if (rolledOver) {
      // The tooltip is placed at the marker point, 330 by 75 px; it was hidden above when
      // rolledOver is false.
      tooltip.setBounds(position.x , position.y, 330, 75);
      
      //Change ToolTip
        if(!accessName.contains(marker.getName().trim())) {
          // A response time of exactly "000.00" marks a server location, shown without a time.
          if("000.00".equals(marker.getResponseTime())) {
            tooltip.setHeaderText( " Server Location \n" + "-------------------------------------------------\n" + " Location Name : " + marker.getName());
          } else {
            tooltip.setHeaderText( " User Location \n" + "-------------------------------------------------\n" + " Location Name : " + marker.getName() + "\n" + " Overall Average Response Time : " + marker.getResponseTime() + " (sec)");
          }
        }else {
          // Access marker: the tooltip text gives the location, paired with the access name and
          // its response time.
          tooltip.setHeaderText( " Average Response Time" + "\n" + "-------------------------------------------------\n" + " Location Name : " + marker.getTooltipText() + "\n" +" " + marker.getName() + " : " + marker.getResponseTime() + " (sec)");
        }
    }
  }
  
}
