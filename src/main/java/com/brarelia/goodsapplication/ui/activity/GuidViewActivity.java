/*
 * Shows the first-launch guide layout. Its start button records in preferences that the guide has
 * been seen, then moves on to login.
 */
package com.brarelia.goodsapplication.ui.activity;

import butterknife.OnClick;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.ui.activity.user.LoginUserActivity;

//首次启动的引导界面
public class GuidViewActivity extends BaseActivity {

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_guid_view);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initController() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Marks the guide as seen (the flag SplashActivity reads) and opens login.
     */
    @OnClick(R.id.tv_start)
    public void onViewClicked() {
        // apply() writes to disk asynchronously. finish() afterwards keeps the back button on
        // login from returning here.
        getSharedPreferences("appCache", MODE_PRIVATE).edit().putBoolean("isFirst", true).apply();
        openActivity(LoginUserActivity.class);
        finish();
    }
}
