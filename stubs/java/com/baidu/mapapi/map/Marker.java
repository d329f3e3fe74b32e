// Stand-in for Baidu map SDK's Marker (the SDK ships native libraries outside Maven Central).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;

    Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Degrees, counter-clockwise. */
    public void setRotate(float rotate) {
    }
}
