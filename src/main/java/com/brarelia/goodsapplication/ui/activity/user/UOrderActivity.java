/*
 * Shows the user's orders as three swipeable tabs, each a new UOrderFragment told which list to
 * show through a "type" argument built from the tab position. Tab order and the flags the fragment
 * receives are therefore the same thing: moving a title moves its flag with it.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.ui.fragment.UOrderFragment;

//我的订单: 进行中, 已完成, 已取消 (uorderlist's flags "0", "1", "2")
public class UOrderActivity extends BaseActivity {
    @BindView(R.id.tab_slid)
    TabLayout tabSlid;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;

    /**
     * The length sets the page count and each entry titles its page, so adding a title adds a tab
     * whose "type" is its index.
     */
    private String[] tabTitles = new String[]{"进行中", "已完成", "已取消"};

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_uorder);
    }

    @Override
    public void initView() {
        vpPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = new UOrderFragment();
                Bundle bundle = new Bundle();
                // Position 0, 1 or 2 becomes "0", "1" or "2".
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
        // Runs after the adapter is set so the tabs are built from getPageTitle.
        tabSlid.setupWithViewPager(vpPager);
    }

    @Override
    public void initController() {

    }

    @Override
    public void initListener() {

    }
}
