/*
 * Declares a login that takes pingtai and an existing app token rather than a password.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/**
 * token登录
 */
public interface ITokenLoginPresenter {
    public void doLogin(String pingtai, String apptoken, Context context);
}
