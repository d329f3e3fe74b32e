/*
 * Holds one order as plain strings, read-only through getters, with no parsing or checks.
 * Coordinates, money and distance all stay text, so callers convert them before doing arithmetic
 * or placing them on a map. The fields cover both ends of the trip (contact, address,
 * coordinates), the price and distance, the extra needs and remark, and the driver's details.
 */
package com.brarelia.goodsapplication.mvp.model;

/** One order row of uorderlist / sorderlist / tasklist; carno, sphone and face are the driver's once one has it. */
public class OrderModle {
    private String id;
    private String no;
    private String status;
    private String startname;
    private String startphone;
    private String usetm;
    private String startaddr;
    private String startaddrx;
    private String endaddr;
    private String endaddrx;
    /**
     * The latitudes and longitudes of both ends are text. Whoever puts them on a map must parse
     * them to doubles for a LatLng, and a null or unparsable value fails at that point, not here.
     */
    private String startlat;
    private String startlng;
    private String endlat;
    private String endlng;
    /**
     * money and distance are text and are never added up or rounded in this class.
     */
    private String money;
    private String distance;
    private String extraneed;
    private String remark;
    private String carno;
    private String sphone;
    private String face;

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getStatus() {
        return status;
    }

    public String getStartname() {
        return startname;
    }

    public String getStartphone() {
        return startphone;
    }

    public String getUsetm() {
        return usetm;
    }

    public String getStartaddr() {
        return startaddr;
    }

    public String getStartaddrx() {
        return startaddrx;
    }

    public String getEndaddr() {
        return endaddr;
    }

    public String getEndaddrx() {
        return endaddrx;
    }

    public String getStartlat() {
        return startlat;
    }

    public String getStartlng() {
        return startlng;
    }

    public String getEndlat() {
        return endlat;
    }

    public String getEndlng() {
        return endlng;
    }

    public String getMoney() {
        return money;
    }

    public String getDistance() {
        return distance;
    }

    public String getExtraneed() {
        return extraneed;
    }

    public String getRemark() {
        return remark;
    }

    public String getCarno() {
        return carno;
    }

    public String getSphone() {
        return sphone;
    }

    public String getFace() {
        return face;
    }
}
