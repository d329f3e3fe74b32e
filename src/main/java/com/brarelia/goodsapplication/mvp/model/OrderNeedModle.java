package com.brarelia.goodsapplication.mvp.model;

/** An extra service of needlist with its price. */
public class OrderNeedModle {
    /**
     * The price is text; parse it before adding it to a total.
     */
    private String id;
    private String name;
    private String money;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }
}
