/*
 * Runs one Baidu location client at a time, requesting a fix every 10 seconds in bd09ll
 * coordinates. Each fix is stored as lastLocation and posted to the driver-location endpoint with
 * the stored token. The post ignores failures and closes the response unread. startLocation first
 * stops any earlier client, and stopLocation clears the field, so isLocation reports false
 * afterwards.
 */
package com.brarelia.goodsapplication.app.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brarelia.goodsapplication.mvp.net.UrlConstans;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The driver's position: while started, each fix is kept (the task list is sorted by it) and
 * uploaded to the server with the driver's token.
 */
public class LocationUtils {
    /**
     * Scan interval in milliseconds: one fix request every 10 s.
     */
    private static final int SCAN_SPAN = 10000;
    private static LocationUtils instance;
    /**
     * Non-null only between startLocation and stopLocation.
     */
    private LocationClient locationClient;
    /**
     * Null until the first fix arrives, and keeps its last value after stopLocation.
     */
    private BDLocation lastLocation;

    public static synchronized LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    public void startLocation(final Context context) {
        stopLocation();
        // Built on the application context, so the client holds no reference to the calling
        // screen.
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(SCAN_SPAN);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                lastLocation = location;
                PostMethod method = new PostMethod(UrlConstans.DriverLocationURL);
                method.addParam("pingtai", "0");
                // The token is read on every fix, so a login or logout after startLocation applies
                // from the next upload; "" is sent when none is stored.
                method.addParam("apptoken", (String) SharedPrefusUtil.getParam(context, "token", ""));
                method.addParam("lat", String.valueOf(location.getLatitude()));
                method.addParam("lng", String.valueOf(location.getLongitude()));
                method.executeAsync(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Closes the response to release the connection; the body is not read.
                        response.close();
                    }
                });
            }
        });
        locationClient.start();
    }

    public BDLocation getLastLocation() {
        return lastLocation;
    }

    public boolean isLocation() {
        // True only while a client exists and reports itself started.
        return locationClient != null && locationClient.isStarted();
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }
}
