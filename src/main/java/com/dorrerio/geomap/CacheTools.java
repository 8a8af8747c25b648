package com.dorrerio.geomap;

import java.text.DecimalFormat;
import java.util.logging.Logger;

/**
 * Coordinate string parsing, conversion to string and distance calculation.
 */
public class CacheTools
{
    private static Logger logger = Logger.getLogger(CacheTools.class.getName());

    /**
     * The output format will have degrees followed by minutes with decimal places.<br/>
     * Seconds are omitted.
     */
    public static final int DD_MM = 2;

    /**
     * The output format will have degrees, minutes as whole numbers and
     * seconds with decimal places.
     */
    public static final int DD_MM_SS = 1;


    /**
     * ROT-13 encoding.
     *
     * @param txt String to encode/decode
     * @return Encoded (decoded) String.
     **/
    public static String rot13(String txt)
    {
        StringBuilder rotated = new StringBuilder(txt);

        for(int i=0; i<txt.length(); i++) {
            char c = txt.charAt(i);
            // Letters are rotated in upper case so one range check covers both cases. Non-letters
            // pass through unchanged, and applying the method twice returns the input.
            char c2 = Character.toUpperCase(c);

            // if you don't do this conversion to upper case
            // the lower case characters will come out encoded also.
            if('A' <= c2 && c2 <= 'Z') {
                // Example: 'N' is 13, and (13 + 13) % 26 = 0, giving 'A'.
                c2 = (char) ((c2 - 'A' + 13) % 26 + 'A');
            }

            if(Character.isLowerCase(c))
                c2 = Character.toLowerCase(c2);

            rotated.setCharAt(i, c2);
        }

        return rotated.toString();
    }


    /**
     * Parse a coordinate string in degree and minute format, e.g. <code>54:34.2</code>,
     * or in degree, minute and second format, e.g. <code>54:34:12.5</code>.
     *
     * @param coordinates position string in degree, minute or second format
     * @throws IllegalArgumentException Illegal arguments passed
     * @return decimal coordinate value
     */
    public static double convert(String coordinates)
    {
        try
        {
            int deg, min, sec;

            // A colon is required. A string without one is rejected before any parsing.
            if(coordinates.indexOf(':') == -1)
                throw new IllegalArgumentException();

            // Appending ".0" gives a colon-only input a fraction, so "54:34" is read as "54:34.0"
            // by the branch below.
            if(coordinates.indexOf('.') == -1)
                coordinates += ".0";

            // Degrees
            deg = Integer.parseInt(coordinates.substring(0, coordinates.indexOf(':')));
            if(deg < -179 || deg > 179)
                throw new IllegalArgumentException();
            // Minutes and seconds take the sign of the degrees, so "-54:34.2" gives -54.57.
            double sign = coordinates.startsWith("-") ? -1 : 1;

            // DM
            if(coordinates.indexOf(':', coordinates.indexOf(':')+1) == -1 && coordinates.indexOf('.', coordinates.indexOf(':')) != -1)
            {
                // Degree-minute form. The minutes are read with their decimals as one number, so
                // "54:34.2" gives 54 + 34.2 / 60 = 54.57.
                min = Integer.parseInt(coordinates.substring(coordinates.indexOf(':')+1, coordinates.indexOf('.', coordinates.indexOf(':'))));
                if(min < 0 || min > 59)
                    throw new IllegalArgumentException();
                sec = Integer.parseInt(coordinates.substring(coordinates.indexOf('.', coordinates.indexOf(':'))+1, coordinates.length()));
                if(sec < 0)
                    throw new IllegalArgumentException();
                return deg + sign * Double.parseDouble(coordinates.substring(coordinates.indexOf(':')+1)) / 60;

                // DMS
            } else if(coordinates.indexOf(':', coordinates.indexOf(':')) != -1 && coordinates.indexOf('.', coordinates.indexOf(':', coordinates.indexOf(':'))) != -1)
            {
                // Reached when a second colon is present. For example, "54:34:12.5" gives 54 +
                // 34/60 + 12.5/3600 = about 54.5701.
                min = Integer.parseInt(coordinates.substring(coordinates.indexOf(':')+1, coordinates.indexOf(':', coordinates.indexOf(':')+1)));
                sec = Integer.parseInt(coordinates.substring(coordinates.indexOf(':', coordinates.indexOf(':')+1)+1, coordinates.indexOf('.', coordinates.indexOf(':', coordinates.indexOf(':')))));
                int dec = Integer.parseInt(coordinates.substring(coordinates.indexOf('.', coordinates.indexOf(':', coordinates.indexOf(':')))+1, coordinates.length()));
                return  deg + sign * ((min / 60.0d) + Double.parseDouble(coordinates.substring(coordinates.indexOf(':', coordinates.indexOf(':')+1)+1)) / 3600.0);
            } else
            {
                throw new IllegalArgumentException();
            }
        }
        catch(NumberFormatException e)
        {
            // Every number parse failure is reported as IllegalArgumentException carrying the
            // input text.
            throw new IllegalArgumentException("Incorrect format: " + coordinates);
        }
    }


