/*
 * Declares a login call with phone, password and a type string.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface ILoginPresenter {
    public void doLogin(String phone, String password,String type, Context context);
}
