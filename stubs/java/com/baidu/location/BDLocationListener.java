// Stand-in for Baidu location SDK's BDLocationListener (the SDK ships native libraries outside Maven Central).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
