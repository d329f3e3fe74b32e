/*
 * Holds one fee-table row as four strings, read-only through getters; none of them is parsed into
 * a number here.
 */
package com.brarelia.goodsapplication.mvp.model;

/** A fee-table row of charges. */
public class ChargesModle {
    private String name;
    private String startmoney;
    private String startkm;
    private String kmmoney;

    public String getName() {
        return name;
    }

    public String getStartmoney() {
        return startmoney;
    }

    public String getStartkm() {
        return startkm;
    }

    public String getKmmoney() {
        return kmmoney;
    }
}
