/*
 * Serves a caller-supplied fragment list as pager pages, titling them by position from a fixed
 * array.
 */
package com.brarelia.goodsapplication.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The wallet's three bill tabs: 全部, 仅收入, 仅支出.
 */
public class WalletPagerAdapter extends FragmentPagerAdapter {
    /**
     * Holds three titles, so the fragment list must hold at most three or getPageTitle runs past
     * the array.
     */
    private final String[] titles = new String[]{"全部", "仅收入", "仅支出"};
    private final List<Fragment> fragments;

    public WalletPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
