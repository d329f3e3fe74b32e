/*
 * Shows the driver's wallet balance above a three-tab pager of WalletFragment pages, each page
 * given its tab index as the "type" argument. The balance is requested through WalletInfoCompl
 * with the user token, and the reply comes back through onLoadResult, which moves to the UI thread
 * before touching any view. Tapping the pay-out view opens DriverToCashActivity with the balance
 * currently shown. A non-cancelled return with request code 1 requests the balance again.
 */
package com.brarelia.goodsapplication.ui.activity.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.mvp.presenter.WalletInfoCompl;
import com.brarelia.goodsapplication.mvp.response.WalletResponse;
import com.brarelia.goodsapplication.mvp.view.IWalletView;
import com.brarelia.goodsapplication.ui.activity.user.LoginUserActivity;
import com.brarelia.goodsapplication.ui.adapter.WalletPagerAdapter;
import com.brarelia.goodsapplication.ui.fragment.WalletFragment;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity implements IWalletView{

    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.tab_slid)
    TabLayout tabSlid;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_pay_out)
    TextView tvPayOut;

    /**
     * The number of titles sets how many fragments initView creates, and each title's position
     * becomes that page's "type" value.
     */
    private String[] tabTitles = new String[]{"全部", "仅收入", "仅支出"};
    private List<Fragment> fragments;
    private WalletPagerAdapter adapter;
    private WalletInfoCompl walletInfoCompl;
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_wallet);
    }

    @Override
    public void initView() {
        // Makes one WalletFragment per title, so the third page gets type "2". The adapter
        // receives this same list, so a page's position matches its tab's position.
        fragments = new ArrayList<>();
        for(int i = 0; i < tabTitles.length; i++) {
            Fragment fragment = new WalletFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type",String.valueOf(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        adapter = new WalletPagerAdapter(getSupportFragmentManager(), this, fragments);
        vpPager.setAdapter(adapter);
        // Binds the tabs to the pager, so choosing a tab switches the page and swiping moves the
        // selected tab.
        tabSlid.setupWithViewPager(vpPager);
    }

    @Override
    public void initController() {
        // onActivityResult reuses this presenter instead of creating a new one.
        walletInfoCompl = new WalletInfoCompl(this);
        walletInfoCompl.doLoadResult(getUserToken(),this);
    }
    @Override
    public void initListener() {
        tvPayOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the trimmed balance text under "data". Before the first successful load,
                // that text is whatever the layout set. Request code 1 is the value
                // onActivityResult checks.
                startActivityForResult(new Intent(WalletActivity.this,DriverToCashActivity.class).putExtra("data",tvMoney.getText().toString().trim()),1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reload the balance after returning from the cash-out screen
        if (resultCode!=RESULT_CANCELED&&requestCode==1){
            walletInfoCompl.doLoadResult(getUserToken(),this);
        }
    }

    @Override
    public void onLoadResult(final Boolean result, final String msg, final WalletResponse response) {
        // runOnUiThread lets the callback arrive from any thread; when it is already on the main
        // thread, the block runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed request shows msg. A "01" result puts response.getPd().getAccount() in
                // the balance view. A "09" result closes the activities tracked by
                // ActivityManagerUtil and opens the login screen. Any other result shows the
                // server's message, using the same 2000 argument as the failure path.
                if (result){
                    if (response.getResult().equals("01")){
                        String money = response.getPd().getAccount();
                        tvMoney.setText(money);
                    }else if (response.getResult().equals("09")){
                        ActivityManagerUtil.getInstance().exit();
                        startActivity(new Intent(WalletActivity.this,LoginUserActivity.class));
                    }else{
                        showErrorDialog(response.getMsg(),2000);
                    }
                }else{
                    showErrorDialog(msg,2000);
                }
            }
        });
    }
}
