/*
 * Reply whose single object pd, a PriceMingXiModle, Gson fills from the JSON key pd; it stays null
 * if the key is absent.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.PriceMingXiModle;

public class PriceDetailResponse extends BasicResponse {

    private PriceMingXiModle pd ;

    public PriceMingXiModle getPd() {
        return pd;
    }

    public void setPd(PriceMingXiModle pd) {
        this.pd = pd;
    }
}
