// Stand-in for Baidu map SDK's LatLng (the SDK ships native libraries outside Maven Central).
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
