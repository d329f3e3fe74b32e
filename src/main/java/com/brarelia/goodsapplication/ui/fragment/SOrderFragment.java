/*
 * Lists a driver's orders page by page in a swipe-refresh list and lets a tap act on an order
 * according to the tab and the order's status. Seven presenters answer through the view callbacks
 * here. List pages arrive in the DOrderResponse overload of onLoadResult, while taking, loading,
 * finishing and cancelling all end in onChanged, which reloads page 1 on success. mCurrentPage
 * follows the page number in each answer, so load-more asks for the page after the last one
 * actually shown.
 */
package com.brarelia.goodsapplication.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseFragment;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.app.utils.LocationUtils;
import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;
import com.brarelia.goodsapplication.mvp.model.OrderModle;
import com.brarelia.goodsapplication.mvp.presenter.FinishOrderCompl;
import com.brarelia.goodsapplication.mvp.presenter.GetOrderCompl;
import com.brarelia.goodsapplication.mvp.presenter.GetSorderCompl;
import com.brarelia.goodsapplication.mvp.presenter.LoadGoodsCompl;
import com.brarelia.goodsapplication.mvp.presenter.NaviPresenterCompl;
import com.brarelia.goodsapplication.mvp.presenter.OrderListCompl;
import com.brarelia.goodsapplication.mvp.presenter.SOrderCanleCompl;
import com.brarelia.goodsapplication.mvp.response.BasicResponse;
import com.brarelia.goodsapplication.mvp.response.DOrderResponse;
import com.brarelia.goodsapplication.mvp.view.GetOrderDialog;
import com.brarelia.goodsapplication.mvp.view.HintDialogTv;
import com.brarelia.goodsapplication.mvp.view.IFinishOrderView;
import com.brarelia.goodsapplication.mvp.view.IGetOrderView;
import com.brarelia.goodsapplication.mvp.view.ILoadGoodsView;
import com.brarelia.goodsapplication.mvp.view.INaviView;
import com.brarelia.goodsapplication.mvp.view.ISCanleOrderView;
import com.brarelia.goodsapplication.mvp.view.ITaskListView;
import com.brarelia.goodsapplication.mvp.view.OrderInfoDialog;
import com.brarelia.goodsapplication.ui.activity.user.LoginUserActivity;

/**
 * The driver's paged order list for the "type" argument: "0" orders near the driver to take,
 * "1" ongoing (load the goods, finish, cancel, navigate), "2" done.
 */
