package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface IPriceTotalPresenter {
    public void doLoadPrice(String from, String to, String cartype, String weight, String volume, String scene, String pingtai, Context context);
}
