/*
 * Turns a DrivingRouteLine into three overlay options for OverlayManager.addToMap: a polyline
 * between the route's start and terminal locations, and a marker at each end. Subclasses supply
 * the two marker icons. setData must be called before addToMap, or an empty list is returned and
 * nothing is drawn.
 */
package com.brarelia.goodsapplication.app.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A driving route on the map: its line from start to end, and a start and an end marker with the
 * icons getStartMarker() and getTerminalMarker() give.
 */
public abstract class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine route;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine route) {
        this.route = route;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> list = new ArrayList<>();
        if (route == null) {
            return list;
        }
        LatLng start = route.getStarting().getLocation();
        LatLng end = route.getTerminal().getLocation();
        // Only the two end points are joined, so the line is straight and leaves out the route's
        // intermediate points.
        list.add(new PolylineOptions().points(Arrays.asList(start, end)));
        // Both markers use zIndex 10.
        list.add(new MarkerOptions().position(start).icon(getStartMarker()).zIndex(10));
        list.add(new MarkerOptions().position(end).icon(getTerminalMarker()).zIndex(10));
        return list;
    }

    public abstract BitmapDescriptor getStartMarker();

    public abstract BitmapDescriptor getTerminalMarker();

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false, so marker clicks are not consumed here.
        return false;
    }
}
