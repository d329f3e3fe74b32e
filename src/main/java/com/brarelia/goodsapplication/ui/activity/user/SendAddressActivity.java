/*
 * Collects the door number, contact name and phone for an address handed in by the launching
 * screen, then returns everything as a result. The "data" bundle from the intent supplies the
 * address parts, and the two address strings are shown read-only. Tapping the button checks the
 * three inputs, packs them with the original address, location and city into a new "data" bundle,
 * sets result code 1 and closes the screen.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;

public class SendAddressActivity extends BaseActivity {
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_address)
    TextView tvAddress;
    @BindView(R.id.et_door)
    EditText etDoor;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * Bundle passed in under the "data" key. Its bigaddress, smalladdress, location and city
     * values are copied unchanged into the returned bundle.
     */
    private Bundle mBundle;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_send_address);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initController() {
        mBundle = getIntent().getBundleExtra("data");
        // The small address is placed before the big address, with no separator between them.
        tvAddress.setText(mBundle.getString("smalladdress") + mBundle.getString("bigaddress"));
    }

    @Override
    public void initListener() {

    }


    @OnClick({R.id.tv_btn, R.id.ll_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                // The checks run in the order door, name, phone, and only the first empty field
                // gets a toast. Whitespace-only input counts as empty because the text is trimmed
                // first.
                if (TextUtils.isEmpty(etDoor.getText().toString().trim())) {
                    showToast("请输入具体楼层及门牌号");
                } else if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showToast("请输入联系人姓名");
                } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    showToast("请输入联系人手机号码");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("bigaddress", mBundle.getString("bigaddress"));
                    bundle.putString("smalladdress", mBundle.getString("smalladdress"));
                    // The stored values are the untrimmed text, although the emptiness checks used
                    // the trimmed text.
                    bundle.putString("door", etDoor.getText().toString());
                    bundle.putString("name", etName.getText().toString());
                    bundle.putString("phone", etPhone.getText().toString());
                    bundle.putString("location", mBundle.getString("location"));
                    bundle.putString("city", mBundle.getString("city"));
                    Log.e("DOOR", etDoor.getText().toString());
                    intent.putExtra("data", bundle);
                    // The result goes back under the same "data" key that this screen reads its
                    // input from.
                    setResult(1, intent);
                    finish();
                }
                break;
        }
    }
}
