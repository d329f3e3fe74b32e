package com.brarelia.goodsapplication.mvp.model;

/** The wallet of myaccount (pd): balance in "0.00" form. */
public class AcountModle {
    /**
     * The balance is kept as text; parse it before doing arithmetic.
     */
    private String account;

    public String getAccount() {
        return account;
    }
}
