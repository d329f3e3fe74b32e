/*
 * Collects a driver's personal details and gets the city back as a result from CityPageActivity.
 * Every field must be filled before the details move on. They are then passed in a Bundle to
 * RegisterCarInfoActivity.
 */
package com.brarelia.goodsapplication.ui.activity.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;

/**
 * First registration step of a driver: name, city, ID-card number, emergency contact and that
 * contact's phone, handed on to the vehicle step.
 */
public class RegisterInfoActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.et_phone)
    EditText etPhone;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_register_info);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city picker answers with result code 5, not RESULT_OK. requestCode is not checked,
        // so any result with code 5 and data sets the city text.
        if (resultCode == 5 && data != null) {
            tvCity.setText(data.getStringExtra("city"));
        }
    }

    @OnClick({R.id.tv_city, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                // Request code 5 matches the result code checked in onActivityResult.
                startActivityForResult(new Intent(this, CityPageActivity.class), 5);
                break;
            case R.id.tv_next:
                // Fields are checked in screen order, and only the first empty one after trimming
                // is reported. Input of only whitespace counts as empty.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showToast("请输入真实姓名");
                } else if (TextUtils.isEmpty(tvCity.getText().toString().trim())) {
                    showToast("请选择所在城市");
                } else if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    showToast("请输入身份证号码");
                } else if (TextUtils.isEmpty(etContact.getText().toString().trim())) {
                    showToast("请输入紧急联系人");
                } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    showToast("请输入紧急联系人电话");
                } else {
                    // The keys name, city, code, contact and phone carry the trimmed values into
                    // the next screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("name", etName.getText().toString().trim());
                    bundle.putString("city", tvCity.getText().toString().trim());
                    bundle.putString("code", etCode.getText().toString().trim());
                    bundle.putString("contact", etContact.getText().toString().trim());
                    bundle.putString("phone", etPhone.getText().toString().trim());
                    // This screen is not finished, so going back from the vehicle step shows the
                    // filled-in fields again.
                    openActivity(RegisterCarInfoActivity.class, bundle);
                }
                break;
        }
    }
}
