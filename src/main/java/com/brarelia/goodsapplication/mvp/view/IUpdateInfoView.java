package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.BasicResponse;

/**
 * Callback that echoes the submitted name, sex and face with the result.
 */
public interface IUpdateInfoView {
    void onLoadResult(Boolean isSuccess, String msg, String name, String sex, String face, BasicResponse basicResponse);
}
