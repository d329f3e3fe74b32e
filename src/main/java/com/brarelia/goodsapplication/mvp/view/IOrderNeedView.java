/*
 * Callback for a load result: success flag, message and OrderNeedResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.OrderNeedResponse;

public interface IOrderNeedView {
    void onLoadResult(Boolean isSuccess, String msg, OrderNeedResponse response);
}
