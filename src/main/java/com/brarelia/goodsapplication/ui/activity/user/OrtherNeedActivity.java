/*
 * Loads the list of extra needs, lets the user toggle any of them, and returns the selection to
 * the caller. The chosen list is state shared by the row binder, the item click handler and the
 * confirm button. Taps add or remove entries, each bind reads the list for the 已选 or 未选 label, and
 * the button turns it into two comma-joined strings.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.mvp.model.OrderNeedModle;
import com.brarelia.goodsapplication.mvp.presenter.OrderNeedPresenterCompl;
import com.brarelia.goodsapplication.mvp.response.OrderNeedResponse;
import com.brarelia.goodsapplication.mvp.view.IOrderNeedView;

import java.util.ArrayList;
import java.util.List;

/**
 * 额外需求: a tap toggles a need; tvBtn returns the chosen ids as "nid" and their names as
 * "extraneed". The views are filled by the checked-in OrtherNeedActivity_ViewBinding.
 */
public class OrtherNeedActivity extends BaseActivity implements IOrderNeedView, BaseQuickAdapter.OnRecyclerViewItemClickListener {
    View topView;
    TextView tvTitle;
    TextView tvConsult;
    RecyclerView rcList;
    TextView tvBtn;
    private BaseQuickAdapter<OrderNeedModle, BaseViewHolder> mAdapter;
    /**
     * Kept in tap order, which becomes the order of the returned ids and names.
     */
    private List<OrderNeedModle> chosen = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_orther_need);
    }

    @Override
    public void initView() {
        rcList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<OrderNeedModle, BaseViewHolder>(R.layout.item_need, null) {
            @Override
            protected void convert(BaseViewHolder helper, OrderNeedModle item) {
                helper.setText(R.id.tv_name, item.getName());
                // The price is shown as the model gives it, with the 元 suffix.
                helper.setText(R.id.tv_money, item.getMoney() + "元");
                // contains compares with equals, so the label follows the objects held in chosen.
                helper.setText(R.id.tv_check, chosen.contains(item) ? "已选" : "未选");
            }
        };
        mAdapter.setOnRecyclerViewItemClickListener(this);
        rcList.setAdapter(mAdapter);
    }

    @Override
    public void initController() {
        // Fetched once at set-up, with "0" as the first argument.
        new OrderNeedPresenterCompl(this).doOrderNeed("0", this);
    }

    @Override
    public void initListener() {
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: chosen ids "3" then "7" give nid "3,7". With nothing chosen, both
                // extras are empty strings.
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (OrderNeedModle need : chosen) {
                    ids.add(need.getId());
                    names.add(need.getName());
                }
                setResult(RESULT_OK, new Intent().putExtra("nid", TextUtils.join(",", ids))
                        .putExtra("extraneed", TextUtils.join(",", names)));
                finish();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        OrderNeedModle need = mAdapter.getItem(position);
        // remove returns true when the need was already chosen, so one tap unselects it and the
        // next tap selects it again.
        if (!chosen.remove(need)) {
            chosen.add(need);
        }
        // Redraws every row so the tapped row's label changes.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadResult(final Boolean isSuccess, final String msg, final OrderNeedResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isSuccess) {
                    showToast(msg);
                } else if (response.getResult().equals("01")) {
                    // Replaces the rows; chosen is not cleared.
                    mAdapter.setNewData(response.getList());
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }
}
