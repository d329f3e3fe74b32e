/*
 * Lets a user reset a password by phone in two steps. Tapping send checks the phone number and
 * asks SendMsgPresenterCompl for a verification message. Its callback, onSendResult, starts a
 * 60-second countdown that keeps the send button disabled. Tapping the confirm button checks
 * phone, password and code, then hands them to ForgetPwdPresenterCompl.doFindPassword, which
 * answers through onRegistResult. In both callbacks, result code "01" means success and "09" calls
 * ActivityManagerUtil exit and opens the login screen.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.app.utils.JfUtility;
import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;
import com.brarelia.goodsapplication.mvp.presenter.ForgetPwdPresenterCompl;
import com.brarelia.goodsapplication.mvp.presenter.SendMsgPresenterCompl;
import com.brarelia.goodsapplication.mvp.response.RegistResponse;
import com.brarelia.goodsapplication.mvp.response.SendMsgResponse;
import com.brarelia.goodsapplication.mvp.view.IForgetPwdView;
import com.brarelia.goodsapplication.mvp.view.IMsgView;

public class ForgetPWDActivity extends BaseActivity implements IForgetPwdView, IMsgView {

    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_callkf)
    TextView tvCallkf;
    private ForgetPwdPresenterCompl forgetPwdPresenterCompl;
    private SendMsgPresenterCompl sendMsgPresenterCompl;
    private String userType;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_forget_pwd);
    }

    @Override
    public void initView() {
        userType = (String) SharedPrefusUtil.getParam(ForgetPWDActivity.this, "usertype", "0");

    }

    @Override
    public void initController() {
        // Both presenters receive this activity, so they report back through onRegistResult and
        // onSendResult; initController must run before any click reaches onViewClicked.
        forgetPwdPresenterCompl = new ForgetPwdPresenterCompl(this);
        sendMsgPresenterCompl = new SendMsgPresenterCompl(this);

    }

    @Override
    public void initListener() {

    }


    @OnClick({R.id.tv_btn, R.id.tv_callkf, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                // The checks run in order and only the first failure shows a toast, so the request
                // goes out only when every field passes.
                if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
                    showToast("手机号码不能为空");
                } else if (TextUtils.isEmpty(editPwd.getText().toString().trim())) {
                    showToast("注册密码不能为空");
                } else if (editPwd.getText().toString().trim().length() > 16 || editPwd.getText().toString().trim().length() < 6) {
                    showToast("密码长度不对");
                } else if (!JfUtility.isRightPassword(editPwd.getText().toString().trim())) {
                    showToast("密码请使用数字与字母的组合");
                } else if (TextUtils.isEmpty(editCode.getText().toString().trim())) {
                    showToast("验证码不能为空");
                } else {
                    forgetPwdPresenterCompl.doFindPassword(editPhone.getText().toString().trim(), editPwd.getText().toString().trim(), editCode.getText().toString().trim(), this);
                }
                break;
            case R.id.tv_callkf:
                diallPhone("400-0000-000");
                break;
            case R.id.tv_send:
                // A message is requested only for a non-empty number that also passes
                // JfUtility.isPhoneNumber.
                if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
                    showToast("手机号码不能为空");
                } else if (!JfUtility.isPhoneNumber(editPhone.getText().toString().trim())) {
                    showToast("请输入正确的手机号码");
                } else {
                    sendMsgPresenterCompl.doSendMessage(editPhone.getText().toString().trim(), this);
                }
                break;
        }
    }


    /**
     * The timer runs 60000 ms in 1000 ms ticks. It is created with the activity but started only
     * after a successful send.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left, so 59400 ms displays as "59s".
            tvSend.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enabling the button here is what allows a new code request once the countdown
            // ends.
            tvSend.setEnabled(true);
            tvSend.setText("发送验证码");
        }
    };

    public void diallPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops further ticks from writing to the send view of a destroyed
        // activity.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onRegistResult(Boolean result, String msg, RegistResponse response) {
        // A failed request shows its message, "01" means success and "09" sends the user to login
        // after closing other screens; any other code shows the server message.
        if (!result) {
            showToast(msg);
        } else if (response.getResult().equals("01")) {
            showToast("密码修改成功，请登录");
            finish();
        } else if (response.getResult().equals("09")) {
            ActivityManagerUtil.getInstance().exit();
            startActivity(new Intent(ForgetPWDActivity.this, LoginUserActivity.class));
        } else {
            showToast(response.getMsg());
        }
    }

    @Override
    public void onSendResult(Boolean result, String msg, SendMsgResponse response) {
        // The body is posted to the UI thread so that the timer start and view updates run there,
        // whatever thread the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!result) {
                    showToast(msg);
                } else if (response.getResult().equals("01")) {
                    // The timer starts and the button is disabled together, so repeated taps
                    // cannot request another code until onFinish re-enables it.
                    countDownTimer.start();
                    tvSend.setEnabled(false);
                    showToast("发送成功");
                } else if (response.getResult().equals("09")) {
                    // This matches the "09" handling in onRegistResult: call exit, then open the
                    // login screen.
                    ActivityManagerUtil.getInstance().exit();
                    startActivity(new Intent(ForgetPWDActivity.this, LoginUserActivity.class));
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }
}
