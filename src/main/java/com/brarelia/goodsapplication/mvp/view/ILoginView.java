/*
 * Callback for a login result: success flag, message and LoginResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.LoginResponse;

public interface ILoginView {
    void onLoginResult(Boolean isSuccess, String msg, LoginResponse response);
}
