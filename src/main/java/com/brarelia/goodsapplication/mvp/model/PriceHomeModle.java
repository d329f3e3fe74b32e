package com.brarelia.goodsapplication.mvp.model;

/** The quote of pricelist (pd) as the home screen uses it. */
public class PriceHomeModle {
    /**
     * Amounts are text; parse them before doing arithmetic.
     */
    private String id;
    private String distance;
    private String money;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getDistance() {
        return distance;
    }
}
