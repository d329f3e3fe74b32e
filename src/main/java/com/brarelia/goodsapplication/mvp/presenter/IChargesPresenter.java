package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface IChargesPresenter {
    public void doLoadCharges(String startCity, String endCity, String pingtai, Context context);
}
