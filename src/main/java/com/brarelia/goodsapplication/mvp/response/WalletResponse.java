/*
 * Account reply that WalletInfoCompl fills via Gson, with the AcountModle under pd; it is null if
 * the key is absent.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.AcountModle;

public class WalletResponse extends BasicResponse {

    private AcountModle pd ;

    public AcountModle getPd() {
        return pd;
    }

    public void setPd(AcountModle pd) {
        this.pd = pd;
    }
}
