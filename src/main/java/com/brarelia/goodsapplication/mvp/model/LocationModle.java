/*
 * Holds the driver's position and details as strings; lat and lng stay text, so they must be
 * parsed to doubles before they can build a LatLng.
 */
package com.brarelia.goodsapplication.mvp.model;

/** The driver of an order (getDriverPosition info): position, name, vehicle and face. */
public class LocationModle {
    private String lat;
    private String lng;
    private String snickname;
    private String cartype;
    private String carno;
    private String sface;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getSnickname() {
        return snickname;
    }

    public String getCartype() {
        return cartype;
    }

    public String getCarno() {
        return carno;
    }

    public String getSface() {
        return sface;
    }
}
