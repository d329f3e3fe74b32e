/*
 * Callback for a registration-style result: success flag, message and RegistResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.RegistResponse;

public interface IForgetPwdView {
    void onRegistResult(Boolean isSuccess, String msg, RegistResponse response);
}
