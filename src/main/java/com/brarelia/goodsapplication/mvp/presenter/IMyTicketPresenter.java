package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface IMyTicketPresenter {
    public void doLoading(String apptoken, String pingtai,String currentPage, Context context);
}
