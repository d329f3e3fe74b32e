/*
 * Declares a paged order-list load that also takes a latitude and longitude pair.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/**
 * 调度中心订单列表
 */
public interface IDorderPresenter {
    void doOrderLoad(String pingtai, String apptoken, String currentPage,String lat, String lng, Context context);
}
