// Stand-in for Baidu location SDK's BDLocation (the SDK ships native libraries outside Maven Central).
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    float radius;
    String city;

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

    /** Null unless the option asked for the address, or when no known place is near. */
    public String getCity() {
        return city;
    }
}
