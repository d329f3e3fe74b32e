/*
 * Shows the signed-in user's orders of the kind named by the "type" argument, one page at a time,
 * through the GetUorderCompl presenter. Pull-to-refresh resets to page 1 and clears the list.
 * Scrolling to the end requests the next page. Each reply arrives in onLoadResult, which replaces
 * the list for page 1 and appends for later pages. It then tells the adapter whether more pages
 * remain. mCurrentPage and datas are shared by all of these paths. Tapping an order whose status
 * is "1" or "2" opens a dialog to cancel it or to navigate it on a map. A reply from the cancel
 * presenter reloads the current page.
 */
package com.brarelia.goodsapplication.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseFragment;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;
import com.brarelia.goodsapplication.mvp.model.OrderModle;
import com.brarelia.goodsapplication.mvp.presenter.GetUorderCompl;
import com.brarelia.goodsapplication.mvp.presenter.UOrderCanleCompl;
import com.brarelia.goodsapplication.mvp.response.BasicResponse;
import com.brarelia.goodsapplication.mvp.response.DOrderResponse;
import com.brarelia.goodsapplication.mvp.view.HintDialogTv;
import com.brarelia.goodsapplication.mvp.view.ISCanleOrderView;
import com.brarelia.goodsapplication.mvp.view.ITaskListView;
import com.brarelia.goodsapplication.mvp.view.OrderInfoDialog;
import com.brarelia.goodsapplication.ui.activity.user.CancelCauseActivity;
import com.brarelia.goodsapplication.ui.activity.user.LoginUserActivity;
import com.brarelia.goodsapplication.ui.activity.user.OrderMapActivity;

import java.util.ArrayList;
import java.util.List;

