/*
 * Callback for a load result: success flag, message and MsgResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.MsgResponse;

public interface IMsgeView {
    void onLoadResult(Boolean isSuccess, String msg, MsgResponse response);
}
