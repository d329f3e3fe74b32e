// Stand-in for Baidu map SDK's MapStatusUpdate (the SDK ships native libraries outside Maven Central).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** The status after this update, for a map view of width x height pixels. */
    MapStatus apply(MapStatus current, int width, int height) {
        if (bounds != null) {
            // Fits the bounds with web-mercator arithmetic (256-pixel tiles) and a 10% margin.
            double lngSpan = Math.max(1e-6, bounds.northeast.longitude - bounds.southwest.longitude);
            double ySpan = Math.max(1e-6, mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude));
            double zx = Math.log(0.9 * width * 360 / (256 * lngSpan)) / Math.log(2);
            double zy = Math.log(0.9 * height * 2 * Math.PI / (256 * ySpan)) / Math.log(2);
            float z = (float) Math.max(3, Math.min(21, Math.min(zx, zy)));
            return new MapStatus(bounds.getCenter(), z);
        }
        return new MapStatus(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
    }

    private static double mercatorY(double lat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }
}
