// Stand-in for Baidu location SDK's LocationClient (the SDK ships native libraries outside Maven Central; it needs
// the device's GPS and Baidu's servers). Fixes come from the system property baidu.location
// ("lat,lng", read at each fix; default central Wuhan 30.5928,114.3055), posted on the main looper:
// once after start(), or every scanSpan ms (scanSpan >= 1000) until stop(). The city comes
// from the stand-in's Gazetteer (the nearest place) when the option asks for the address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Gazetteer;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final double DEFAULT_LAT = 30.5928;
    private static final double DEFAULT_LNG = 114.3055;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentFix();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation currentFix() {
        BDLocation location = new BDLocation();
        location.latitude = DEFAULT_LAT;
        location.longitude = DEFAULT_LNG;
        String setting = System.getProperty("baidu.location");
        if (setting != null) {
            String[] parts = setting.split(",");
            try {
                double lat = Double.parseDouble(parts[0].trim());
                double lng = Double.parseDouble(parts[1].trim());
                location.latitude = lat;
                location.longitude = lng;
            } catch (RuntimeException e) {
                // a malformed setting leaves the default
            }
        }
        // A fixed accuracy, 10 m with GPS and 40 m without; the SDK reports each fix's own.
        location.radius = option.openGps ? 10f : 40f;
        if (option.needAddress) {
            Gazetteer.Place place = Gazetteer.nearest(new LatLng(location.latitude, location.longitude));
            if (place != null) {
                location.city = place.city;
            }
        }
        return location;
    }
}
