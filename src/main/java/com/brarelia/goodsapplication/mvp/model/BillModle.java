package com.brarelia.goodsapplication.mvp.model;

/** A wallet bill row of billlist (type: income or expense). */
public class BillModle {
    /**
     * Nothing in this class assigns these fields; they hold only what is filled in from outside.
     */
    private String title;
    private String money;
    private String crttm;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getCrttm() {
        return crttm;
    }

    public String getType() {
        return type;
    }
}
