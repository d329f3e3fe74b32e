/*
 * Callback for a load result: success flag, message and CarTypeListResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.CarTypeListResponse;

public interface ICarTypeListView {
    void onLoadCarResult(Boolean isSuccess, String msg, CarTypeListResponse response);
}
