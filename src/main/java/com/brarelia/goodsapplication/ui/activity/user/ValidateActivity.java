/*
 * Verifies the user's stored phone number with an SMS code before opening the phone-change screen.
 * The send button checks the shown number and asks SendMsgPresenterCompl to send a code. The
 * presenter reports back through onSendResult. On success, the response is kept and a 60-second
 * countdown disables resending. The confirm button compares the typed code with the code inside
 * that kept response, so a send must succeed before confirmation can pass.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.app.utils.JfUtility;
import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;
import com.brarelia.goodsapplication.mvp.presenter.SendMsgPresenterCompl;
import com.brarelia.goodsapplication.mvp.response.SendMsgResponse;
import com.brarelia.goodsapplication.mvp.view.IMsgView;

public class ValidateActivity extends BaseActivity implements IMsgView {

    @BindView(R.id.edit_phone)
    TextView editPhone;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    private SendMsgPresenterCompl sendMsgPresenterCompl;
    /**
     * Holds the last response whose result was "01". It stays null until then, so confirming
     * before a successful send shows the failure dialog.
     */
    private SendMsgResponse response;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_validate);
    }

    @Override
    public void initView() {
        // When no "realphone" value is stored, the placeholder text is shown, so the field is
        // never empty at start.
        String phone = (String) SharedPrefusUtil.getParam(ValidateActivity.this, "realphone", "未设置");
        editPhone.setText(phone);
    }

    @Override
    public void initController() {
        sendMsgPresenterCompl = new SendMsgPresenterCompl(this);
    }

    @Override
    public void initListener() {
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
                    showToast("手机号码不能为空");
                } else if (!JfUtility.isPhoneNumber(editPhone.getText().toString().trim())) {
                    showToast("请输入正确的手机号码");
                } else {
                    // The trimmed number is sent, and the outcome arrives through onSendResult.
                    sendMsgPresenterCompl.doSendMessage(editPhone.getText().toString().trim(), ValidateActivity.this);
                }
            }
        });
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
                    showToast("手机号码不能为空");
                } else if (TextUtils.isEmpty(editCode.getText().toString().trim())) {
                    showToast("验证码不能为空");
                } else {
                    if (response != null) {
                        // The comparison uses the untrimmed input, so a code typed with spaces
                        // around it does not match.
                        if (editCode.getText().toString().equals(response.getPd().getCode())) {
                            openActivity(ChangePhoneActivity.class);
                        } else {
                            showErrorDialog("验证码填写错误");
                        }
                    } else {
                        showErrorDialog("验证手机号码失败");
                    }
                }

            }
        });
    }

    @Override
    public void onSendResult(Boolean result, String msg, SendMsgResponse response) {
        // The view updates are posted to the main thread, whatever thread the presenter calls back
        // on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A false result is reported with the message from the presenter. Otherwise the
                // branch is chosen by the response's result code.
                if (!result) {
                    showToast(msg);
                } else if (response.getResult().equals("01")) {
                    // Only on "01" is the response saved and resending locked until the countdown
                    // finishes.
                    countDownTimer.start();
                    tvSend.setEnabled(false);
                    ValidateActivity.this.response = response;
                    showToast("发送成功");
                } else if (response.getResult().equals("09")) {
                    // On "09", every activity tracked by ActivityManagerUtil is closed and the
                    // login screen is opened.
                    ActivityManagerUtil.getInstance().exit();
                    startActivity(new Intent(ValidateActivity.this, LoginUserActivity.class));
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * Counts 60 seconds in 1-second ticks. onTick shows whole seconds, for example 59999 ms left
     * shows "59s". onFinish re-enables sending.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSend.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            tvSend.setEnabled(true);
            tvSend.setText("发送验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates tvSend after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
