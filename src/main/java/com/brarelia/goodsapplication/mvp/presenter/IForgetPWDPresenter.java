/*
 * Implemented by ForgetPwdPresenterCompl, which sends name as the phone field and hashes passwd.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/**
 * 忘记密码
 */
public interface IForgetPWDPresenter {
    public void doFindPassword(String name, String passwd,String code, Context context);
}
