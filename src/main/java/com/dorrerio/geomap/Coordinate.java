package com.dorrerio.geomap;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Class to represent a location on the map.
 *
 */
public class Coordinate implements Serializable
{
    /** X=longitude, Y=latitude. */
    private transient Point2D.Double data;


    /**
     * Creates a new coordinate
     *
     * @param latitude Latitude
     * @param longitude Longitude
     */
    public Coordinate(double latitude, double longitude)
    {
        // The arguments are latitude first, but the point stores longitude as x and latitude as y.
        // Swapping them silently transposes positions.
        data = new Point2D.Double(longitude, latitude);
    }


    /**
     * Get the latitude value
     *
     * @return Latitude
     */
    public double getLat()
    {
        return data.y;
    }

    /**
     * Set the latitude value
     *
     * @param lat Latitude
     */
    public void setLat(double lat)
    {
        data.y = lat;
    }

    /**
     * Get the longitude value
     *
     * @return Longitude
     */
    public double getLon()
    {
        return data.x;
    }

    /**
     * @param lon Longitude
     */
    public void setLon(double lon)
    {
        data.x = lon;
    }


    /**
     * Write a non static object
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // The point is transient, so it is written by hand as two Doubles: x (longitude), then y
        // (latitude). readObject must read them back in the same order.
        out.writeObject(data.x);
        out.writeObject(data.y);
    }

    /**
     * Read a non static object
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Deserialization bypasses the constructor, so the point has to be recreated here before
        // it is filled.
        data = new Point2D.Double();
        data.x = (Double) in.readObject();
        data.y = (Double) in.readObject();
    }


    @Override
    public String toString()
    {
        // Latitude is printed first, matching the constructor's argument order.
        return "Coordinate[" + data.y + ", " + data.x + "]";
    }

}
