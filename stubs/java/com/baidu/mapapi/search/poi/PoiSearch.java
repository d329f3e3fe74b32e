// Stand-in for Baidu search SDK's PoiSearch (the SDK ships native libraries outside Maven Central). searchInCity answers,
// posted on the main looper, with the Gazetteer's places of that city whose name or address holds
// the keyword (all of them; there is no paging), else RESULT_NOT_FOUND; after destroy() it answers
// nothing.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Gazetteer;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null || option.keyword == null) {
            return false;
        }
        final PoiResult result = new PoiResult();
        for (Gazetteer.Place p : Gazetteer.placesOf(option.city, null)) {
            if (p.name.contains(option.keyword) || p.address.contains(option.keyword)) {
                result.pois.add(p.toPoiInfo());
            }
        }
        if (result.pois.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
