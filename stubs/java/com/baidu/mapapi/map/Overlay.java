// Stand-in for Baidu map SDK's Overlay (the SDK ships native libraries outside Maven Central).
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    /** Takes this overlay off its map (nothing happens when it is not on one). */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
