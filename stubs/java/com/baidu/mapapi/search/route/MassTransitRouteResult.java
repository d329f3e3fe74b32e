// Stand-in for Baidu search SDK's MassTransitRouteResult (the SDK ships native libraries outside Maven Central).
// The stand-in never sends one; OnGetRoutePlanResultListener declares it.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
