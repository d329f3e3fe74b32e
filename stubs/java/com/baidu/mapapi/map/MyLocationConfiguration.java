// Stand-in for Baidu map SDK's MyLocationConfiguration (the SDK ships native libraries outside Maven Central).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }

    public enum LocationMode {
        NORMAL
    }
}
