/*
 * Withdraws from the user's balance to an account typed into a form. The withdrawable maximum
 * comes in as the "data" extra and guards every path: a zero maximum blocks confirming, the amount
 * field is clamped to it while typing, and the all button copies it in. Confirming hands the
 * trimmed amount and account to DriverToCashCompl, whose reply arrives in onLoadResult.
 */
package com.brarelia.goodsapplication.ui.activity.driver;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.mvp.presenter.DriverToCashCompl;
import com.brarelia.goodsapplication.mvp.response.BasicResponse;
import com.brarelia.goodsapplication.mvp.view.IBasicView;

public class DriverToCashActivity extends BaseActivity implements IBasicView {
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_confim)
    TextView tvConfim;
    DriverToCashCompl driverToCashCompl;
    @BindView(R.id.et_acount)
    EditText atAcount;
    @BindView(R.id.et_cash)
    EditText atCash;
    @BindView(R.id.tv_all)
    TextView tvAll;

    /**
     * Kept as the string from the extra and parsed with Double.parseDouble at each check.
     */
    private String maxMoney;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_to_alipay);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initController() {
        driverToCashCompl = new DriverToCashCompl(this);
        // getExtras() is used without a check, so the starting intent must carry extras.
        maxMoney = getIntent().getExtras().getString("data");
    }

    @Override
    public void initListener() {
        tvConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first failing check shows its message, so a zero maximum stops
                // confirming before either field is read.
                if (Double.parseDouble(maxMoney) == 0) {
                    showToast("您的可提现金额为0元");
                } else if (TextUtils.isEmpty(atAcount.getText().toString().trim())) {
                    showToast("请输入提现支付宝账户");
                } else if (TextUtils.isEmpty(atCash.getText().toString().trim())) {
                    showToast("请输入提现金额");
                } else {
                    driverToCashCompl.doLoadResult("0", getUserToken(), atCash.getText().toString().trim(), atAcount.getText().toString().trim(), DriverToCashActivity.this);
                }

            }
        });

        // Cap the entered amount at the withdrawable maximum
        atCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Text that is not a number yet, for example a lone "." while typing a
                    // decimal, is left as it is.
                    try {
                        double cashs = Double.parseDouble(s.toString());
                        double maxs = Double.parseDouble(maxMoney);
                        // With maxMoney "50", typing 60 resets the field to "50"; that setText
                        // fires this watcher again, but 50 is not above 50, so it stops there.
                        if (cashs > maxs) {
                            atCash.setText(maxMoney);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher then sees a value equal to the cap and leaves it.
                atCash.setText(maxMoney);
            }
        });
    }

    @Override
    public void onLoadResult(final Boolean result, final String msg, final BasicResponse response) {
        // Applied in runOnUiThread so toasts and finish run on the UI thread whatever thread the
        // presenter replies from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    // "01" means success: result 1 goes to the caller and the screen closes; other
                    // codes show the server's message and leave the form open.
                    if (response.getResult().equals("01")) {
                        showToast("提现申请成功,请注意查看到账消息");
                        setResult(1);
                        finish();
                    } else {
                        showToast(response.getMsg());
                    }
                } else {
                    showToast(msg);
                }
            }
        });
    }
}
