/*
 * Implemented by ValidatePresenterCompl, which posts every argument except the Context as form
 * fields.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/**
 * 验证码接口
 */
public interface IValidatePresenter {
    public void doLoad(String apptoken, String phone, String code, String usertype, Context context);
}
