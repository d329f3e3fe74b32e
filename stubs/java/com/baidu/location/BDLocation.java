// Stand-in for Baidu location SDK's BDLocation (the SDK ships native libraries outside Maven Central).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    double latitude;
    double longitude;
    float radius;
    float direction;
    int locType;
    String city;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /** Heading in degrees; the stand-in's fixes stand still, so 0. */
    public float getDirection() {
        return direction;
    }

    public int getLocType() {
        return locType;
    }

    /** Null unless the option asked for the address, or when no known place is near. */
    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
