/*
 * Declares doExit, which takes only the app token and a Context.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface IExitPresenter {
    public void doExit(String apptoken, Context context);
}
