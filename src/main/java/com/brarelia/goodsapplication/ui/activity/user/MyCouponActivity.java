/*
 * Screen that lists the user's coupons in a paged RecyclerView with pull-to-refresh and load-more,
 * plus a top-right link to CouponActivity. mCurrentPage is the shared state: initController and
 * onRefresh request page 1, onLoadMoreRequested raises it, and loadFailed lowers it again.
 * onLoadResult with a TicketResponse uses that page number to replace or append rows and reads the
 * server's page counts to allow or end further loading. The BasicResponse overload only reports an
 * exchange outcome in a dialog.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.mvp.model.TicketModle;
import com.brarelia.goodsapplication.mvp.presenter.MyTicketListCompl;
import com.brarelia.goodsapplication.mvp.response.BasicResponse;
import com.brarelia.goodsapplication.mvp.response.TicketResponse;
import com.brarelia.goodsapplication.mvp.view.IBasicView;
import com.brarelia.goodsapplication.mvp.view.ITicketView;

import java.util.List;

public class MyCouponActivity extends BaseActivity implements
        BaseQuickAdapter.OnRecyclerViewItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, ITicketView,IBasicView{


    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.activity_login)
    RelativeLayout activityLogin;
    /**
     * Page of the request in flight; onLoadResult compares it with 1 to choose between replacing
     * and appending, so it must not change while a request is pending.
     */
    private int mCurrentPage = 1;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private BaseQuickAdapter<TicketModle, BaseViewHolder> mAdapter;
    /**
     * Null until the first page answers, so the adapter is built over a null list and onRefresh
     * only clears it when it has rows.
     */
    private List<TicketModle> datas;
    private MyTicketListCompl ticketCompl;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_my_coupon);
    }

    @Override
    public void initView() {

        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initController() {
        ticketCompl = new MyTicketListCompl(this);
        // The first page is requested before mAdapter is assigned on the next line, while
        // onLoadResult uses mAdapter, so it relies on the answer being handled after this method
        // returns.
        ticketCompl.doLoading("0",getUserToken(),String.valueOf(mCurrentPage),this);
        mAdapter = new BaseQuickAdapter<TicketModle, BaseViewHolder>(R.layout.item_coupon,datas) {
            @Override
            protected void convert(BaseViewHolder helper, TicketModle item) {
                helper.setText(R.id.tv_price,item.getMoney());
                helper.setText(R.id.tv_end,"到期时间:"+item.getEtm());
                helper.setText(R.id.tv_title,item.getTitle());
                helper.setVisible(R.id.tv_get,View.GONE);
            }
        };
        mAdapter.setOnRecyclerViewItemClickListener(this);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.openLoadAnimation(2);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setLoadMoreType(3);
        mAdapter.setEnableLoadMore(true);

        rvList.setAdapter(mAdapter);

    }

    @Override
    public void initListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyCouponActivity.this,CouponActivity.class));
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * 初始化数据
     *
     */
    private void initData(List<TicketModle> data) {
        mAdapter.addData(data);
    }

    @Override
    public void onRefresh() {
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                // The list is cleared when something was loaded before, and a refresh always asks
                // for page 1.
                if (datas != null && datas.size() > 0){
                    datas.clear();
                    mAdapter.setNewData(datas);
                }
                mCurrentPage = 1;
                ticketCompl.doLoading("0",getUserToken(),String.valueOf(mCurrentPage),MyCouponActivity.this);
                // The spinner is shown here and hidden by any answer in onLoadResult.
                swipeLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request is sent, and loadFailed takes it back if that page
        // fails.
        mCurrentPage++;
        mAdapter.isLoading();
        ticketCompl.doLoading("0",getUserToken(),String.valueOf(mCurrentPage),MyCouponActivity.this);
    }

    @Override
    public void onLoadResult(final Boolean result, final String msg, final TicketResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    swipeLayout.setRefreshing(false);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
                if (result){
                    if(response.getResult().equals("01")){
                        // For example, a refresh sets page 1 and that answer replaces every row;
                        // after two load-mores the page is 3 and its rows are appended through
                        // initData.
                        if (mCurrentPage == 1) {
                            datas = response.getList();
                            mAdapter.setNewData(datas);
                        } else {
                            initData(response.getList());
                        }
                        // With totalpage "5" and currentPage "2", loadMoreComplete lets the next
                        // scroll load again; with "5" and "5", loadMoreEnd stops it. If
                        // currentPage is above totalpage, neither is called, and non-numeric
                        // values make parseInt throw NumberFormatException.
                        if ((Integer.parseInt(response.getPd().getTotalpage())) > Integer.parseInt(response.getPd().getCurrentPage())){
                            mAdapter.loadMoreComplete();
                        }else if (response.getPd().getTotalpage().equals(response.getPd().getCurrentPage())){
                            mAdapter.loadMoreEnd();
                        }

                        Log.e("TAG", response.getList().size() + "");
                    }else if (response.getResult().equals("09")){
                        ActivityManagerUtil.getInstance().exit();
                        startActivity(new Intent(MyCouponActivity.this, LoginUserActivity.class));
                    }else{
                        // Any other result code, like a failed call below, rolls back the page
                        // before the error dialog is shown.
                        loadFailed();
                        showErrorDialog(response.getMsg(),2000);
                    }
                }else{
                    loadFailed();
                    showErrorDialog(msg,2000);
                }
            }
        });
    }

    /** A failed load-more gives its page back and ends the loading, so the next scroll asks again. */
    private void loadFailed() {
        // A failure on page 1 has nothing to roll back, so the page stays at 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadResult(final Boolean result, final String msg, final BasicResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result){
                    // Only "01" shows the success dialog; any other result shows the server's
                    // message, and a failed call shows msg.
                    if(response.getResult().equals("01")){
                        showRightDialog("兑换成功",2000);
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
