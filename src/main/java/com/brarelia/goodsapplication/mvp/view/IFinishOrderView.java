/*
 * Callback for a finish result: success flag, message and BasicResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.BasicResponse;

public interface IFinishOrderView {
    void onFinish(Boolean isSuccess, String msg, BasicResponse response);
}
