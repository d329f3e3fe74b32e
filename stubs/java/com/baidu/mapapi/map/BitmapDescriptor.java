// Stand-in for Baidu map SDK's BitmapDescriptor (the SDK ships native libraries outside Maven Central).
// It holds nothing: no drawable is decoded, so recycle() has nothing to free.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }

    public void recycle() {
    }
}
