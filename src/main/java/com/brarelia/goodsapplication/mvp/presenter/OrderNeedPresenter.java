/*
 * Contract for requesting the need list with a platform string and a Context.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

public interface OrderNeedPresenter {
    void doOrderNeed(String pingtai, Context context);
}
