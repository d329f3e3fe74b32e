/*
 * Callback for a load result: success flag, message and CarTypeResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.CarTypeResponse;

public interface ICarTypeView {
    void onLoadCarResult(Boolean isSuccess, String msg, CarTypeResponse response);
}
