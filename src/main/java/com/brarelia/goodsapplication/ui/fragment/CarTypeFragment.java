/*
 * A fragment that shows one vehicle type's capacity, size and logo, all read from its arguments.
 * It expects arguments with the string keys "zaizhong", "guige" and "logo", and reads them when
 * the views are set up. The capacity gets a "kg" suffix and the size gets a "米" suffix. The logo
 * is loaded by file name from a fixed download path through Glide.
 */
package com.brarelia.goodsapplication.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseFragment;

public class CarTypeFragment extends BaseFragment {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_zaizhong)
    TextView tvZaizhong;
    @BindView(R.id.tv_guige)
    TextView tvGuige;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_cartype, null);
    }

    @Override
    protected void initFindViewById(View view) {
        tvZaizhong.setText(getArguments().getString("zaizhong")+"kg");
        tvGuige.setText(getArguments().getString("guige")+"米");
        // The logo name is appended straight onto the base path, so the argument must be a bare
        // file name.
        Glide.with(getActivity()).load("http://www.cargo-images.example/freight/appdownload/download/"+getArguments().getString("logo")).into(ivLogo);
    }
    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
