/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more on scroll. Page 1
 * is requested when the controller starts, a refresh resets to page 1, and each load-more moves to
 * the next page; every request goes through MessageListCompl and comes back in onLoadResult. That
 * callback uses mCurrentPage to decide whether to replace or append rows, and the server's page
 * counts to decide whether load-more stays on. A failed load-more gives its page number back so
 * the same page is asked for again, and a "09" result sends the user to the login screen.
 */
package com.brarelia.goodsapplication.ui.activity.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.mvp.model.MessageModle;
import com.brarelia.goodsapplication.mvp.presenter.MessageListCompl;
import com.brarelia.goodsapplication.mvp.response.MsgResponse;
import com.brarelia.goodsapplication.mvp.view.IMsgeView;
import com.brarelia.goodsapplication.ui.activity.user.LoginUserActivity;

import java.util.List;

public class MessageActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, IMsgeView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.activity_login)
    RelativeLayout activityLogin;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private Bundle bundle;
    private List<MessageModle> messageModles;
    private BaseQuickAdapter<MessageModle, BaseViewHolder> mAdapter;
    private MessageListCompl messageListCompl;
    /**
     * Page number of the most recent request, starting at 1; load-more raises it before requesting
     * and loadFailed lowers it again, and onLoadResult uses it to choose between replacing and
     * appending. Every request asks for mPageSize items.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 10;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_get_message);
    }

    @Override
    public void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows title, content and time and loads the item's face image from a fixed
        // server path, cropped to a circle by Glide.
        mAdapter = new BaseQuickAdapter<MessageModle, BaseViewHolder>(R.layout.item_message, messageModles) {
            @Override
            protected void convert(BaseViewHolder helper, MessageModle item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_content, item.getContent());
                helper.setText(R.id.tv_time, item.getCrttm());
                Glide.with(MessageActivity.this).load("http://www.freight-app.example/freight/appdownload/download/" + item.getFace()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.iv_face));
            }
        };
        mAdapter.setOnRecyclerViewItemClickListener(this);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.openLoadAnimation(2);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipeLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setLoadMoreType(3);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setEmptyView(getEmptyView());
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void initController() {
        bundle = getIntent().getExtras();

        messageListCompl = new MessageListCompl(this);
        // First request for page 1; the list fills only when onLoadResult runs.
        messageListCompl.doSendMessage("0", getUserToken(), String.valueOf(mPageSize), String.valueOf(mCurrentPage), this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onRefresh() {
        // The reset and request run in a runnable posted to the swipe layout, and the spinner is
        // switched on after the request is sent.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                // A refresh always asks for page 1.
                if (messageModles != null && messageModles.size() > 0) {
                    // Clearing the same list the adapter holds, then handing it back, empties the
                    // screen before page 1 arrives.
                    messageModles.clear();
                    mAdapter.setNewData(messageModles);
                }
                mCurrentPage = 1;
                messageListCompl.doSendMessage("0", getUserToken(), String.valueOf(mPageSize), String.valueOf(mCurrentPage), MessageActivity.this);
                swipeLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page goes up before the request, so page 2 is asked for after the first page; a
        // failure takes it back down in loadFailed.
        mCurrentPage++;
        mAdapter.isLoading();
        messageListCompl.doSendMessage("0", getUserToken(), String.valueOf(mPageSize), String.valueOf(mCurrentPage), MessageActivity.this);
    }

    private void initData(List<MessageModle> messages) {
        mAdapter.addData(messages);
    }

    @Override
    public void onLoadResult(final Boolean result, final String msg, final MsgResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Guarded because a NullPointerException here is caught and only
                    // logged, so the list update below still runs.
                    swipeLayout.setRefreshing(false);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (result) {
                    if (response.getResult().equals("01")) {
                        // Page 1, from the first load or a refresh, replaces the data and keeps
                        // the new list so a later refresh clears it; later pages are appended
                        // through initData.
                        if (mCurrentPage == 1) {
                            messageModles = response.getList();
                            mAdapter.setNewData(messageModles);
                        } else {
                            initData(response.getList());
                        }
                        // Page info arrives as strings: totalpage "3" with currentPage "2" gives
                        // loadMoreComplete, so the adapter may ask for the next page, while "3"
                        // and "3" gives loadMoreEnd and stops load-more.
                        if (Integer.parseInt(response.getPd().getTotalpage()) > Integer.parseInt(response.getPd().getCurrentPage())) {
                            mAdapter.loadMoreComplete();
                        } else if (response.getPd().getTotalpage().equals(response.getPd().getCurrentPage())) {
                            mAdapter.loadMoreEnd();
                        }
                        Log.e("TAG", response.getList().size() + "");
                    } else if (response.getResult().equals("09")) {
                        // Session expired: close everything and return to login
                        ActivityManagerUtil.getInstance().exit();
                        startActivity(new Intent(MessageActivity.this, LoginUserActivity.class));
                    } else {
                        // Any other result code, like a transport failure below, first rolls back
                        // a pending load-more page and then shows the message in a dialog, with
                        // 2000 as its duration argument.
                        loadFailed();
                        showErrorDialog(response.getMsg(), 2000);
                    }
                } else {
                    loadFailed();
                    showErrorDialog(msg, 2000);
                }
            }
        });
    }

    /** A failed load-more gives its page back and ends the loading, so the next scroll asks again. */
    private void loadFailed() {
        // Page 1 is left alone: with mCurrentPage 3 it drops to 2, and the next
        // onLoadMoreRequested raises it to 3 again.
        if (mCurrentPage > 1) {
            mCurrentPage--;
            mAdapter.loadMoreComplete();
        }
    }
}
