/*
 * Declares startNavi, which takes no arguments and returns nothing.
 */
package com.brarelia.goodsapplication.mvp.presenter;

public interface INaviPresenter {
    public void startNavi();
}
