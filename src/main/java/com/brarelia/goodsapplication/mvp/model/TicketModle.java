package com.brarelia.goodsapplication.mvp.model;

/** A coupon row of ticketlist / myTickets (etm: expiry time). */
public class TicketModle {
    /**
     * The value and the expiry are kept as text.
     */
    private String id;
    private String title;
    private String money;
    private String etm;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getEtm() {
        return etm;
    }
}
