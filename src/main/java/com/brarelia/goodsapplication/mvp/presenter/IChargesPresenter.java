/*
 * Declares a charges load taking pingtai plus a latitude and longitude.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface IChargesPresenter {
    public void doLoadCharges(String pingtai, String lat, String lng, Context context);
}
