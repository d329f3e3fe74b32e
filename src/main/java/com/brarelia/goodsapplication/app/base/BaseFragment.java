package com.brarelia.goodsapplication.app.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every fragment: initView makes the view, the views are bound to it, initFindViewById
 * sets them up, and initData runs after that.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    public abstract View initView(LayoutInflater inflater);

    protected abstract void initFindViewById(View view);

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater);
        // Binds to the view just made, before initFindViewById, so bound fields are ready when it
        // runs.
        unbinder = ButterKnife.bind(this, view);
        initFindViewById(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host activity's onCreate has completed.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds on every view teardown; onCreateView binds again when the view is recreated.
        unbinder.unbind();
    }
}
