/*
 * Same parameters as IPriceDetailPresenter, in the same order, under the name doLoadPrice.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface IPriceTotalPresenter {
    public void doLoadPrice(String apptoken, String tid, String startlat, String startlng, String endlat, String endlng, String nid, Context context);
}
