/*
 * Callback for a get-order result: success flag, message and BasicResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.BasicResponse;

public interface IGetOrderView {
    void onGetOrder(Boolean isSuccess, String msg, BasicResponse response);
}
