// Stand-in for Baidu map SDK's BaiduMap (the SDK ships native libraries outside Maven Central; its renderer is
// native). It keeps the map status, the overlays and the listeners; it draws nothing.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(39.9150, 116.4040), 12f);
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** Moves the status at once and then tells the listener, like animateMapStatus. */
    public void setMapStatus(MapStatusUpdate update) {
        animateMapStatus(update);
    }

    /**
     * Moves the status at once (getMapStatus() shows the new one); the listener then hears change
     * and finish (never start) in one message posted on the main looper.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        int w = view.getWidth() > 0 ? view.getWidth() : 1080;
        int h = view.getHeight() > 0 ? view.getHeight() : 1920;
        final MapStatus to = update.apply(status, w, h);
        status = to;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l != null) {
                    l.onMapStatusChange(to);
                    l.onMapStatusChangeFinish(to);
                }
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /**
     * Not in the real SDK: the stand-in's view of what is drawn (markers and polylines, in the
     * order added), so a host or test can see the map's content.
     */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusListener = listener;
    }

    /** Kept only: the stand-in has no touch input, so no marker is ever clicked. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * Ignored, so no location dot is kept; the SDK shows one at these coordinates.
     */
    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
