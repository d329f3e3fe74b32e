/*
 * Callback for a load result: success flag, message and ChargesResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.ChargesResponse;

public interface IChargesView {
    void onLoadResult(Boolean isSuccess, String msg, ChargesResponse response);
}
