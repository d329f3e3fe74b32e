/*
 * Changes the user's phone number in two steps: request an SMS code for the entered number, then
 * submit the number together with that code. SendMsgPresenterCompl sends the code and replies
 * through onSendResult; a "01" reply starts a 60-second countdown and disables the send button.
 * ValidatePresenterCompl submits the change and replies through onLoadResult. Both callbacks run
 * their view work through runOnUiThread. The countdown is cancelled in onDestroy.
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
import com.brarelia.goodsapplication.mvp.presenter.ValidatePresenterCompl;
import com.brarelia.goodsapplication.mvp.presenter.SendMsgPresenterCompl;
import com.brarelia.goodsapplication.mvp.response.BasicResponse;
import com.brarelia.goodsapplication.mvp.response.SendMsgResponse;
import com.brarelia.goodsapplication.mvp.view.IBasicView;
import com.brarelia.goodsapplication.mvp.view.IMsgView;

public class ChangePhoneActivity extends BaseActivity implements  IMsgView,IBasicView {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    private SendMsgPresenterCompl sendMsgPresenterCompl;
    private ValidatePresenterCompl validatePresenterCompl;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_edit_phone);
    }

    @Override
    public void initView() {
            // When no "realphone" is stored, the fallback string is written into the editable
            // field itself, not shown as a hint.
            String realphone = (String) SharedPrefusUtil.getParam(this, "realphone", "未设置");
            editPhone.setText(realphone);
    }

    @Override
    public void initController() {
            sendMsgPresenterCompl  = new SendMsgPresenterCompl(this);
            validatePresenterCompl = new ValidatePresenterCompl(this);
    }

    @Override
    public void initListener() {
         tvSend.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Runs the same two checks as the submit button: empty first, then
                 // JfUtility.isPhoneNumber. The button is disabled only after a "01" reply
                 // arrives, so each tap before that sends another request.
                 if (TextUtils.isEmpty(editPhone.getText().toString().trim())){
                     showToast("手机号码不能为空");
                 }else if (!JfUtility.isPhoneNumber(editPhone.getText().toString().trim())){
                     showToast("请输入正确的手机号码");
                 }else {
                     sendMsgPresenterCompl.doSendMessage(editPhone.getText().toString().trim(),ChangePhoneActivity.this);
                 }
             }
         });
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editPhone.getText().toString().trim())){
                    showToast("手机号码不能为空");
                }else if (!JfUtility.isPhoneNumber(editPhone.getText().toString().trim())){
                    showToast("请输入正确的手机号码");
                }else {
                    // The code is only checked for being non-blank here; checking it against the
                    // sent code is left to the request.
                    if (TextUtils.isEmpty(editCode.getText().toString().trim())){
                        showToast("验证码不能为空");
                    }else{
                        // Sends the trimmed text that validation checked, and passes the stored
                        // "usertype", defaulting to "0".
                        validatePresenterCompl.doLoad(getUserToken(),editPhone.getText().toString().trim(),editCode.getText().toString().trim(),(String)SharedPrefusUtil.getParam(ChangePhoneActivity.this,"usertype","0"),ChangePhoneActivity.this);
                    }

                }
            }
        });
    }
    /**
     * Runs 60000 ms with a 1000 ms tick. The field is created once per activity, and each
     * successful send calls start() on this same timer.
     */
    CountDownTimer countDownTimer=new CountDownTimer(60*1000,1000) {
        @Override
        public void onTick(long mills) {
            // Integer division keeps whole seconds, so 59400 ms remaining shows "59s".
            tvSend.setText(mills/1000+"s");
        }

        @Override
        public void onFinish() {
            // Re-enables sending and restores the original label once the full minute has passed.
            tvSend.setEnabled(true);
            tvSend.setText("发送验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels before super.onDestroy, so no later tick or finish callback changes tvSend after
        // the screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onSendResult(final Boolean result, final String msg, final SendMsgResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed request shows msg. A "01" reply starts the countdown, disables sending
                // and confirms. Other replies show the server's message.
                if (!result){
                    showToast(msg);
                }else if (response.getResult().equals("01")){
                    countDownTimer.start();
                    tvSend.setEnabled(false);
                    showToast("发送成功");
                }else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onLoadResult(final Boolean result, final String msg, final BasicResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result){
                    // A "01" reply confirms and finishes this screen. A "09" reply closes the
                    // tracked activities and opens login. Other replies show a toast that adds the
                    // server's message after a fixed prefix. A transport failure shows a dialog
                    // instead.
                    if (response.getResult().equals("01")){
                        showToast("手机号码修改成功");
                        finish();
                    }else if (response.getResult().equals("09")){
                        ActivityManagerUtil.getInstance().exit();
                        startActivity(new Intent(ChangePhoneActivity.this,LoginUserActivity.class));
                    }else {
                        showToast("修改失败"+response.getMsg());
                    }
                }else{
                    showErrorDialog(msg);
                }
            }
        });
    }
}
