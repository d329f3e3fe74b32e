// Stand-in for Baidu map SDK's BitmapDescriptorFactory (the SDK ships native libraries outside Maven Central).
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }
}
