/*
 * Callback for a load result: success flag, message and BasicResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.BasicResponse;

public interface IBasicView {
    void onLoadResult(Boolean isSuccess, String msg, BasicResponse response);
}