    /**
     * Auxiliary format variable
     */
    private static DecimalFormat threePlaces = new DecimalFormat("##.###");
    /**
     * Auxiliary format variable
     */
    private static DecimalFormat fourPlaces = new DecimalFormat("##.####");

    /**
     * Converts a decimal coordinate value to degree, minute or second format.
     *
     * @param value ccoordinate value
     * @param format can be either {@link #DD_MM} or {@link #DD_MM_SS}
     * @param isLat <code>true</code> if value is latitude, <code>false</code> if longitude
     * @throws IllegalArgumentException
     * @return Coordinates as String
     */
    public static String convert(double value, int format, boolean isLat)
    {
        int deg;
        float min;
        String latOrLong;
        String result;

        // Degrees and minutes come from the absolute value. The sign is carried only by the
        // hemisphere letter.
        deg = (int) Math.floor(Math.abs(value));

        String sdeg = Integer.toString(Math.abs(deg));
        // Latitude degrees are padded to two digits and longitude degrees to three, so 7 becomes
        // "07" or "007".
        if(sdeg.length() < 2)
            sdeg = "0" + sdeg;
        if(!isLat && sdeg.length() < 3)
            sdeg = "0" + sdeg;

        // A value of exactly zero gets "N" as a latitude but "W" as a longitude.
        if(isLat)
            latOrLong = value < 0? "S " : "N ";
        else
            latOrLong = value > 0? "E " : "W ";

        int absDeg = Math.abs(deg);
        // Fractional degrees become minutes. For example, 54.57 gives 0.57 * 60 = 34.2.
        min = (float) ((Math.abs(value) - absDeg) * 60);

        if(format == DD_MM)
        {
            // DecimalFormat follows the default locale, so a comma decimal separator is turned
            // into a dot.
            String smin = threePlaces.format(min).replace(',', '.');
            result = latOrLong + sdeg + "\u00b0 " + smin;
        }
        else if(format == DD_MM_SS)
        {
            int wholeMin = (int) min;
            // Seconds are the fractional minutes times 60. For example, 34.206 minutes gives 12.36
            // seconds.
            String ssec = fourPlaces.format((min - wholeMin) * 60).replace(',', '.');
            String smin2 = "" + wholeMin;
            if(smin2.length() < 2)
                smin2 = "0" + smin2;

            // Unlike the DD_MM branch, this uses unpadded absDeg rather than sdeg.
            result = latOrLong + absDeg + "\u00b0 " + smin2 + "' " + ssec + "\"";
        }
        else
            throw new IllegalArgumentException();

        return result;
    }



