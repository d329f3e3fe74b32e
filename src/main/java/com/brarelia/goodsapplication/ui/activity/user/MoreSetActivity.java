/*
 * Settings screen that shows the app version and opens the about page, an agreement page, an
 * update check or logout. Logout runs in order: a confirm dialog, then reading the stored token,
 * then a loading dialog, then exitPresenterCompl.doExit with this activity as the view. The
 * presenter answers through onExitResult, which handles the answer on the UI thread. Only a "01"
 * result ends the session: the push alias is removed, location is stopped, activities are exited,
 * preferences are cleared and the login screen is opened.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.update.UpdateManager;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.app.utils.LocationUtils;
import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;
import com.brarelia.goodsapplication.mvp.presenter.ExitPresenterCompl;
import com.brarelia.goodsapplication.mvp.response.BasicResponse;
import com.brarelia.goodsapplication.mvp.view.IExitView;
import com.mylhyl.circledialog.CircleDialog;

import java.util.Set;

public class MoreSetActivity extends BaseActivity implements IExitView {

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.ll_version)
    LinearLayout ll_version;
    @BindView(R.id.ll_about)
    LinearLayout ll_about;
    @BindView(R.id.ll_xieyi)
    LinearLayout ll_xieyi;

    /**
     * Null until initController runs, and the confirm button in onViewClicked calls doExit on it.
     */
    private ExitPresenterCompl exitPresenterCompl;
    /**
     * 推送相关
     **/
    public int action = -1;
    Set<String> tags = null;
    String alias = null;
    /**
     * Set to true by delAlisa, which copies it into the request bean.
     */
    boolean isAliasAction = false;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_more_set);
    }

    @Override
    public void initView() {
        tv_version.setText("当前版本 v" + softVersion(this));
    }

    @Override
    public void initController() {
        exitPresenterCompl = new ExitPresenterCompl(this);
    }

    @Override
    public void initListener() {
        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MoreSetActivity.this, AboutUsActivity.class));
            }
        });

        ll_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing user type falls back to "0". Only "1" selects the first agreement
                // address, and every other value, including the default, selects the second.
                String type = (String) SharedPrefusUtil.getParam(MoreSetActivity.this,"usertype","0");
                if(type.equals("1")){
                    startActivity(new Intent(MoreSetActivity.this, ArgreementWebActivity.class).putExtra("url","http://www.freight-portal.example/freight/agreement/driverAgreement.html"));
                }else{
                    startActivity(new Intent(MoreSetActivity.this, ArgreementWebActivity.class).putExtra("url","http://www.freight-portal.example/freight/agreement/userAgreement.html"));
                }
            }
        });

        ll_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateManager updateManager = new UpdateManager(MoreSetActivity.this);
                updateManager.checkUpdate(null);
            }
        });
    }


    @OnClick(R.id.tv_exit)
    public void onViewClicked() {
        new CircleDialog.Builder(this)
                .setTitle("提示")
                .setText("确定退出当前用户吗?")
                .setTextColor(getResources().getColor(R.color.black_text_bg))
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When no token is stored, an empty string is still sent to doExit.
                        String token = (String) SharedPrefusUtil.getParam(MoreSetActivity.this,"token","");
                        // Shown before the request; onExitResult dismisses it whatever the
                        // outcome.
                        showLoadingDialog("正在退出",false);
                        exitPresenterCompl.doExit(token,MoreSetActivity.this);
                    }
                })
                .setNegative("取消", null)
                .show();
    }

    @Override
    public void onExitResult(final Boolean result, final String msg, final BasicResponse response) {
        // The UI changes below all run through runOnUiThread, whichever thread delivers the
        // answer.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dissLoadingDialog();
                if (result){
                    // A successful call with any result other than "01" shows the server's message
                    // and leaves the session in place, and a failed call shows msg.
                    if(response.getResult().equals("01")){
                        // Must run before SharedPrefusUtil.clear, because delAlisa reads
                        // "realphone" from those same preferences and would find it empty
                        // afterwards.
                        delAlisa();
                        stopLocation();
                        ActivityManagerUtil.getInstance().exit();
                        SharedPrefusUtil.clear(MoreSetActivity.this);
                        openActivity(LoginUserActivity.class);
                    }else{
                        showToast(response.getMsg());
                    }
                }else{
                    showToast(msg);
                }
            }
        });
    }


    /**
     * 删除别名
     */
    public void delAlisa(){
        // The alias is the stored "realphone" value, and when it is missing or empty no delete
        // request is sent.
        alias = (String) SharedPrefusUtil.getParam(this,"realphone","");
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        isAliasAction = true;
        action = TagAliasOperatorHelper.ACTION_DELETE;
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = action;
        // The shared static counter is raised before the request is handed over, so each request
        // carries a new sequence number.
        TagAliasOperatorHelper.sequence++;
        if (isAliasAction) {
            tagAliasBean.alias = alias;
        } else {
            tagAliasBean.tags = tags;
        }
        tagAliasBean.isAliasAction = isAliasAction;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    private void stopLocation() {
        // The stop is only issued while location is running.
        if (LocationUtils.getInstance().isLocation()) {
            LocationUtils.getInstance().stopLocation();
        }
    }
}
