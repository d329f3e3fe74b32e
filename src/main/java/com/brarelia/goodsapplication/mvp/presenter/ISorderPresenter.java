/*
 * Implemented by GetSorderCompl, which sends token, currentPage and flag as form fields.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/**
 * 货主订单列表
 */
public interface ISorderPresenter {
    public void doOrderLoad(String pingtai, String apptoken, String currentPage,String flag, Context context);
}
