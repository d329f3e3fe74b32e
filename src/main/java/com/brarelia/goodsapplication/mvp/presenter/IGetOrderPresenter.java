/*
 * Implemented by GetOrderCompl, which posts the token and id as form fields.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/**
*货主接单
*/
public interface IGetOrderPresenter {
    public void doLoadResult(String apptoken, String id, Context context);
}
