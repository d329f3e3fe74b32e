/*
 * Shows the about page with the app version from the BaseActivity softVersion helper, after the
 * text 当前版本 v.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.widget.TextView;

import butterknife.BindView;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;

//关于我们
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void initView() {
        // Set once when the view is set up.
        tvVersion.setText("当前版本 v" + softVersion(this));
    }

    @Override
    public void initController() {

    }

    @Override
    public void initListener() {

    }
}
