/*
 * Callback for a load result: success flag, message and BillResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.BillResponse;

public interface IBillView {
    void onLoadResult(Boolean isSuccess, String msg, BillResponse response);
}
