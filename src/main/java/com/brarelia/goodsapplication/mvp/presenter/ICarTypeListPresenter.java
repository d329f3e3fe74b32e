/*
 * Declares one request that needs only the app token and a Context.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/**
 * 车型列表
 */
public interface ICarTypeListPresenter {
    public void doCarList(String apptoken,Context context);
}
