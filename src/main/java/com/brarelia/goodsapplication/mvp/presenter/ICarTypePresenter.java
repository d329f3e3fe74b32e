/*
 * Declares a list request filtered by city and tid, with the token.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/**
 * 车型等级列表
 */
public interface ICarTypePresenter {
    public void doCarList(String apptoken, String city,String tid, Context context);
}
