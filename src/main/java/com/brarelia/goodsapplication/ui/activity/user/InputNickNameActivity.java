/*
 * Asks for a nickname and hands it back to the calling activity. A tap on the right title view
 * with empty trimmed input shows an error dialog. Otherwise the trimmed text goes under extra
 * "nick", result code 1 is set and the screen closes.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;

public class InputNickNameActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_nick)
    EditText etNick;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_input_nick_name);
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

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        if (TextUtils.isEmpty(etNick.getText().toString().trim())){
            showErrorDialog("昵称不能为空", 2000);
        }else{
            Intent intent = new Intent();
            intent.putExtra("nick", etNick.getText().toString().trim());
            // The result code is 1, not RESULT_OK (-1), so the caller must compare against 1 to
            // read the "nick" extra.
            setResult(1,intent);
            finish();
        }
    }
}
