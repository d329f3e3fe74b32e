/*
 * Declares a paged load taking pingtai, the app token and currentPage.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface IMyTicketPresenter {
    public void doLoading(String pingtai, String apptoken,String currentPage, Context context);
}
