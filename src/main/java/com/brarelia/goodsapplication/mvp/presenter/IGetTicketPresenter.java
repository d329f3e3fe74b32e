/*
 * Declares one call taking pingtai, the app token and an id.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/**
 * 领取优惠券
 */
public interface IGetTicketPresenter {
    public void doLoading(String pingtai, String apptoken, String id, Context context);
}
