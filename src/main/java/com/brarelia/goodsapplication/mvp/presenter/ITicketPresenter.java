/*
 * Declares a paged result call taking pingtai, the app token and currentPage.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface ITicketPresenter {
    public void doTicketResult(String pingtai, String apptoken, String currentPage, Context context);
}
