/*
 * Reply holding one BasicModle in pd besides the inherited BasicResponse fields; Gson fills it by
 * name.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.BasicModle;

public class RegistResponse extends BasicResponse {

    private BasicModle pd ;

    public BasicModle getPd() {
        return pd;
    }

    public void setPd(BasicModle pd) {
        this.pd = pd;
    }
}
