/*
 * Lists claimable coupons in a RecyclerView with pull-to-refresh and load-more, keeping the
 * requested page in mCurrentPage. Refresh resets it to 1, load-more raises it, and a failed
 * load-more lowers it again. List answers arrive in the TicketResponse onLoadResult, which
 * replaces or appends rows by page and reads the pd block to decide whether more pages exist. Each
 * row's 领取 button sends that coupon's id through TicketGetPresenterCompl, whose answer arrives in
 * the BasicResponse onLoadResult.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.mvp.model.TicketModle;
import com.brarelia.goodsapplication.mvp.presenter.TicketGetPresenterCompl;
import com.brarelia.goodsapplication.mvp.presenter.TicketListCompl;
import com.brarelia.goodsapplication.mvp.response.BasicResponse;
import com.brarelia.goodsapplication.mvp.response.TicketResponse;
import com.brarelia.goodsapplication.mvp.view.IBasicView;
import com.brarelia.goodsapplication.mvp.view.ITicketView;

import java.util.List;

/**
 * 领券: the coupons on offer, paged; 领取 takes one.
 */
public class CouponActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, ITicketView, IBasicView {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * 1-based. It always holds the page of the latest request, and onLoadResult uses it to choose
     * between replacing and appending.
     */
    private int mCurrentPage = 1;
    private BaseQuickAdapter<TicketModle, BaseViewHolder> mAdapter;
    private TicketListCompl ticketListCompl;
    private TicketGetPresenterCompl ticketGetPresenterCompl;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_coupon);
    }

    @Override
    public void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initController() {
        ticketListCompl = new TicketListCompl(this);
        ticketGetPresenterCompl = new TicketGetPresenterCompl(this);
        // Page 1 is requested at once. Every list request passes "0" as its first argument.
        ticketListCompl.doTicketResult("0", getUserToken(), String.valueOf(mCurrentPage), this);
        mAdapter = new BaseQuickAdapter<TicketModle, BaseViewHolder>(R.layout.item_coupon, null) {
            @Override
            protected void convert(BaseViewHolder helper, final TicketModle item) {
                helper.setText(R.id.tv_price, item.getMoney());
                helper.setText(R.id.tv_end, "到期时间:" + item.getEtm());
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setOnClickListener(R.id.tv_get, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The claim uses the row's own coupon id, and the list is not reloaded
                        // after a claim.
                        ticketGetPresenterCompl.doLoading("0", getUserToken(), item.getId(), CouponActivity.this);
                    }
                });
            }
        };
        // getEmptyView comes from BaseActivity and shows while the list has no rows.
        mAdapter.setEmptyView(getEmptyView());
        swipeLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setEnableLoadMore(true);
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        ticketListCompl.doTicketResult("0", getUserToken(), String.valueOf(mCurrentPage), this);
        // Shows the spinner even when refresh is started in code. onLoadResult hides it on every
        // outcome.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so the answer is handled against the new page; loadFailed
        // undoes this.
        mCurrentPage++;
        ticketListCompl.doTicketResult("0", getUserToken(), String.valueOf(mCurrentPage), this);
    }

    @Override
    public void onLoadResult(final Boolean result, final String msg, final TicketResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                if (!result) {
                    loadFailed();
                    showErrorDialog(msg, 2000);
                } else if (response.getResult().equals("01")) {
                    List<TicketModle> list = response.getList();
                    // Page 1 replaces the rows and drops any from earlier pages; later pages
                    // append.
                    if (mCurrentPage == 1) {
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.addData(list);
                    }
                    // Example: totalpage "3" with currentPage "2" keeps load-more on, while "3"
                    // with "3" ends it. Both values go through Integer.parseInt, so a non-numeric
                    // value throws NumberFormatException.
                    if (Integer.parseInt(response.getPd().getTotalpage()) > Integer.parseInt(response.getPd().getCurrentPage())) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else if (response.getResult().equals("09")) {
                    // Result "09" finishes all activities tracked by ActivityManagerUtil and opens
                    // login.
                    ActivityManagerUtil.getInstance().exit();
                    startActivity(new Intent(CouponActivity.this, LoginUserActivity.class));
                } else {
                    loadFailed();
                    showErrorDialog(response.getMsg(), 2000);
                }
            }
        });
    }

    // a failed load-more gives its page back, so the next scroll asks again
    private void loadFailed() {
        // On page 1 there is nothing to give back. Example: a failed page 3 returns mCurrentPage
        // to 2 and reopens load-more.
        if (mCurrentPage > 1) {
            mCurrentPage--;
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadResult(final Boolean result, final String msg, final BasicResponse response) {
        // Answer to a 领取 claim: only a dialog is shown, and result "09" gets no special handling
        // here.
        if (!result) {
            showErrorDialog(msg, 2000);
        } else if (response.getResult().equals("01")) {
            showRightDialog("领取成功", 2000);
        } else {
            showErrorDialog(response.getMsg(), 2000);
        }
    }
}
