// Stand-in for Baidu map SDK's OverlayOptions (the SDK ships native libraries outside Maven Central).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
