/*
 * Collects a reason for cancelling an order and sends it through UOrderCanleCompl, with the order
 * number taken from the "no" extra of the launching intent. The reason is either the label of one
 * of two radio buttons or free text. Typing clears the radio selection, and on submit any
 * non-blank text is used ahead of a checked button. The presenter replies through onCancleOrder,
 * which runs on the UI thread and returns to the order list on success.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.mvp.presenter.UOrderCanleCompl;
import com.brarelia.goodsapplication.mvp.response.BasicResponse;
import com.brarelia.goodsapplication.mvp.view.ISCanleOrderView;

public class CancelCauseActivity extends BaseActivity implements ISCanleOrderView{

    @BindView(R.id.rb_first)
    RadioButton rbFirst;
    @BindView(R.id.rb_second)
    RadioButton rbSecond;
    @BindView(R.id.rg_parent)
    RadioGroup rgParent;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private UOrderCanleCompl uOrderCanleCompl;
    /**
     * Set to 0 for the first button and 1 for the second, and reset to 0 whenever text is typed.
     */
    private int flag  = 0;
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_cancel_cause);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initController() {
          // The presenter is given this activity as the view that receives onCancleOrder.
          uOrderCanleCompl = new UOrderCanleCompl(this);
    }

    @Override
    public void initListener() {
        rgParent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The clearCheck call in the text watcher also fires this listener, with id -1.
                // That matches neither button, so flag keeps its value in that case.
                if (group.getCheckedRadioButtonId() == rbFirst.getId()){
                    flag = 0;
                }else if(group.getCheckedRadioButtonId() == rbSecond.getId()){
                    flag = 1;
                }
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty change clears the selection, even spaces alone. Deleting the text
                // back to empty does not restore a check.
                if (!TextUtils.isEmpty(s.toString())){
                    rgParent.clearCheck();
                    flag = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text decides the path. Suppose the user types "  " while the second
                // button is checked. The typing has already cleared the check, so the trimmed text
                // is blank, neither button is checked, and a toast asks for a reason.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())){
                    if (!rbFirst.isChecked()&&!rbSecond.isChecked()){
                        showToast("请选择取消订单原因");
                    }else {
                        String reason = null;
                        if (rbFirst.isChecked()){
                            reason = rbFirst.getText().toString();
                        }else if (rbSecond.isChecked()){
                            reason = rbSecond.getText().toString();
                        }
                        // The launching intent must carry extras that include "no", since
                        // getExtras() is read directly. Both submit paths pass "" as the third
                        // argument.
                        uOrderCanleCompl.doCancleOrder(getUserToken(),reason,"",getIntent().getExtras().getString("no"),CancelCauseActivity.this);
                    }
                }else {
                    uOrderCanleCompl.doCancleOrder(getUserToken(),etContent.getText().toString().trim(),"",getIntent().getExtras().getString("no"),CancelCauseActivity.this);
                }
            }
        });
    }


    /**
     * Opens the order list without finishing this screen, unlike the success path below.
     */
    @OnClick(R.id.tv_title)
    public void onViewClicked() {
        openActivity(UOrderActivity.class);
    }

    @Override
    public void onCancleOrder(final Boolean result, final String msg, final BasicResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading dialog is dismissed first, so it closes whatever the outcome.
                dissLoadingDialog();
                if (result){
                    // A "01" result shows a toast, opens UOrderActivity and finishes this screen.
                    // A "09" result closes the tracked activities and opens login. Other results
                    // and transport failures show an error dialog.
                    if (response.getResult().equals("01")){
                        showToast("订单取消成功，正在退款中");
                        openActivity(UOrderActivity.class);
                        finish();
                    }else if (response.getResult().equals("09")){
                        ActivityManagerUtil.getInstance().exit();
                        startActivity(new Intent(CancelCauseActivity.this,LoginUserActivity.class));
                    }else {
                        showErrorDialog(response.getMsg());
                    }
                }else{
                    showErrorDialog(msg);
                }
            }
        });
    }
}
