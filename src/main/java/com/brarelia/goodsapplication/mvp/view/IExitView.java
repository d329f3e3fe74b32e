/*
 * Callback for an exit result: success flag, message and BasicResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.BasicResponse;

public interface IExitView {
    void onExitResult(Boolean isSuccess, String msg, BasicResponse response);
}
