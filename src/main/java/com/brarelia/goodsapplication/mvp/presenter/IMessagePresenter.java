/*
 * Declares a paged load taking pingtai, token, page size and current page.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/**
 * 短信接口
 */
public interface IMessagePresenter {
    public void doSendMessage(String pingtai, String apptoken, String pageSize, String currentPage, Context context);
}
