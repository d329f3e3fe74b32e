/*
 * Callback for a load result: success flag, message and DOrderResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.DOrderResponse;

public interface ITaskListView {
    void onLoadResult(Boolean isSuccess, String msg, DOrderResponse response);
}
