/*
 * Shows the saved phone number on the change-phone layout and opens the validation screen when the
 * button is tapped.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;

public class MinePhoneActivity extends BaseActivity{
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_change_phone);
    }

    @Override
    public void initView() {
        // Reads the "realphone" preference, or the default label when none is saved; the cast
        // expects the stored value to be a String.
        String  phone = (String)SharedPrefusUtil.getParam(this,"realphone","未设置");
        etPhone.setText(phone);
    }

    @Override
    public void initController() {

    }

    @Override
    public void initListener() {
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen does not edit the number; a tap only opens ValidateActivity.
                openActivity(ValidateActivity.class);
            }
        });
    }
}
