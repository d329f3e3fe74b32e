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
 * icons getStartMarker() and getTerminalMarker() give (none when they give null).
 */
public class DrivingRouteOverlay extends OverlayManager {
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
        list.add(new PolylineOptions().points(Arrays.asList(start, end)));
        BitmapDescriptor startIcon = getStartMarker();
        if (startIcon != null) {
            list.add(new MarkerOptions().position(start).icon(startIcon).zIndex(10));
        }
        BitmapDescriptor endIcon = getTerminalMarker();
        if (endIcon != null) {
            list.add(new MarkerOptions().position(end).icon(endIcon).zIndex(10));
        }
        return list;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
