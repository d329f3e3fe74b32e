/*
 * Callback for a send result: success flag, message and SendMsgResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.SendMsgResponse;

public interface IMsgView {
    void onSendResult(Boolean isSuccess, String msg, SendMsgResponse response);
}
