// Stand-in for Baidu search SDK's PoiDetailResult (the SDK ships native libraries outside Maven Central).
// The stand-in never sends one (nothing asks for details); the listener declares it.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    String name;
    String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