public class UOrderFragment extends BaseFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ITaskListView, ISCanleOrderView {
    // filled by the checked-in UOrderFragment_ViewBinding
    RecyclerView rcList;
    SwipeRefreshLayout swipeLayout;
    /**
     * Renders each OrderModle in datas as an item_order row; it also drives the empty view and the
     * load-more footer.
     */
    private BaseQuickAdapter<OrderModle, BaseViewHolder> mAdapter;
    /**
     * The list backing the adapter; onLoadResult replaces it with the response list on page 1.
     */
    private List<OrderModle> datas;
    private Bundle mBundle;
    private GetUorderCompl getUorderCompl;
    private UOrderCanleCompl uOrderCanleCompl;
    /**
     * One-based page number sent with every list request; refresh sets it to 1, load-more raises
     * it and loadFailed lowers it.
     */
    private int mCurrentPage = 1;
    /**
     * Status codes matched against OrderModle.getStatus() in convert and onItemClick; each of the
     * nine has its own label text.
     */
    private String STATU_TOPAY = "0";
    private String STATU_PAIDAN = "1";
    private String STATU_JIEDAN = "2";
    private String STATU_FINISH = "3";
    private String STATU_UCANCLE = "4";
    private String STATU_TUIKUAN = "5";
    private String STATU_CHAOSHI = "6";
    private String STATU_SCANCLE = "7";
    private String STATU_SLOADGOODS = "8";

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_order, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // Kept so that every request, including refreshes and later pages, sends the same "type"
        // argument.
        mBundle = getArguments();
        datas = new ArrayList<>();
        rcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseQuickAdapter<OrderModle, BaseViewHolder>(R.layout.item_order, datas) {
            @Override
            protected void convert(BaseViewHolder helper, final OrderModle item) {
                helper.setText(R.id.tv_user, item.getStartname());
                helper.setText(R.id.tv_car, item.getCarno());
                helper.setText(R.id.tv_time, item.getUsetm());
                // Region and detail address are joined with no separator, both for the start and
                // for the end.
                helper.setText(R.id.tv_start, item.getStartaddr() + item.getStartaddrx());
                helper.setText(R.id.tv_end, item.getEndaddr() + item.getEndaddrx());
                helper.setText(R.id.tv_price, item.getMoney() + "元");
                Glide.with(getActivity()).load("http://www.cargo-images.example/freight/appdownload/download/" + item.getFace())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                .error(R.drawable.picture_touxiang_nor)
                                .placeholder(R.drawable.picture_touxiang_nor)
                        ).into((ImageView) helper.getView(R.id.iv_face));
                // The listener captures this row's item, so the dialer gets the phone of the order
                // that was tapped, even after views are recycled.
                helper.setOnClickListener(R.id.iv_call, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        diallPhone(item.getSphone());
                    }
                });
                // Views are recycled, so the call button is shown again for an item with a phone.
                if (TextUtils.isEmpty(item.getSphone())) {
                    helper.setVisible(R.id.iv_call, View.INVISIBLE);
                } else {
                    helper.setVisible(R.id.iv_call, View.VISIBLE);
                }
                // Status must be non-null here; a code outside "0" to "8" matches no branch and
                // sets no text.
                if (item.getStatus().equals(STATU_TOPAY)) {
                    helper.setText(R.id.tv_statu, "待支付");
                } else if (item.getStatus().equals(STATU_PAIDAN)) {
                    helper.setText(R.id.tv_statu, "派单中");
                } else if (item.getStatus().equals(STATU_JIEDAN)) {
                    helper.setText(R.id.tv_statu, "已接单");
                } else if (item.getStatus().equals(STATU_FINISH)) {
                    helper.setText(R.id.tv_statu, "已完成");
                } else if (item.getStatus().equals(STATU_UCANCLE)) {
                    helper.setText(R.id.tv_statu, "用户取消");
                } else if (item.getStatus().equals(STATU_TUIKUAN)) {
                    helper.setText(R.id.tv_statu, "已退款");
                } else if (item.getStatus().equals(STATU_CHAOSHI)) {
                    helper.setText(R.id.tv_statu, "已超时");
                } else if (item.getStatus().equals(STATU_SCANCLE)) {
                    helper.setText(R.id.tv_statu, "司机取消");
                } else if (item.getStatus().equals(STATU_SLOADGOODS)) {
                    helper.setText(R.id.tv_statu, "已装货");
                }
            }
        };
        mAdapter.setOnRecyclerViewItemClickListener(this);
        // The adapter shows empty_view whenever datas has no items.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.openLoadAnimation(2);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setLoadMoreType(3);
        mAdapter.setEnableLoadMore(true);
        rcList.setAdapter(mAdapter);

    }


    @Override
    public void initData() {
        getUorderCompl = new GetUorderCompl(this);
        // The first load always asks for page 1, because mCurrentPage starts at 1.
        getUorderCompl.doOrderLoad("0", getUserToken(), String.valueOf(mCurrentPage), mBundle.getString("type"), getActivity());
        uOrderCanleCompl = new UOrderCanleCompl(this);
    }

    public String getUserToken() {
        // Returns an empty string when no token has been saved.
        return (String) SharedPrefusUtil.getParam(getActivity(), "token", "");
    }

    /**
     * 拨打电话（打开拨号界面）
     *
     * @param phoneNum 电话号码
     */
    public void diallPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, final int position) {
        // Orders in any status other than "1" or "2" ignore taps.
        if (datas.get(position).getStatus().equals(STATU_PAIDAN) || datas.get(position).getStatus().equals(STATU_JIEDAN)) {
            new OrderInfoDialog(getActivity(), R.style.dialog, datas.get(position), 0, new HintDialogTv.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // The confirm flag is not read; either button press of the dialog opens the
                    // cancel-reason screen for this order number.
                    startActivity(new Intent(getActivity(), CancelCauseActivity.class).putExtra("no", datas.get(position).getNo()));
                }

                @Override
                public void onClickNav() {
                    Bundle bundle = new Bundle();
                    // Coordinates are sent as "lat:lng" strings, for example a start of 30.1 and
                    // 120.2 becomes "30.1:120.2".
                    bundle.putString("startLocation", datas.get(position).getStartlat() + ":" + datas.get(position).getStartlng());
                    bundle.putString("endLocation", datas.get(position).getEndlat() + ":" + datas.get(position).getEndlng());
                    bundle.putString("startAddress", datas.get(position).getStartaddrx());
                    bundle.putString("endAddress", datas.get(position).getEndaddrx());
                    bundle.putString("no", datas.get(position).getNo());
                    startActivity(new Intent(getActivity(), OrderMapActivity.class).putExtra("data", bundle));
                }
            }).show();
        }
    }

    @Override
    public void onRefresh() {
        // Posting to the layout's queue runs the reset on the UI thread after the current gesture
        // callback returns.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                if (datas != null) {
                    // A refresh always asks for page 1.
                    if (datas.size() > 0) {
                        // Clearing first empties the list on screen, so old rows are gone before
                        // page 1 comes back.
                        datas.clear();
                        mAdapter.setNewData(datas);
                    }
                }
                mCurrentPage = 1;
                getUorderCompl.doOrderLoad("0", getUserToken(), String.valueOf(mCurrentPage), mBundle.getString("type"), getActivity());
                // The spinner stays on until onLoadResult turns it off.
                swipeLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter moves ahead before the request returns; a failed load gives it back.
        mCurrentPage++;
        mAdapter.isLoading();
        getUorderCompl.doOrderLoad("0", getUserToken(), String.valueOf(mCurrentPage), mBundle.getString("type"), getActivity());
    }

    private void initData(List<OrderModle> data) {
        // Appends after the rows already shown, which keeps the page order.
        mAdapter.addData(data);
    }


    @Override
    public void onLoadResult(final Boolean result, final String msg, final DOrderResponse response) {
        // The presenter can call back off the main thread, so every view update is moved to the UI
        // thread; getActivity() is null if the fragment has detached, and then nothing is shown.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The binding's unbind() sets swipeLayout to null, so a reply that arrives
                    // after the views are torn down throws here; the exception is caught and the
                    // rest still runs.
                    swipeLayout.setRefreshing(false);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (result) {
                    // "01" is the only result treated as success.
                    if (response.getResult().equals("01")) {
                        if (mCurrentPage == 1) {
                            datas = response.getList();
                            mAdapter.setNewData(datas);
                        } else {
                            initData(response.getList());
                        }
                        // Both values are parsed as integers, so non-numeric text throws; for
                        // example, totalpage "5" with currentPage "2" allows another load-more for
                        // page 3, while "5" and "5" end loading.
                        if (Integer.parseInt(response.getPd().getTotalpage()) > Integer.parseInt(response.getPd().getCurrentPage())) {
                            mAdapter.loadMoreComplete();
                        } else if (response.getPd().getTotalpage().equals(response.getPd().getCurrentPage())) {
                            mAdapter.loadMoreEnd();
                        }
                    } else if (response.getResult().equals("09")) {
                        // Result "09" closes the activities through ActivityManagerUtil and opens
                        // the login screen.
                        ActivityManagerUtil.getInstance().exit();
                        startActivity(new Intent(getActivity(), LoginUserActivity.class));
                    } else {
                        // Any other result code is treated as a failed load, and the server's
                        // message is shown.
                        loadFailed();
                        Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    loadFailed();
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /** A failed load-more gives its page back and ends the loading, so the next scroll asks again. */
    private void loadFailed() {
        // A failure on page 1 leaves the counter at 1, since there is no earlier page to return
        // to.
        if (mCurrentPage > 1) {
            mCurrentPage--;
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onCancleOrder(final Boolean result, final String msg, final BasicResponse response) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    if (response.getResult().equals("01")) {
                        Toast.makeText(getActivity(), "你已成功取消该订单，正在退款中", Toast.LENGTH_SHORT).show();
                        // Reloads the page the counter is on now: on page 1 this replaces the
                        // whole list, and on later pages the result is appended.
                        getUorderCompl.doOrderLoad("0", getUserToken(), String.valueOf(mCurrentPage), mBundle.getString("type"), getActivity());

                    } else if (response.getResult().equals("09")) {
                        ActivityManagerUtil.getInstance().exit();
                        startActivity(new Intent(getActivity(), LoginUserActivity.class));
                    } else {
                        Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
}
