/*
 * Declares a cancel call taking the token, a reason, an id and a no.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/**
 * 货主取消订单
 */
public interface ISCancleOrderPresenter {
    public void doCancleOrder(String apptoken, String reason, String id,String no, Context context);
}
