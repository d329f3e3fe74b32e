/*
 * Passes navigation straight through: startNavi only calls onNavi on the INaviView from the
 * constructor.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import com.brarelia.goodsapplication.mvp.view.INaviView;

public class NaviPresenterCompl implements INaviPresenter {
    INaviView iNaviView;
    public NaviPresenterCompl(INaviView iNaviView){
        this.iNaviView = iNaviView;
    }
    @Override
    public void startNavi() {
        iNaviView.onNavi();
    }
}
