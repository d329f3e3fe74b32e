/*
 * Declares a single load call parameterised only by pingtai and Context.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/**
 * 热门城市
 */
public interface ICitysPresenter {
    public void doLoadResult(String pingtai, Context context);
}
