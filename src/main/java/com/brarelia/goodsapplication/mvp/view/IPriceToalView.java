/*
 * Callback for a load result: success flag, message and PriceDetailResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.PriceDetailResponse;

public interface IPriceToalView {
    void onLoadResult(Boolean isSuccess, String msg, PriceDetailResponse response);
}
