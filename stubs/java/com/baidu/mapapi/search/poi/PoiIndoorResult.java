// Stand-in for Baidu search SDK's PoiIndoorResult (the SDK ships native libraries outside Maven Central).
// The stand-in never sends one; the listener declares it.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
