/*
 * Callback with no arguments, fired through a single onNavi method.
 */
package com.brarelia.goodsapplication.mvp.view;

public interface INaviView {
    void onNavi();
}
