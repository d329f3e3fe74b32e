// Stand-in for Baidu map SDK's MarkerOptions (the SDK ships native libraries outside Maven Central).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * Dropped; unlike the SDK, a marker without an icon is not refused.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /** Drawing order; the stand-in draws nothing, so it is not kept. */
    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    /** The stand-in has no gestures, so nothing is dragged. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    /** The stand-in does not animate. */
    public MarkerOptions animateType(MarkerAnimateType type) {
        return this;
    }

    @Override
    Overlay newOverlay() {
        if (position == null) {
            throw new IllegalStateException("marker's position can not be null");
        }
        return new Marker(position);
    }

    public enum MarkerAnimateType {
        grow
    }
}
