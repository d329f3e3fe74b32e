/*
 * Callback for a load result: success flag, message and PriceHomeResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.PriceHomeResponse;

public interface IPriceLoadView {
    void onLoadResult(Boolean isSuccess, String msg, PriceHomeResponse response);
}
