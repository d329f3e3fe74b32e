/*
 * Callback for a load result: success flag, message and SDriverLocationResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.SDriverLocationResponse;

public interface ISLocationView {
    void onLoadResult(Boolean isSuccess, String msg, SDriverLocationResponse response);
}
