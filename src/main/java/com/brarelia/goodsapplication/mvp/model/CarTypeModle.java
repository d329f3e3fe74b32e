package com.brarelia.goodsapplication.mvp.model;

/** A vehicle type served in a city (cartypelist): load kg, size and logo file id. */
public class CarTypeModle {
    private String id;
    private String name;
    /**
     * zaizhong is the load in kg and logo is a file id, according to the class comment.
     */
    private String zaizhong;
    private String guige;
    private String logo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getZaizhong() {
        return zaizhong;
    }

    public String getGuige() {
        return guige;
    }

    public String getLogo() {
        return logo;
    }
}
