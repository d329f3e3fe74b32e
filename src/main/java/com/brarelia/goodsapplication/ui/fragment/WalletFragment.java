/*
 * Shows one wallet tab's bills as a paged, pull-to-refresh list. initData asks BillListCompl for
 * page 1; a pull resets to page 1 and a scroll to the end asks for the next page. The presenter
 * answers through onLoadResult, which replaces or appends rows depending on mCurrentPage.
 * mCurrentPage is the state the request and its answer share, so it is set before each request and
 * rolled back by loadFailed when a later page fails.
 */
package com.brarelia.goodsapplication.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseFragment;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;
import com.brarelia.goodsapplication.mvp.model.BillModle;
import com.brarelia.goodsapplication.mvp.presenter.BillListCompl;
import com.brarelia.goodsapplication.mvp.response.BillResponse;
import com.brarelia.goodsapplication.mvp.view.IBillView;
import com.brarelia.goodsapplication.ui.activity.user.LoginUserActivity;

/**
 * Paged bills of one wallet tab: "type" "0" all, "1" income, "2" expense.
 */
public class WalletFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, IBillView {
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private BaseQuickAdapter<BillModle, BaseViewHolder> mAdapter;
    private Bundle mBundle;
    private BillListCompl billListCompl;
    /**
     * Page of the latest request; onLoadResult reads it to choose between replacing (1) and
     * appending (above 1).
     */
    private int mCurrentPage = 1;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_order, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // The fragment must be created with an arguments Bundle, because every request reads its
        // "type" entry.
        mBundle = getArguments();
        rcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; rows arrive only through onLoadResult.
        mAdapter = new BaseQuickAdapter<BillModle, BaseViewHolder>(R.layout.item_bill, null) {
            @Override
            protected void convert(BaseViewHolder helper, BillModle item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_time, item.getCrttm());
                // Only type "2" gets a minus sign and every other type, null included, gets a
                // plus: type "2" with money "15.00" shows "-15.00". The constant-first equals
                // keeps a null type from throwing.
                helper.setText(R.id.tv_money, ("2".equals(item.getType()) ? "-" : "+") + item.getMoney());
            }
        };
        // The adapter shows this view while it holds no rows, such as before the first answer or
        // when page 1 is empty.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, null));
        swipeLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        // With this on, the adapter calls onLoadMoreRequested when the list is scrolled to its
        // end.
        mAdapter.setEnableLoadMore(true);
        rcList.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        billListCompl = new BillListCompl(this);
        // The token falls back to "" when none is saved, and the request is still sent.
        billListCompl.doLoadResult(getUserToken(), mBundle.getString("type"), String.valueOf(mCurrentPage), getActivity());
    }

    private String getUserToken() {
        return (String) SharedPrefusUtil.getParam(getActivity(), "token", "");
    }

    @Override
    public void onRefresh() {
        // Reset before the request so the answer replaces the list rather than appending to it.
        mCurrentPage = 1;
        billListCompl.doLoadResult(getUserToken(), mBundle.getString("type"), String.valueOf(mCurrentPage), getActivity());
        // Hidden again by onLoadResult on every outcome.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so the answer is appended. loadFailed lowers it again if the
        // request fails.
        mCurrentPage++;
        billListCompl.doLoadResult(getUserToken(), mBundle.getString("type"), String.valueOf(mCurrentPage), getActivity());
    }

    @Override
    public void onLoadResult(final Boolean result, final String msg, final BillResponse response) {
        // The answer can arrive after the fragment is detached, when there is no activity left to
        // post to.
        if (getActivity() == null) {
            return;
        }
        // The presenter may answer off the main thread, and the adapter and views may only be
        // touched on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                if (!result) {
                    loadFailed();
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                } else if (response.getResult().equals("01")) {
                    if (mCurrentPage == 1) {
                        mAdapter.setNewData(response.getList());
                    } else {
                        mAdapter.addData(response.getList());
                    }
                    // Both counts come as strings from pd. With totalpage "3" and currentPage "2",
                    // 3 > 2 keeps load-more armed; with "3" and "3" loadMoreEnd stops further
                    // requests.
                    if (Integer.parseInt(response.getPd().getTotalpage()) > Integer.parseInt(response.getPd().getCurrentPage())) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else if (response.getResult().equals("09")) {
                    // Result "09" closes the screens through the activity manager and opens the
                    // login screen.
                    ActivityManagerUtil.getInstance().exit();
                    startActivity(new Intent(getActivity(), LoginUserActivity.class));
                } else {
                    loadFailed();
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // a failed load-more gives its page back, so the next scroll asks again
    private void loadFailed() {
        // On page 1 nothing is rolled back. On page 3 the page drops to 2, so the next load-more
        // asks for page 3 again.
        if (mCurrentPage > 1) {
            mCurrentPage--;
            mAdapter.loadMoreComplete();
        }
    }
}
