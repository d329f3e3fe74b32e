/*
 * Declares a load taking token, tid, start and end coordinates as strings, and nid.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface IPriceDetailPresenter {
    public void doLoadData(String apptoken, String tid, String startlat, String startlng, String endlat, String endlng,String nid, Context context);
}
