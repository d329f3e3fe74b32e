// Stand-in for Baidu location SDK's LocationClientOption (the SDK ships native libraries outside Maven Central).
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    int scanSpan;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Ignored; the SDK would convert fixes to this coordinate type.
     */
    public void setCoorType(String coorType) {
    }

    /** 0 (or under 1000) asks for a single fix; otherwise a fix every scanSpan ms. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Only with true do fixes carry the city. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setAddrType(String addrType) {
        if ("all".equals(addrType)) {
            needAddress = true;
        }
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
    }
}
