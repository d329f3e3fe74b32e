package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface ITicketPresenter {
    public void doTicketResult(String phone, String code, String pingtai, Context context);
}
