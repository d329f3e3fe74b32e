/*
 * Declares one load call taking the app token and a no value.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface IDriverLocationPresenter {
    public void doLoadResult(String apptoken, String no, Context context);
}
