// Stand-in for Baidu search SDK's OnGetGeoCoderResultListener (the SDK ships native libraries outside Maven Central).
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
