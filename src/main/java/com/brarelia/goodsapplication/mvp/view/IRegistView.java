/*
 * Callback for a registration result: success flag, message and RegistResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.RegistResponse;

public interface IRegistView {
    void onRegistResult(Boolean isSuccess, String msg, RegistResponse response);
}
