/*
 * Holds a vehicle type's id and display name as strings, read-only through getters.
 */
package com.brarelia.goodsapplication.mvp.model;

/** A vehicle type of ctypelist. */
public class CarTypeListModle {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
