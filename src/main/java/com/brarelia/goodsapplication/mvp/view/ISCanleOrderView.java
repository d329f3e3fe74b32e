/*
 * Callback for a cancel-order result: success flag, message and BasicResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.BasicResponse;

public interface ISCanleOrderView {
    void onCancleOrder(Boolean isSuccess, String msg, BasicResponse response);
}
