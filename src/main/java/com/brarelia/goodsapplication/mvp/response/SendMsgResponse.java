/*
 * Reply holding one MsgModle under pd, which Gson fills and leaves null when the key is missing.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.MsgModle;

public class SendMsgResponse extends BasicResponse {

    private MsgModle pd ;

    public MsgModle getPd() {
        return pd;
    }

    public void setPd(MsgModle pd) {
        this.pd = pd;
    }
}
