/*
 * Declares registration input: user name, password, code and user type.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/**
 * 注册
 */
public interface IResgistPresenter {
    public void doRegist(String userName, String password, String code,String usertype, Context context);
}
