// Stand-in for Baidu map SDK's BitmapDescriptor (the SDK ships native libraries outside Maven Central).
// It only names the drawable resource; nothing is decoded, so recycle() has nothing to free.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public void recycle() {
    }
}