    /**
     * Calculates azimuth of point1 to point2.
     *
     * Computes the initial bearing from point 1 to point 2.
     * The bearing using the geographical meridian is calculated (magnetic and true north are not
     * considered).
     *
     * @param point1 Start point
     * @param point2 End point
     * @return Azimuth to point2 in degrees
     */
    public float azimuthTo(Coordinate point1, Coordinate point2)
    {
        double lat1 = point1.getLat();
        double lon1 = point1.getLon();
        double lat2 = point2.getLat();
        double lon2 = point2.getLon();
        final double PI_DIV_RAD = 0.017453292519943295;
        final double RAD_DIV_PI = 57.29577951308232;

        // angular distance in degrees
        double d = RAD_DIV_PI * Math.acos(Math.sin(lat1 * PI_DIV_RAD) * Math.sin(lat2 * PI_DIV_RAD)
                + Math.cos(lat1 * PI_DIV_RAD) * Math.cos(lat2 * PI_DIV_RAD) * Math.cos((lon2 - lon1) * PI_DIV_RAD));

        // Both atan2 arguments are divided by the same sin(d), which is non-negative for d in
        // 0..180, so the ratio is unchanged. For identical or antipodal points sin(d) is zero and
        // the result is NaN.
        double tc2 = (Math.cos(lat1 * PI_DIV_RAD) * Math.sin(lat2 * PI_DIV_RAD)
                - Math.sin(lat1 * PI_DIV_RAD) * Math.cos(lat2 * PI_DIV_RAD) * Math.cos((lon2 - lon1) * PI_DIV_RAD))
                / Math.sin(d * PI_DIV_RAD);

        // atan2 yields a bearing in -180..180. It is not normalized to 0..360.
        return (float) (RAD_DIV_PI *
                Math.atan2(Math.cos(lat2 * PI_DIV_RAD) * Math.sin((lon2 - lon1) * PI_DIV_RAD) / Math.sin(d * PI_DIV_RAD), tc2));
    }


    /**
     * Computes the spherical distance in meters on a spherical earth
     * (Haversine formula).
     *
     * @param m1 Start position
     * @param m2 End position
     * @return Distance of 2 positions in meters
     */
    public static float distance(Coordinate m1, Coordinate m2)
    {
        // earth radius in kilometers
        final double EARTH_RADIUS = 6371.0;

        double m2Lat = Math.toRadians(m2.getLat());
        double m2Lon = Math.toRadians(m2.getLon());
        double m1Lat = Math.toRadians(m1.getLat());
        double lonDiff = Math.toRadians(m1.getLon()) - m2Lon;
        double latDiff = m1Lat - m2Lat;

        // Math.min(1, ...) clamps rounding error so asin never sees a value above 1. Kilometers
        // times 1000 gives meters, so one degree of latitude comes out at about 111195 m.
        return (float)(EARTH_RADIUS
                * (2 * Math.asin(Math.min(1, Math.sqrt((Math.sin(latDiff / 2) * Math.sin(latDiff / 2))
                + Math.cos(m2Lat) * Math.cos(m1Lat) * Math.sin(lonDiff / 2) * Math.sin(lonDiff / 2)))))
                * 1000);
    }


    /** 2 decimal places */
    protected final static DecimalFormat twoDecimalFormat = new DecimalFormat("#.##");

    /**
     * Compute distance
     *
     * @param m1 Start position
     * @param m2 End position
     * @param inMeters true = meter; false = kilometer
     * @return Distance string
     */
    public static String distanceAsString(Coordinate m1, Coordinate m2, boolean inMeters)
    {
        float temp = distance(m1, m2);
        if(!inMeters)
            temp = temp / 1000;
        // Two decimals at most, with trailing zeros dropped. For example, 1234.5 m with inMeters
        // false gives "1.23 km".
        return twoDecimalFormat.format(temp) + (inMeters? " m" : " km");
    }


    /**
     * Azimuth.
     */
    final private static String[] Bearings = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    /**
     * The <code>getBearingFromDeg</code> method gets the bearing from a given navigation
     * direction. The navigation direction must be between 0 and 360.
     *
     * @param deg The direction in degrees
     * @return Azimuth
     */
    public static String getBearingFromDeg(double deg)
    {
        // Inputs outside -0.5..360.5 fall back to "N".
        if(deg > 360.5 || deg < -.5)
        {
            return Bearings[0];
        }

        // There are 16 sectors of 22.5 degrees, with boundaries at odd multiples of 11.25 (360 * k
        // / 32). So 10 gives "N" and 12 gives "NNE". Anything from 348.75 upward leaves the loop
        // and wraps to "N" below.
        int i, k = 1;
        for(i=0; i < Bearings.length; i++)
        {
            int l = (Bearings.length*2);
            if(deg < 360.0*k / l)
                return Bearings[i];
            k += 2;
        }

        return Bearings[0];
    }

}
