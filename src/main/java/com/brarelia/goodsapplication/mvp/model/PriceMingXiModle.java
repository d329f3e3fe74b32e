/*
 * Holds a quote's distance, its price parts and the total as strings; nothing here checks that the
 * parts add up to money.
 */
package com.brarelia.goodsapplication.mvp.model;

/** The quote of pricelist (pd) with its breakdown. */
public class PriceMingXiModle {
    private String distance;
    private String startmoney;
    private String distancemoney;
    private String needmoney;
    private String money;

    public String getDistance() {
        return distance;
    }

    public String getStartmoney() {
        return startmoney;
    }

    public String getDistancemoney() {
        return distancemoney;
    }

    public String getNeedmoney() {
        return needmoney;
    }

    public String getMoney() {
        return money;
    }
}
