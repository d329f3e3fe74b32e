/*
 * Declares one load call taking only the app token and a Context.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface IWalletPresenter {
    public void doLoadResult(String apptoken, Context context);
}
