// Stand-in for Baidu search SDK's PoiInfo (the SDK ships native libraries outside Maven Central).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
