/*
 * Shows the splash layout, waits two seconds, then chooses where to go next. A missing or false
 * "isFirst" flag in the "appCache" preferences leads to the guide screen, and a missing user token
 * leads to the login screen. Otherwise the stored token is sent to the token-login presenter,
 * which reports back through onLoginResult. That callback sends the user to a main screen or back
 * to login, based on the response's result code, user type and status. The delayed runnable uses
 * the presenter field, which initController assigns.
 */
package com.brarelia.goodsapplication.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;
import com.brarelia.goodsapplication.mvp.presenter.TokenLoginPresenterCompl;
import com.brarelia.goodsapplication.mvp.response.LoginResponse;
import com.brarelia.goodsapplication.mvp.view.ILoginView;
import com.brarelia.goodsapplication.ui.activity.driver.DriverMainActivity;
import com.brarelia.goodsapplication.ui.activity.user.LoginUserActivity;
import com.brarelia.goodsapplication.ui.activity.user.UserMainActivity;

//启动界面Activity
public class SplashActivity extends BaseActivity implements ILoginView {
    /**
     * Created in initController and used by the delayed runnable to run the token login.
     */
    private TokenLoginPresenterCompl tokenLoginPresenterCompl;
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initView() {
        Handler handler = new Handler();
        // The 2000 ms delay is how long the splash stays on screen before any navigation or
        // network call.
        handler.postDelayed(new Runnable() {
            public void run() {
                SharedPreferences preferences = getSharedPreferences("appCache", MODE_PRIVATE);
                // A missing key reads as false, so a first launch, or cleared preferences, always
                // goes to the guide screen.
                Boolean isFirst = preferences.getBoolean("isFirst", false);
                if (isFirst) {
                    if(!TextUtils.isEmpty(getUserToken())) {
                        // The user type is read with "0" as its default, so a missing value takes
                        // the goods-owner branch, as the inline comment marks it.
                        if (((String) SharedPrefusUtil.getParam(SplashActivity.this, "usertype", "0")).equals("0")) {//货主
                            tokenLoginPresenterCompl.doLogin("0", getUserToken(), SplashActivity.this);
                        } else {//车主
                            tokenLoginPresenterCompl.doLogin("0", getUserToken(), SplashActivity.this);
                        }
                    }else {
                        // No stored token means a full login is needed; finishing keeps the splash
                        // off the back stack.
                        startActivity(new Intent(SplashActivity.this, LoginUserActivity.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(SplashActivity.this, GuidViewActivity.class));
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    public void initController() {
        tokenLoginPresenterCompl = new TokenLoginPresenterCompl(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onLoginResult(Boolean isLoginSuccess, String msg, LoginResponse response) {
        // A failed login call does nothing here, leaving the user on the splash screen.
        if (isLoginSuccess) {
            if (response.getResult().equals("01")) {
                // Usertype "1" is the vehicle-owner path, as the inline comment marks it; any
                // other usertype opens the user main screen.
                if (response.getPd().getUsertype().equals("1")) {//车主登陆
                    // Statuses "3" and "2" each show their own toast and then both return to the
                    // login screen.
                    if (response.getPd().getStatus().equals("3") || response.getPd().getStatus().equals("2")) {
                        if (response.getPd().getStatus().equals("3")) {
                            showToast("您的资料未完善,请继续完善注册信息");
                        }
                        if (response.getPd().getStatus().equals("2")) {
                            showToast("您的资料审核未通过,可以再次提交资料");
                        }
                        startActivity(new Intent(this, LoginUserActivity.class));
                        finish();
                    } else if (response.getPd().getStatus().equals("0")) {
                        showToast("您的注册资料正在审核中");
                        startActivity(new Intent(this, LoginUserActivity.class));
                        finish();
                    } else if (response.getPd().getStatus().equals("1")) {
                        startActivity(new Intent(this, DriverMainActivity.class));
                        finish();
                    }
                } else {//货主登陆
                    openActivity(UserMainActivity.class);
                    finish();
                }
            } else if (response.getResult().equals("09")) {
                ActivityManagerUtil.getInstance().exit();
                startActivity(new Intent(this,LoginUserActivity.class));
            }
            else {
                showToast(response.getMsg());
            }
        }

    }
}
