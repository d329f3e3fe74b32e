package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface IDriverLocationPresenter {
    public void doLoadResult(String no, String pingtai, Context context);
}
