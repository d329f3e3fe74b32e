package com.brarelia.goodsapplication.mvp.model;

/** An open city of citylist. */
public class CityModle {
    /**
     * Holds only the name; nothing here sets it.
     */
    private String name;

    public String getName() {
        return name;
    }
}
