/*
 * Reply whose object sits under the key info rather than pd; Gson fills it as a LocationModle or
 * leaves it null.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.LocationModle;

public class SDriverLocationResponse extends BasicResponse {

    private LocationModle info ;

    public LocationModle getInfo() {
        return info;
    }

    public void setInfo(LocationModle info) {
        this.info = info;
    }
}
