/*
 * Reply holding one PriceHomeModle in pd, which Gson maps by field name and leaves null when the
 * key is absent.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.PriceHomeModle;

public class PriceHomeResponse extends BasicResponse {

    private PriceHomeModle pd ;

    public PriceHomeModle getPd() {
        return pd;
    }

    public void setPd(PriceHomeModle pd) {
        this.pd = pd;
    }
}
