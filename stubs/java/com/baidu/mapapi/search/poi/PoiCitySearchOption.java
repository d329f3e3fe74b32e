// Stand-in for Baidu search SDK's PoiCitySearchOption (the SDK ships native libraries outside Maven Central).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city;
    String keyword;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /** Ignored: PoiSearch answers every match at once (a city has only a few places). */
    public PoiCitySearchOption pageNum(int pageNum) {
        return this;
    }

    /** Ignored, as pageNum. */
    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        return this;
    }
}
