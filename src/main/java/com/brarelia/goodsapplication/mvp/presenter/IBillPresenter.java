/*
 * Declares one loading call keyed by app token, flag and page number.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/**
 * 电子运单 和到达提货地
 */
public interface IBillPresenter {
    public void doLoadResult(String apptoken, String flag, String currentPage, Context context);
}
