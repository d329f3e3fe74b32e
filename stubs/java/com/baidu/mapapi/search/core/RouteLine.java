// Stand-in for Baidu search SDK's RouteLine (the SDK ships native libraries outside Maven Central).
// A line goes straight from its starting node to its terminal; it has no steps.
package com.baidu.mapapi.search.core;

public class RouteLine {
    private final RouteNode starting;
    private final RouteNode terminal;

    protected RouteLine(RouteNode starting, RouteNode terminal) {
        this.starting = starting;
        this.terminal = terminal;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }
}
