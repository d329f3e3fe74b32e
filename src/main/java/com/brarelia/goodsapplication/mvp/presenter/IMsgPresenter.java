/*
 * Declares a send call that takes only a phone number and a Context.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface IMsgPresenter {
    public void doSendMessage(String phone, Context context);
}
