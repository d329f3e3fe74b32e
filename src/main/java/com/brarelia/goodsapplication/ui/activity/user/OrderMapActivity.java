/*
 * Shows one order's trip on a Baidu map. Start and end coordinates come from the launching "data"
 * bundle, a driving route between them is requested, and the first returned route line is drawn
 * with custom start and end icons. While the order waits, a 60-second countdown restarts until a
 * driver marker exists. A runnable on the handler polls the order status every 10 seconds through
 * DriverLocationCompl, and replies arrive in onLoadResult. A status "01" reply fills the driver
 * panel once and moves the car marker, while a status "35" reply stops the countdown and the
 * polling.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.DateUtil;
import com.brarelia.goodsapplication.app.utils.DrivingRouteOverlay;
import com.brarelia.goodsapplication.app.utils.JfUtility;
import com.brarelia.goodsapplication.app.utils.MarkMoveUtil;
import com.brarelia.goodsapplication.app.utils.OverlayManager;
import com.brarelia.goodsapplication.mvp.presenter.DriverLocationCompl;
import com.brarelia.goodsapplication.mvp.response.SDriverLocationResponse;
import com.brarelia.goodsapplication.mvp.view.ISLocationView;

import java.util.ArrayList;

/**
 * 用户行程
 */

public class OrderMapActivity extends BaseActivity implements ISLocationView, OnGetRoutePlanResultListener {


    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.map_path_view)
    MapView mapPathView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_timer)
    TextView tvTimer;

    //终点位置
    private LatLng endLocal;
    private LatLng startLocal;
    private BaiduMap baiduMap;
    private Marker mMarkerA;
    private Marker mMarkerB;
    private Marker mMarkerDriver;
    private BitmapDescriptor endCording;
    private BitmapDescriptor startCording;
    private BitmapDescriptor mDriverCording;
    private boolean orderSucess = false;
    private DriverLocationCompl driverLocationCompl;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_order_map);
    }

    @Override
    public void initView() {
        // baiduMap is assigned here and used by moveMapToStart and by the route overlays, so this
        // has to run before initController and before any route result arrives.
        baiduMap = mapPathView.getMap();
        mapPathView.removeViewAt(1);
        mapPathView.showZoomControls(false);
        mapPathView.showScaleControl(false);
    }

    @Override
    public void initController() {
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        driverLocationCompl = new DriverLocationCompl(this);
        // The "data" bundle must hold startLocation and endLocation as "lat:lng" strings; for
        // example "30.5:114.3" becomes LatLng(30.5, 114.3), and a missing bundle, missing key or
        // malformed string throws here.
        Bundle bundle = getIntent().getExtras().getBundle("data");
        startLocal = new LatLng(Double.parseDouble(bundle.getString("startLocation").split(":")[0]), Double.parseDouble(bundle.getString("startLocation").split(":")[1]));
        endLocal = new LatLng(Double.parseDouble(bundle.getString("endLocation").split(":")[0]), Double.parseDouble(bundle.getString("endLocation").split(":")[1]));
        mDriverCording = BitmapDescriptorFactory.fromResource(R.drawable.img_xiaoche);
        moveMapToStart();
        // The first status poll happens one second after setup, and the runnable then reschedules
        // itself.
        handler.postDelayed(runnable, 1000);
        PlanNode stNode = PlanNode.withLocation(startLocal);
        PlanNode enNode = PlanNode.withLocation(endLocal);
        // The search is asynchronous, and its result comes back through onGetDrivingRouteResult
        // because of the listener set above.
        mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
    }

    @Override
    public void initListener() {
        // Starts the 60-second countdown shown in tvTimer; onFinish decides whether it runs again.
        timer.start();
    }

    private void moveMapToStart() {
        MapStatus.Builder builder = new MapStatus.Builder();
        // This start-point view at zoom 17 is replaced by zoomToSpan once a route is drawn.
        builder.target(startLocal).zoom(17.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Places start and end icons at zIndex 9 and keeps the returned markers in mMarkerA and
     * mMarkerB.
     */
    private void addMarker() {
        //开始位置图标
        startCording = BitmapDescriptorFactory.fromResource(R.drawable.icon_mapt_position);
        MarkerOptions ooA = new MarkerOptions().position(startLocal).icon(startCording)
                .zIndex(9).draggable(true);
        ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
        mMarkerA = (Marker) baiduMap.addOverlay(ooA);
        //终点位置图标
        endCording = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_destination);
        MarkerOptions ooB = new MarkerOptions().position(endLocal).icon(endCording)
                .zIndex(9).draggable(true);
        ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
        mMarkerB = (Marker) baiduMap.addOverlay(ooB);
    }

    /**
     * Tapping the right-hand title text opens the small cancel menu under it.
     */
    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        showPopupWindow();
    }

    /**
     * 弹窗
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_order_cancel, null);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvReset = contentView.findViewById(R.id.tv_reset);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the order number "no" from the launching bundle to CancelCauseActivity
                // and then finishes, so going back does not return to this trip screen.
                Bundle bundle = new Bundle();
                bundle.putString("no", getIntent().getBundleExtra("data").getString("no"));
                openActivity(CancelCauseActivity.class, bundle);
                finish();
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The width is 120dp converted to pixels, and the height wraps the menu content.
        PopupWindow window = new PopupWindow(contentView, JfUtility.dip2px(this, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // Being focusable and outside-touchable, together with the background drawable set above,
        // lets a touch outside the menu or the back key dismiss it.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        // Drops the menu below tvRight, shifted 20 pixels down.
        window.showAsDropDown(tvRight, 0, 20);
    }

    /**
     * Counts down 60 seconds in one-second ticks, and each tick shows the remaining milliseconds
     * formatted by DateUtil.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvTimer.setText(DateUtil.formatTime(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // The countdown keeps restarting until a status "01" response tells that the order was
            // taken, which cancels it.
            if (mMarkerDriver == null) {
                showToast("未找到合适的司机，正在重新派单");
                // The last tick can come before zero, so the display is set to 00:00 before the
                // next cycle begins.
                tvTimer.setText("00:00");
                timer.start();
            } else {
                timer.cancel();
            }
        }
    };

    /**
     * Asks for the status of order "no" with the user's token, and the reply is delivered to
     * onLoadResult.
     */
    private void getOrderStatus() {
        driverLocationCompl.doLoadResult(getUserToken(), getIntent().getBundleExtra("data").getString("no"), this);
    }

    /**
     * Serves only to post the polling runnable; its callback handles no messages.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            //重复执行的方法
            getOrderStatus();
            // Reschedules itself 10 seconds later, so polling goes on until removeCallbacks runs
            // on status "35" or in onDestroy.
            handler.postDelayed(this, 10000);
        }
    };

    /**
     * Buffers up to three driver positions. Replies 1 to 3 are added; reply 4 finds three entries,
     * animates along them and clears the list without adding its own point; replies 5 to 7 fill it
     * again.
     */
    private ArrayList<LatLng> lats = new ArrayList<>();

    @Override
    public void onLoadResult(final Boolean result, String msg, final SDriverLocationResponse response) {
        // The reply is handled on the UI thread because it changes views and map overlays.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    if (response.getResult().equals("01")) {//已接单
                        //初始化
                        if (!orderSucess) {
                            tvTimer.setVisibility(View.GONE);
                            orderSucess = true;
                            timer.cancel();
                            initDriver(response);
                        }
                        // A reply with an empty latitude or longitude leaves the current car
                        // marker where it is.
                        if (!TextUtils.isEmpty(response.getInfo().getLat()) && !TextUtils.isEmpty(response.getInfo().getLng())) {
                            if (mMarkerDriver != null) {
                                // The old car marker is removed before the new one is added, so
                                // only one car icon is shown at a time.
                                mMarkerDriver.remove();
                            }
                            LatLng driverLatLng = new LatLng(Double.parseDouble(response.getInfo().getLat()), Double.parseDouble(response.getInfo().getLng()));
                            MarkerOptions ood = new MarkerOptions().position(driverLatLng).icon(mDriverCording)
                                    .zIndex(9).draggable(true);
                            mMarkerDriver = (Marker) baiduMap.addOverlay(ood);
                            if (lats.size() < 3) {
                                lats.add(driverLatLng);
                            } else if (lats.size() == 3) {
                                //小车平滑移动
                                LatLng[] latLngs = new LatLng[lats.size()];
                                // The path reaches MarkMoveUtil through its static latlngs field,
                                // set before the helper is built with the current car marker.
                                MarkMoveUtil.latlngs = lats.toArray(latLngs);
                                MarkMoveUtil markMoveUtil = new MarkMoveUtil(baiduMap, mMarkerDriver, mapPathView, OrderMapActivity.this);
                                //绘制轨迹
                                markMoveUtil.drawPolyLine();
                                //移动小车
                                markMoveUtil.moveLooper();
                                mapPathView.showZoomControls(false);
                                lats.clear();
                            }

                        }
                    } else if (response.getResult().equals("35")) {//完成
                        // On status "35" the car is removed and the countdown and polling stop,
                        // while the screen stays open.
                        if (mMarkerDriver != null) {
                            mMarkerDriver.remove();
                        }
                        timer.cancel();
                        handler.removeCallbacks(runnable);
                    } else if (response.getResult().equals("35")) {
                        if (mMarkerDriver != null) {
                            mMarkerDriver.remove();
                        }
                        timer.cancel();
                        handler.removeCallbacks(runnable);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Fills the driver's nickname, car type and plate, then loads the avatar by appending getSface
     * to a fixed base address. The image is cropped to a circle, with the default picture shown
     * while loading and on error.
     */
    private void initDriver(SDriverLocationResponse response) {
        tvName.setText("司机:" + response.getInfo().getSnickname());
        tvContent.setText("车辆:" + response.getInfo().getCartype() + "  " + response.getInfo().getCarno());
        Glide.with(this).load("http://files.example/freight/appdownload/download/"
                + response.getInfo().getSface())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.picture_touxiang_nor).placeholder(R.drawable.picture_touxiang_nor)).into(ivBg);
    }

    /**
     * 生命周期
     */

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The countdown and the polling runnable both keep references to this activity, so they
        // are stopped here to end ticks and polls after destruction; the route search and the map
        // end with the screen.
        super.onDestroy();
        timer.cancel();
        handler.removeCallbacks(runnable);
        mSearch.destroy();
        mapPathView.onDestroy();
    }


    /**
     * 百度路线规划
     */
    RoutePlanSearch mSearch = null;    // 搜索模块，也可去掉地图模块独立使用
    /**
     * These fields keep the latest drawn result, its first route line and the overlay placed for
     * it.
     */
    DrivingRouteResult nowResultdrive = null;
    RouteLine route = null;
    OverlayManager routeOverlay = null;

    /**
     * Only drivingSearch is issued in this activity, so walking, transit, mass-transit, indoor and
     * biking results carry nothing to handle.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    /**
     * 驾车路线规划结果
     *
     * @param result
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result shows the toast and returns. Any other error also shows the toast, and
        // then an ambiguous address returns, while other errors fall through to the else branch
        // below.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未找到结果");
            if (result == null) {
                return;
            }
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // With no error, the first line is drawn whenever at least one comes back.
            if (result.getRouteLines().size() > 0) {
                nowResultdrive = result;
                route = nowResultdrive.getRouteLines().get(0);
                // The overlay also receives marker clicks, and zoomToSpan fits the map to the
                // whole route.
                DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                routeOverlay = overlay;
                overlay.setData(nowResultdrive.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        } else {
            // On an error other than the ambiguous-address case, a single returned line is still
            // drawn; a failed search may return no lines at all.
            if (result.getRouteLines() != null && result.getRouteLines().size() == 1) {
                route = result.getRouteLines().get(0);
                DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baiduMap);
                routeOverlay = overlay;
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            } else {
                Log.d("route result", "结果数<0");
            }
        }

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    // 定制RouteOverly
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_mapt_position);

        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_map_destination);

        }
    }

}
