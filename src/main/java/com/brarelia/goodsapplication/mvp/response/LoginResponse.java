/*
 * Login reply whose pd object holds the UerInfoModle user data; TokenLoginPresenterCompl maps
 * server replies into it with Gson.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.UerInfoModle;

public class LoginResponse extends BasicResponse {
    private UerInfoModle pd ;

    public UerInfoModle getPd() {
        return pd;
    }

    public void setPd(UerInfoModle pd) {
        this.pd = pd;
    }
}
