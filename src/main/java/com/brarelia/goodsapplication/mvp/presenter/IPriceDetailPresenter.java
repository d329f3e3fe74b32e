package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface IPriceDetailPresenter {
    public void doLoadData(String from, String to, String cartype, String weight, String volume, String scene,String pingtai, Context context);
}
