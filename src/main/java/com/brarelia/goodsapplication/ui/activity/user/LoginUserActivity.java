/*
 * One screen for login, sign-up and sending a verification code, with the role read from the radio
 * group on every request. Each button checks its own fields and then calls its presenter. The
 * presenter answers through onLoginResult, onRegistResult or onSendResult, each of which switches
 * to the UI thread before touching views. A successful login stores the session values with
 * SharedPrefusUtil, sets the push alias to the phone, and routes by user type and review status. A
 * successful code send starts a 60-second countdown and disables the send button while it runs.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.JfUtility;
import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;
import com.brarelia.goodsapplication.mvp.model.UerInfoModle;
import com.brarelia.goodsapplication.mvp.presenter.LoginPresenterCompl;
import com.brarelia.goodsapplication.mvp.presenter.RegistPresenterCompl;
import com.brarelia.goodsapplication.mvp.presenter.SendMsgPresenterCompl;
import com.brarelia.goodsapplication.mvp.response.LoginResponse;
import com.brarelia.goodsapplication.mvp.response.RegistResponse;
import com.brarelia.goodsapplication.mvp.response.SendMsgResponse;
import com.brarelia.goodsapplication.mvp.view.ILoginView;
import com.brarelia.goodsapplication.mvp.view.IMsgView;
import com.brarelia.goodsapplication.mvp.view.IRegistView;
import com.brarelia.goodsapplication.ui.activity.driver.DriverMainActivity;
import com.brarelia.goodsapplication.ui.activity.driver.RegisterInfoActivity;

/**
 * Login and sign-up of a shipper ("0") or a driver ("1") on one screen.
 */
public class LoginUserActivity extends BaseActivity implements ILoginView, IRegistView, IMsgView {
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    private LoginPresenterCompl loginPresenterCompl;
    private RegistPresenterCompl registPresenterCompl;
    private SendMsgPresenterCompl sendMsgPresenterCompl;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_login_user);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initController() {
        loginPresenterCompl = new LoginPresenterCompl(this);
        registPresenterCompl = new RegistPresenterCompl(this);
        sendMsgPresenterCompl = new SendMsgPresenterCompl(this);
    }

    @Override
    public void initListener() {

    }

    /**
     * Only the driver button gives "1". The shipper button, or no choice at all, gives "0".
     */
    private String getUserType() {
        return rgType.getCheckedRadioButtonId() == R.id.rb_driver ? "1" : "0";
    }

    @OnClick({R.id.tv_login, R.id.tv_regist, R.id.tv_send, R.id.tv_forget})
    public void onViewClicked(View view) {
        // Read and trimmed for every button, even for those that ignore them.
        String phone = editPhone.getText().toString().trim();
        String pwd = editPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_login:
                // Login only checks that both fields are filled, with none of the format checks
                // that sign-up makes.
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号码不能为空");
                } else if (TextUtils.isEmpty(pwd)) {
                    showToast("密码不能为空");
                } else {
                    loginPresenterCompl.doLogin(phone, pwd, getUserType(), this);
                }
                break;
            case R.id.tv_regist:
                if (!JfUtility.isPhoneNumber(phone)) {
                    showToast("请输入正确的手机号码");
                } else if (pwd.length() > 16 || pwd.length() < 6 || !JfUtility.isRightPassword(pwd)) {
                    showToast("密码请使用6到16位数字与字母的组合");
                } else if (TextUtils.isEmpty(editCode.getText().toString().trim())) {
                    showToast("验证码不能为空");
                } else {
                    // The trimmed verification code is sent along with the phone, password and
                    // role.
                    registPresenterCompl.doRegist(phone, pwd, editCode.getText().toString().trim(), getUserType(), this);
                }
                break;
            case R.id.tv_send:
                if (!JfUtility.isPhoneNumber(phone)) {
                    showToast("请输入正确的手机号码");
                } else {
                    // Only the phone is checked here. The button is disabled and the timer started
                    // only after a "01" answer.
                    sendMsgPresenterCompl.doSendMessage(phone, this);
                }
                break;
            case R.id.tv_forget:
                openActivity(ForgetPWDActivity.class);
                break;
        }
    }

    /**
     * Counts 60 s in 1 s ticks. A tick with 45300 ms left shows "45s", because integer division
     * drops the rest.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSend.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the send button that onSendResult disabled.
            tvSend.setEnabled(true);
            tvSend.setText("发送验证码");
        }
    };

    @Override
    public void onLoginResult(final Boolean isLoginSuccess, final String msg, final LoginResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // False means the request itself failed, so msg comes from the presenter and
                // response is not read.
                if (!isLoginSuccess) {
                    showToast(msg);
                } else if (response.getResult().equals("01")) {
                    // Session values are stored before any screen is opened.
                    UerInfoModle user = response.getPd();
                    SharedPrefusUtil.setParam(LoginUserActivity.this, "token", user.getApptoken());
                    SharedPrefusUtil.setParam(LoginUserActivity.this, "usertype", user.getUsertype());
                    SharedPrefusUtil.setParam(LoginUserActivity.this, "realphone", user.getPhone());
                    SharedPrefusUtil.setParam(LoginUserActivity.this, "nickname", user.getNickname());
                    setAlias(user.getPhone());
                    // Any type other than "1" counts as a shipper. Drivers go on by status: "1"
                    // opens the driver home and "0" stays here with a notice. Any other status
                    // reopens registration, with the rejection text for "2" and the
                    // incomplete-data text for the rest.
                    if (!user.getUsertype().equals("1")) {//货主
                        openActivity(UserMainActivity.class);
                        finish();
                    } else if (user.getStatus().equals("1")) {
                        openActivity(DriverMainActivity.class);
                        finish();
                    } else if (user.getStatus().equals("0")) {
                        showToast("您的注册资料正在审核中");
                    } else {
                        showToast(user.getStatus().equals("2") ? "您的资料审核未通过,可以再次提交资料" : "您的资料未完善,请继续完善注册信息");
                        // This screen stays open beneath registration.
                        openActivity(RegisterInfoActivity.class);
                    }
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * 设置推送别名, the counterpart of MoreSetActivity's delete
     */
    private void setAlias(String alias) {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction = true;
        // The shared counter is raised before use, so each alias call gets a new sequence number.
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    @Override
    public void onRegistResult(final Boolean isSuccess, final String msg, final RegistResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isSuccess) {
                    showToast(msg);
                } else if (response.getResult().equals("01")) {
                    // Sign-up does not log the user in; login has to be pressed afterwards.
                    showToast("注册成功，请登录");
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onSendResult(final Boolean isSuccess, final String msg, final SendMsgResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isSuccess) {
                    showToast(msg);
                } else if (response.getResult().equals("01")) {
                    // Started only on a "01" answer. The disabled button prevents a second send
                    // while the countdown runs.
                    countDownTimer.start();
                    tvSend.setEnabled(false);
                    showToast("发送成功");
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }
}
