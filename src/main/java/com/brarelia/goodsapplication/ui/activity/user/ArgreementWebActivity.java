/*
 * Shows the agreement layout and loads into its WebView whatever address the caller put in the
 * "url" extra. No WebView settings are changed here.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.webkit.WebView;

import butterknife.BindView;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;

//用户协议页面, 加载 "url"
public class ArgreementWebActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_argreement_web);
    }

    @Override
    public void initView() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initController() {

    }

    @Override
    public void initListener() {

    }
}
