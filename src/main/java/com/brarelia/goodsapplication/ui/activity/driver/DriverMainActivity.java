/*
 * Driver home screen: a ViewPager of three SOrderFragment pages tied to a TabLayout, plus four
 * text buttons that open other screens. Location updates start when the controller is set up. Each
 * page gets its index as the string argument "type", so the fragment class decides what list to
 * show.
 */
package com.brarelia.goodsapplication.ui.activity.driver;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.LocationUtils;
import com.brarelia.goodsapplication.ui.activity.user.MinePhoneActivity;
import com.brarelia.goodsapplication.ui.activity.user.MoreSetActivity;
import com.brarelia.goodsapplication.ui.fragment.SOrderFragment;

//司机首页: wallet, messages, phone and settings entries; 抢单, 进行中, 已完成 tabs; uploads the position
public class DriverMainActivity extends BaseActivity {
    @BindView(R.id.tab_slid)
    TabLayout tabSlid;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;

    /**
     * The order of the titles sets each page index, and so the "type" each page receives; getCount
     * follows the array length.
     */
    private String[] tabTitles = new String[]{"抢单", "进行中", "已完成"};

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_driver_main);
    }

    @Override
    public void initView() {
        vpPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when the fragment manager does not already
                // hold the page, so the argument is set once per created fragment.
                Fragment fragment = new SOrderFragment();
                Bundle bundle = new Bundle();
                // Positions 0, 1 and 2 become "0", "1" and "2".
                bundle.putString("type", String.valueOf(position));
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // Tab labels come from getPageTitle, and tab taps and page swipes stay in step.
        tabSlid.setupWithViewPager(vpPager);
    }

    @Override
    public void initController() {
        // MoreSetActivity stops it at logout.
        LocationUtils.getInstance().startLocation(this);
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv_wallet, R.id.tv_message, R.id.tv_phone, R.id.tv_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wallet:
                openActivity(WalletActivity.class);
                break;
            case R.id.tv_message:
                openActivity(MessageActivity.class);
                break;
            case R.id.tv_phone:
                openActivity(MinePhoneActivity.class);
                break;
            case R.id.tv_set:
                openActivity(MoreSetActivity.class);
                break;
        }
    }
}