public class SOrderFragment extends BaseFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ITaskListView, IGetOrderView, ILoadGoodsView, IFinishOrderView, ISCanleOrderView, INaviView {
    // filled by the checked-in SOrderFragment_ViewBinding
    RecyclerView rcList;
    SwipeRefreshLayout swipeLayout;
    private BaseQuickAdapter<OrderModle, BaseViewHolder> mAdapter;
    /**
     * Read from the "type" argument. "0" switches both loading and tapping to order-taking mode.
     */
    private String type;
    private OrderListCompl orderListCompl;
    private GetSorderCompl sorderCompl;
    private GetOrderCompl getOrderCompl;
    private LoadGoodsCompl loadGoodsCompl;
    private FinishOrderCompl finishOrderCompl;
    private SOrderCanleCompl sOrderCanleCompl;
    private NaviPresenterCompl naviPresenterCompl;
    // the order whose navigation was asked for; onNavi reads it
    private OrderModle naviOrder;
    // the last page shown (page 1 replaces the list, later pages append)
    private int mCurrentPage = 1;
    /**
     * Numeric statuses that index STATUS_NAMES: "2" is 已接单 and "8" is 已装货. Outside tab "0", these
     * are the only statuses a tap acts on.
     */
    private static final String STATU_JIEDAN = "2";
    private static final String STATU_SLOADGOODS = "8";
    /**
     * Position equals the numeric status, so "4" shows 用户取消.
     */
    private static final String[] STATUS_NAMES = {"待支付", "派单中", "已接单", "已完成", "用户取消", "已退款", "已超时", "司机取消", "已装货"};

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_order, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // The creator must supply a "type" argument; every later branch compares against it.
        type = getArguments().getString("type");
        rcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseQuickAdapter<OrderModle, BaseViewHolder>(R.layout.item_order, null) {
            @Override
            protected void convert(BaseViewHolder helper, final OrderModle item) {
                helper.setText(R.id.tv_user, item.getStartname());
                helper.setText(R.id.tv_car, item.getCarno());
                helper.setText(R.id.tv_time, item.getUsetm());
                helper.setText(R.id.tv_start, item.getStartaddr() + item.getStartaddrx());
                helper.setText(R.id.tv_end, item.getEndaddr() + item.getEndaddrx());
                helper.setText(R.id.tv_price, item.getMoney() + "元");
                helper.setText(R.id.tv_statu, STATUS_NAMES[Integer.parseInt(item.getStatus())]);
                // the driver calls the shipper
                helper.setVisible(R.id.iv_call, TextUtils.isEmpty(item.getStartphone()) ? View.INVISIBLE : View.VISIBLE);
                helper.setOnClickListener(R.id.iv_call, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the driver.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getStartphone())));
                    }
                });
            }
        };
        mAdapter.setOnRecyclerViewItemClickListener(this);
        // Shown when the adapter has no items, such as before the first page arrives or when page
        // 1 is empty.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, null));
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(this);
        // When the user nears the end, the adapter calls onLoadMoreRequested, and loadMoreComplete
        // or loadMoreEnd in the list answer re-arms or stops it.
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setEnableLoadMore(true);
        rcList.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        orderListCompl = new OrderListCompl(this);
        sorderCompl = new GetSorderCompl(this);
        getOrderCompl = new GetOrderCompl(this);
        loadGoodsCompl = new LoadGoodsCompl(this);
        finishOrderCompl = new FinishOrderCompl(this);
        sOrderCanleCompl = new SOrderCanleCompl(this);
        naviPresenterCompl = new NaviPresenterCompl(this);
        // The presenters must exist before this first request, since the answer is routed back
        // through them.
        loadPage(1);
    }

    public String getUserToken() {
        // Returns "" when no token has been saved.
        return (String) SharedPrefusUtil.getParam(getActivity(), "token", "");
    }

    // "0" asks for the orders near the driver's last fix ("" before the first one), else the
    // driver's own orders with the type as flag
    private void loadPage(int page) {
        if ("0".equals(type)) {
            BDLocation location = LocationUtils.getInstance().getLastLocation();
            String lat = location == null ? "" : String.valueOf(location.getLatitude());
            String lng = location == null ? "" : String.valueOf(location.getLongitude());
            orderListCompl.doOrderLoad("0", getUserToken(), String.valueOf(page), lat, lng, getActivity());
        } else {
            sorderCompl.doOrderLoad("0", getUserToken(), String.valueOf(page), type, getActivity());
        }
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        loadPage(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Builds on the last page applied, not on a counter bumped here, so a failed load-more
        // asks for the same page again.
        loadPage(mCurrentPage + 1);
    }

    @Override
    public void onItemClick(View view, int position) {
        final OrderModle order = mAdapter.getItem(position);
        if ("0".equals(type)) {
            // In take mode only confirm acts, asking the server to assign the order by its id;
            // closing the dialog otherwise does nothing.
            new GetOrderDialog(getActivity(), R.style.dialog, order, 0, new HintDialogTv.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        getOrderCompl.doLoadResult(getUserToken(), order.getId(), getActivity());
                    }
                }

                @Override
                public void onClickNav() {
                }
            }).show();
        } else if (STATU_JIEDAN.equals(order.getStatus()) || STATU_SLOADGOODS.equals(order.getStatus())) {
            // accepted: confirm loads the goods; loaded: confirm (确认完成) finishes the order
            final boolean loaded = STATU_SLOADGOODS.equals(order.getStatus());
            // The dialog gets mode 2 for a loaded order and 1 for an accepted one.
            new OrderInfoDialog(getActivity(), R.style.dialog, order, loaded ? 2 : 1, new HintDialogTv.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (!confirm) {
                        // Any close without confirm cancels the order with reason 司机取消, sending
                        // both id and no. Loading and finishing send only no.
                        sOrderCanleCompl.doCancleOrder(getUserToken(), "司机取消", order.getId(), order.getNo(), getActivity());
                    } else if (loaded) {
                        finishOrderCompl.doLoadResult(getUserToken(), order.getNo(), getActivity());
                    } else {
                        loadGoodsCompl.doLoadResult(getUserToken(), order.getNo(), getActivity());
                    }
                }

                @Override
                public void onClickNav() {
                    // Saved before startNavi because onNavi takes no arguments and reads the order
                    // from this field.
                    naviOrder = order;
                    naviPresenterCompl.startNavi();
                }
            }).show();
        }
    }

    // the next stop: the start before loading, the end after
    @Override
    public void onNavi() {
        boolean loaded = STATU_SLOADGOODS.equals(naviOrder.getStatus());
        String lat = loaded ? naviOrder.getEndlat() : naviOrder.getStartlat();
        String lng = loaded ? naviOrder.getEndlng() : naviOrder.getStartlng();
        // For an accepted order at start 30.5, 114.3 this opens "geo:30.5,114.3" in whatever app
        // handles map links.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng)));
    }

    // true on "01"; "09" ends the session, anything else shows the message
    private boolean isOk(Boolean result, String msg, BasicResponse response) {
        // result false means the request failed and msg holds the reason; response is read only
        // when result is true.
        if (!result) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } else if ("01".equals(response.getResult())) {
            return true;
        } else if ("09".equals(response.getResult())) {
            ActivityManagerUtil.getInstance().exit();
            startActivity(new Intent(getActivity(), LoginUserActivity.class));
        } else {
            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    // a change to an order: say so and reload the list
    private void onChanged(final Boolean result, final String msg, final BasicResponse response, final String done) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isOk(result, msg, response)) {
                    Toast.makeText(getActivity(), done, Toast.LENGTH_SHORT).show();
                    // Page 1 replaces the whole list, so the changed order shows its new status,
                    // or drops out if the server no longer lists it under this tab.
                    loadPage(1);
                }
            }
        });
    }

    @Override
    public void onLoadResult(final Boolean result, final String msg, final DOrderResponse response) {
        // presenters answer on OkHttp threads; a detached fragment shows nothing
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The spinner stops on every answer, failed or not.
                swipeLayout.setRefreshing(false);
                if (!isOk(result, msg, response)) {
                    // Failure still completes the load-more, so it can fire again and retry.
                    mAdapter.loadMoreComplete();
                    return;
                }
                // the page the answer is for, so a refresh and a load-more may cross
                mCurrentPage = Integer.parseInt(response.getPd().getCurrentPage());
                // Page 1, whether from a refresh or a reload after a change, replaces the list;
                // later pages are appended.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(response.getList());
                } else {
                    mAdapter.addData(response.getList());
                }
                // With currentPage 2 of totalpage 3, more can load. At 3 of 3, loadMoreEnd stops
                // further requests.
                if (mCurrentPage < Integer.parseInt(response.getPd().getTotalpage())) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void onGetOrder(Boolean result, String msg, BasicResponse response) {
        onChanged(result, msg, response, "抢单成功");
    }

    /**
     * This BasicResponse overload answers the goods-loaded confirmation and is separate from the
     * DOrderResponse list answer.
     */
    @Override
    public void onLoadResult(Boolean result, String msg, BasicResponse response) {
        onChanged(result, msg, response, "已确认装货");
    }

    @Override
    public void onFinish(Boolean result, String msg, BasicResponse response) {
        onChanged(result, msg, response, "订单已完成");
    }

    @Override
    public void onCancleOrder(Boolean result, String msg, BasicResponse response) {
        onChanged(result, msg, response, "订单已取消");
    }
}
