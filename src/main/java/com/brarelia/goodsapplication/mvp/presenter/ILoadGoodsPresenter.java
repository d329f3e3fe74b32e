/*
 * Implemented by both FinishOrderCompl and LoadGoodsCompl; each posts token and no to its own
 * endpoint.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface ILoadGoodsPresenter {
    public void doLoadResult(String apptoken, String no, Context context);
}
