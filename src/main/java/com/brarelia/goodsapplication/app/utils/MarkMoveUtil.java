package com.brarelia.goodsapplication.app.utils;

import android.app.Activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;

/**
 * The driver's car on the order map: draws the track of the last positions (latlngs) and slides
 * the car marker along it, a small step at a time on the UI thread, turned to face its way.
 */
public class MarkMoveUtil {
    /**
     * 20 steps of 50 ms each, so one segment takes 1 s.
     */
    private static final int STEPS_PER_SEGMENT = 20;
    private static final long STEP_MS = 50;

    // the track; set before the util is built
    public static LatLng[] latlngs;

    private final BaiduMap baiduMap;
    private final Marker marker;
    private final MapView mapView;
    private final Activity activity;

    public MarkMoveUtil(BaiduMap baiduMap, Marker marker, MapView mapView, Activity activity) {
        this.baiduMap = baiduMap;
        this.marker = marker;
        this.mapView = mapView;
        this.activity = activity;
    }

    public void drawPolyLine() {
        if (latlngs != null && latlngs.length >= 2) {
            baiduMap.addOverlay(new PolylineOptions().points(Arrays.asList(latlngs.clone())));
        }
    }

    public void moveLooper() {
        if (latlngs == null || latlngs.length == 0) {
            return;
        }
        // Copied, so changing latlngs later doesn't affect a move already running.
        final LatLng[] path = latlngs.clone();
        marker.setPosition(path[0]);
        // 5 points give 4 segments, so 80 steps or 4 s. A single point gives 0 steps: the marker
        // is placed and never moves.
        final int total = (path.length - 1) * STEPS_PER_SEGMENT;
        mapView.postDelayed(new Runnable() {
            private int step = 0;

            @Override
            public void run() {
                // Ends the chain when the path is done or the screen is closing, so nothing is
                // posted after that.
                if (step >= total || activity.isFinishing()) {
                    return;
                }
                int segment = step / STEPS_PER_SEGMENT;
                LatLng from = path[segment];
                LatLng to = path[segment + 1];
                // Turns the marker once, at the start of each segment.
                if (step % STEPS_PER_SEGMENT == 0) {
                    marker.setRotate(rotation(from, to));
                }
                step++;
                // t runs from 1/20 to 20/20, so a segment's last step lands exactly on `to`.
                double t = (double) (step - segment * STEPS_PER_SEGMENT) / STEPS_PER_SEGMENT;
                marker.setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * t,
                        from.longitude + (to.longitude - from.longitude) * t));
                // Each step posts the next one. Calling moveLooper twice starts two chains that
                // move the same marker.
                mapView.postDelayed(this, STEP_MS);
            }
        }, STEP_MS);
    }

    // the marker's rotation (degrees, counter-clockwise from north) for heading from a to b
    private static float rotation(LatLng a, LatLng b) {
        // Scaling by cos(latitude) makes a degree of longitude comparable to a degree of latitude.
        double dx = (b.longitude - a.longitude) * Math.cos(Math.toRadians(a.latitude));
        double dy = b.latitude - a.latitude;
        double bearing = Math.toDegrees(Math.atan2(dx, dy));
        // Due east is bearing 90, which gives 270; due west is -90, and 450 % 360 gives 90.
        return (float) ((360 - bearing) % 360);
    }
}
