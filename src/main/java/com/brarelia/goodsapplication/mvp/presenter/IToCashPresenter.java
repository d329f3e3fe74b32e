/*
 * Declares a request taking pingtai, token, money and cardno, all as strings.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

//申请提现
public interface IToCashPresenter {
    public void doLoadResult(String pingtai, String apptoken, String money, String cardno, Context context);
}
