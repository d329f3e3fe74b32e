/*
 * Lets the user pick a trip start point (type 0) or destination (type 1) on a Baidu map and hands
 * it back to the calling screen. A single location fix centres the map, drops a draggable marker
 * and reverse-geocodes that point. From then on, panning keeps the marker under the map centre,
 * and each finished move reverse-geocodes the new centre into currentLatLng and the address and
 * city labels. A popup keyword search in the shown city and a separate city picker both recentre
 * the map, while a city list fetched from the server gates confirming a start point. Confirming
 * returns a location and address bundle with result code 1 or 4, and the details button sends the
 * same bundle to an address form whose result is forwarded with those same codes.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.mvp.model.CityModle;
import com.brarelia.goodsapplication.mvp.presenter.CitysCompl;
import com.brarelia.goodsapplication.mvp.response.CitysResponse;
import com.brarelia.goodsapplication.mvp.view.ICitysView;
import com.brarelia.goodsapplication.ui.activity.driver.CityPageActivity;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state ties the callbacks together: currentLatLng is the point that gets returned, locData
 * drives the location dot, and pageType picks the start or destination branch everywhere.
 */
public class LocationActivity extends BaseActivity implements OnGetPoiSearchResultListener, SensorEventListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, ICitysView {
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.map_path_view)
    MapView mapPathView;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_big_address)
    TextView tvBigAddress;
    @BindView(R.id.tv_small_address)
    TextView tvSmallAddress;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_confim)
    TextView tvConfim;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    private BaiduMap baiduMap;
    LocationClient mLocClient;
    /**
     * Null until the first fix arrives; after that it is rebuilt by each fix and by each large
     * enough heading change from the sensor.
     */
    private MyLocationData locData;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Heading in whole degrees, truncated from the sensor's X value; it is copied into every
     * locData built by the fix listener or by the sensor.
     */
    private int mCurrentDirection = 0;
    /**
     * Radius of the latest fix, kept so a sensor-driven rebuild of locData keeps the same accuracy
     * circle.
     */
    private float mCurrentAccracy;
    private SensorManager mSensorManager;
    /**
     * Sensor X from the previous event, compared against the next one to apply the one-degree
     * threshold.
     */
    private Double lastX = 0.0;
    /**
     * Cleared by the first fix, so centring the map, placing the marker and setting the city from
     * the fix happen only once per screen.
     */
    boolean isFirstLoc = true;
    /**
     * Stays null until the first fix adds it; the map status listener then moves it along with the
     * map centre.
     */
    private Marker mMarkerA;
    private BitmapDescriptor iconCording;
    private GeoCoder geoCoder;
    /**
     * The point that confirm and details send back. The location fix, reverse-geocode results and
     * city geocode results all write it, and both buttons do nothing while it is null.
     */
    private LatLng currentLatLng;
    /**
     * Read from the "type" extra; 0 takes the start-point branches, and any other value takes the
     * destination branches in the click handler.
     */
    private int pageType;

    CitysCompl citysCompl;
    /**
     * Server city list; while it is null or empty, isOpenCity returns false and start points
     * cannot be confirmed.
     */
    private List<CityModle> cityModleList;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_location);
    }

    @Override
    public void initView() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        baiduMap = mapPathView.getMap();
        mapPathView.removeViewAt(1);
        mapPathView.showZoomControls(false);
        mapPathView.showScaleControl(false);
        // The geocoder gets its result listener only inside reverseGeoCode, so the city geocode
        // issued from onActivityResult reports through a listener that an earlier reverse geocode
        // has already attached.
        geoCoder = GeoCoder.newInstance();
        op = new ReverseGeoCodeOption();
        // Search results come back to this activity's onGetPoiResult.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // Kept for the search popup, which opens the keyboard when shown and hides it when a
        // result is picked or the text is cleared.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void initController() {
        // The caller must supply an int extra "type"; it selects the confirm button text and the
        // marker icon for a start point (0) or a destination (1).
        pageType = getIntent().getExtras().getInt("type");
        citysCompl = new CitysCompl(this);
        // Starts loading the city list; the reply arrives in onLoadResult.
        citysCompl.doLoadResult("0", this);
        switch (pageType) {
            case 0:
                tvConfim.setText("确认起点");
                iconCording = BitmapDescriptorFactory.fromResource(R.drawable.icon_mapt_position);
                break;
            case 1:
                tvConfim.setText("确认终点");
                iconCording = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_destination);
                break;
        }
        // 获取传感器管理服务
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The my-location layer must be on for setMyLocationData to draw the location dot.
        baiduMap.setMyLocationEnabled(true);

        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll coordinates match the map's own, so fix coordinates can be used directly as map
        // targets.
        option.setCoorType("bd09ll");
        // A scan span of 0 requests a single fix rather than periodic updates; onResume starts the
        // client again after onStop has stopped it.
        option.setScanSpan(0);
        // Address data is needed because the first fix fills the city label from
        // location.getCity().
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedLocationDescribe(true);
        mLocClient.setLocOption(option);
        // Fixes are delivered to myListener.onReceiveLocation.
        mLocClient.start();
    }

    @Override
    public void initListener() {
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 5 is handled in onActivityResult, which reads the picked name from
                // the "city" extra.
                startActivityForResult(new Intent(LocationActivity.this, CityPageActivity.class), 5);
            }
        });

        // 地图初始化
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // During a drag, the marker follows the map centre; when a move ends, the centre is
        // reverse-geocoded, which refreshes the point and the labels.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 地图状态改变开始
             * @param mapStatus 地图状态改变开始时的地图状态
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            /**
             * 地图状态改变开始
             * @param mapStatus 地图状态改变开始时的地图状态
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            /**
             * 地图状态改变结束
             * @param mapStatus 地图状态改变结束后的地图状态
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

                // The reverse-geocode result overwrites currentLatLng, the small address, the city
                // and, when any POIs come back, the big address.
                reverseGeoCode(mapStatus.target);
            }

            /**
             * 地图状态变化中
             * @param mapStatus 当前地图状态
             */
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // target is the map centre, so the marker stays pinned under it while the map
                // moves; before the first fix there is no marker to move.
                if (mapStatus != null && mMarkerA != null) {
                    mMarkerA.setPosition(mapStatus.target);
                }
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap inflates and shows a fresh popup, replacing the previous window, list
                // and adapter fields.
                showPoiWindow();
            }
        });
    }

    /**
     * Created in initView and destroyed in onDestroy; searches are issued from the popup's text
     * watcher.
     */
    private PoiSearch mPoiSearch = null;

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or a not-found result leaves the list unchanged, and error codes other
        // than NO_ERROR are ignored as well.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            //未找到相关结果
        } else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Replaces the popup's adapter with one whose rows recentre the map. Results arrive
            // once per keystroke, so each search rebuilds the adapter.
            pois = poiResult.getAllPoi();
            mAdapter = new BaseQuickAdapter<PoiInfo, BaseViewHolder>(R.layout.item_poi_layout, pois) {
                @Override
                protected void convert(BaseViewHolder helper, PoiInfo item) {
                    helper.setText(R.id.tv_title, item.name);
                    helper.setText(R.id.tv_detail, item.address);
                    helper.setOnClickListener(R.id.rl_parent, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LatLng latLng = item.location;
                            // Empties the list and closes the popup and keyboard before moving the
                            // map to the picked place.
                            if (pois != null && pois.size() > 0) {
                                pois.clear();
                                mAdapter.notifyDataSetChanged();
                                if (window != null && window.isShowing()) {
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);//强制隐藏键盘
                                    window.dismiss();
                                }
                            }
                            MapStatus.Builder builder = new MapStatus.Builder();
                            // Zoom 17 matches the zoom used for the first fix, the locate button
                            // and the city geocode.
                            builder.target(new LatLng(latLng.latitude, latLng.longitude)).zoom(17f);//放大地图到17级
                            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                            // Labels show the picked POI at once; a later reverse geocode of the
                            // map centre can still overwrite them.
                            tvBigAddress.setText(item.name);
                            tvSmallAddress.setText(item.address);
                        }
                    });
                }
            };
            // listView was set by showPoiWindow, the only place a search can be typed, so it
            // exists by the time results arrive.
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Shows the place name and address on success, or a not-found toast otherwise.
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未找到结果");
        } else {
            showToast(poiDetailResult.getName() + ": " + poiDetailResult.getAddress());
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @OnClick({R.id.tv_confim, R.id.iv_location, R.id.tv_info, R.id.tv_search})
    public void onViewClicked(View view) {
        // The search id is bound here but has no case; searching is opened by the listener set in
        // initListener.
        switch (view.getId()) {
            case R.id.iv_location:
                // locData is null until the first fix arrives, so a tap before then does nothing.
                if (locData != null) {
                    // Recentres on the latest fix, including any heading update, at zoom 17.
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(new LatLng(locData.latitude, locData.longitude)).zoom(17f);//放大地图到17级
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                break;
            case R.id.tv_confim:
                // Taps are ignored until a fix or geocode result has set a point.
                if (currentLatLng != null) {
                    if (pageType == 0) {
                        // Only start points are checked against the serviced-city list;
                        // destinations skip the check.
                        if (isOpenCity()) {
                            Bundle bundle = new Bundle();
                            // The location is sent as "lat,lng"; for example, latitude 39.9 and
                            // longitude 116.4 become "39.9,116.4".
                            bundle.putString("location", currentLatLng.latitude + "," + currentLatLng.longitude);
                            bundle.putString("smalladdress", tvSmallAddress.getText().toString());
                            bundle.putString("bigaddress", tvBigAddress.getText().toString());
                            bundle.putString("city", tvCity.getText().toString());
                            Intent intent = new Intent();
                            intent.putExtra("data", bundle);
                            // Result code 1 returns a start point with its city, and code 4 below
                            // returns a destination without the city.
                            setResult(1, intent);
                            finish();
                        } else {
                            showToast("对不起，该城市暂未开通服务");
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("location", currentLatLng.latitude + "," + currentLatLng.longitude);
                        bundle.putString("smalladdress", tvSmallAddress.getText().toString());
                        bundle.putString("bigaddress", tvBigAddress.getText().toString());
                        Intent intent = new Intent();
                        intent.putExtra("data", bundle);
                        setResult(4, intent);
                        finish();
                    }
                }
                break;
            case R.id.tv_info:
                if (currentLatLng != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("location", currentLatLng.latitude + "," + currentLatLng.longitude);
                    bundle.putString("smalladdress", tvSmallAddress.getText().toString());
                    bundle.putString("bigaddress", tvBigAddress.getText().toString());
                    bundle.putString("city", tvCity.getText().toString());
                    Intent intent;
                    // Start points go to SendAddressActivity under request 1 and destinations to
                    // AcceptAddressActivity under request 3; onActivityResult forwards whatever
                    // they return.
                    if (pageType == 0)
                        intent = new Intent(this, SendAddressActivity.class);
                    else
                        intent = new Intent(this, AcceptAddressActivity.class);
                    intent.putExtra("data", bundle);
                    startActivityForResult(intent, pageType == 0 ? 1 : 3);
                }
                break;
        }
    }

    /**
     * Scans every entry without stopping early. If the label shows 北京 and the list holds 北京市, the
     * result is true, but a label of 北京市 with a list entry of 北京 gives false.
     */
    private boolean isOpenCity() {
        boolean isContais = false;
        if (cityModleList != null && cityModleList.size() > 0) {
            for (int i = 0; i < cityModleList.size(); i++) {
                // Uses a substring match: the server name must contain the shown city text, and a
                // blank city matches none.
                if (!TextUtils.isEmpty(tvCity.getText().toString().trim()) && cityModleList.get(i).getName().contains(tvCity.getText().toString().trim()))
                    isContais = true;
            }
        }
        Log.e("TAG", isContais + "");
        return isContais;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves this one open and unchanged; any other result code is
        // treated as success, so data must be non-null then.
        if (resultCode != RESULT_CANCELED) {
            // Results of the send-address form are forwarded as code 1 and those of the
            // accept-address form as code 4, with the child's bundle passed through unchanged.
            if (requestCode == 1) {
                Bundle bundle = data.getBundleExtra("data");
                setResult(1, new Intent().putExtra("data", bundle));
                finish();
            } else if (requestCode == 3) {
                Bundle bundle = data.getBundleExtra("data");
                setResult(4, new Intent().putExtra("data", bundle));
                finish();
            } else if (requestCode == 5) {
                // The picked city is geocoded using its name as both city and address;
                // onGetGeoCodeResult then moves the map and sets currentLatLng.
                tvCity.setText(data.getExtras().getString("city"));
                geoCoder.geocode(new GeoCodeOption().city(tvCity.getText().toString())
                        .address(tvCity.getText().toString()));

            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For the orientation sensor registered in onResume, X is the azimuth in degrees.
        double x = sensorEvent.values[SensorManager.DATA_X];
        // Redraws only when the heading moves more than one degree since the last event; 90.4 then
        // 91.6 differs by 1.2, so the dot turns to 91. lastX updates on every event, so drift
        // under one degree per event never redraws.
        if (Math.abs(x - lastX) > 1.0) {
            // Nothing can be rotated before the first fix has created locData.
            if (locData != null) {
                double lat = locData.latitude;
                double lng = locData.longitude;
                mCurrentDirection = (int) x;
                // Keeps the last fix's position and accuracy and changes only the direction.
                locData = new MyLocationData.Builder().accuracy(mCurrentAccracy).direction(mCurrentDirection).latitude(lat).longitude(lng).build();
                baiduMap.setMyLocationData(locData);
            }
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }


    /**
     * Handles each fix: it updates the point and the dot every time, and does one-time map setup
     * on the first fix.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapPathView == null)
                return;
            // Every fix, including ones after onResume restarts the client, overwrites the chosen
            // point with the device position, even though the map is not recentred.
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Stored so sensor updates can reuse the radius.
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            // Runs once: centres the map at zoom 17, sets the city, adds the marker with the icon
            // chosen by pageType, and reverse-geocodes the fix.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 17f);
                baiduMap.animateMapStatus(u);
                // This city text is later replaced by the reverse-geocode result for the same
                // point.
                tvCity.setText(location.getCity());
                //构建Marker图标，生长动画
                MarkerOptions ooA = new MarkerOptions().position(ll).icon(iconCording)
                        .zIndex(9).draggable(true);
                ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
                // addOverlay returns a general overlay; the cast holds because the options
                // describe a marker.
                mMarkerA = (Marker) (baiduMap.addOverlay(ooA));
                // Fills the address labels for the starting point without waiting for the user to
                // move the map.
                reverseGeoCode(ll);
            }
        }
    }


    /**
     * Popup views and data; showPoiWindow rebuilds all of them on each open, except pois, which
     * carries over from the last search.
     */
    View contentView;
    private PopupWindow window;
    private List<PoiInfo> pois;
    BaseQuickAdapter mAdapter;
    EditText editText;
    ImageView iv_back;
    TextView tv_city;
    RecyclerView listView;

    /**
     * Builds the search popup: a text field that searches as the user types, a city label, and a
     * result list shown over the top of the screen.
     */
    private void showPoiWindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.pop_pois_list, null, false);
        editText = (EditText) contentView.findViewById(R.id.et_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each non-empty change searches the city in the main label for the keyword,
                // asking for the first page of up to 20 results. Clearing the text empties the
                // list and closes the popup.
                if (charSequence.toString().length() > 0){
                    mPoiSearch.searchInCity((new PoiCitySearchOption().city(tvCity.getText().toString()).keyword(charSequence.toString()).pageNum(0).pageCapacity(20)));
                }else {
                    if (pois != null && pois.size() > 0) {
                        pois.clear();
                        mAdapter.notifyDataSetChanged();
                        if (window != null && window.isShowing()) {
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);//强制隐藏键盘
                            window.dismiss();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        iv_back = (ImageView) contentView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes the popup and then the whole screen; no result is set, so
                // the caller sees a cancel.
                if (window != null && window.isShowing()) {
                    window.dismiss();
                    finish();
                }
            }
        });
        tv_city = (TextView) contentView.findViewById(R.id.tv_city);
        // The label is a snapshot, while each search reads the main city label at the time of the
        // keystroke.
        tv_city.setText(tvCity.getText().toString());
        listView = (RecyclerView) contentView.findViewById(R.id.lv_pois);
        // The first adapter shows the previous results, if any, and has no row click handler; the
        // first search result replaces it.
        mAdapter = new BaseQuickAdapter<PoiInfo, BaseViewHolder>(R.layout.item_poi_layout, pois) {
            @Override
            protected void convert(BaseViewHolder helper, PoiInfo item) {
                helper.setText(R.id.tv_title, item.name);
                helper.setText(R.id.tv_detail, item.address);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        listView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, getResources()
                .getColor(R.color.gray_line_bg)));
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(mAdapter);
        // 780 pixels tall; making it focusable lets the text field take keyboard input.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, 780, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int[] location = new int[2];
        ll_search.getLocationOnScreen(location);
        // Shown at the top of the window at no offset, using ll_search only for its window token.
        window.showAtLocation(ll_search, Gravity.TOP, 0, 0);
        // Opens the keyboard so the user can type right away.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//切换软键盘
    }

    @Override
    public void onItemClick(View view, int position) {
        showToast("被点击");
    }

    /**
     * Shared by reverse geocoding, which centres on map moves and the first fix, and by geocoding
     * of a picked city.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        // 反地理编码查询结果回调函数
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                Log.e("TAG", "搜索到结果成功" + result.getAddress());
                // Takes the point the geocoder reports, then fills the small address, city and,
                // when POIs are present, the big address from the nearest one; with no POIs, the
                // big address keeps its old text.
                currentLatLng = result.getLocation();
                tvSmallAddress.setText(result.getAddress());
                tvCity.setText(result.getAddressDetail().city);
                if (result.getPoiList().size() > 0) {
                    tvBigAddress.setText(result.getPoiList().get(0).name);
                }
            } else {
                showToast("没有查找到结果");
            }
        }

        // 地理编码查询结果回调函数
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A failed lookup of the picked city leaves the map and point unchanged.
            if (result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
                // 详细地址有误或者没有该结果
                showToast("没有查找到结果");
                return;
            }
            // The city's coordinate becomes the chosen point, and the map animates there at zoom
            // 17.
            currentLatLng = result.getLocation();
            Log.e("TAG", "反地理编码成功" + result.getAddress());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(currentLatLng).zoom(17f);//放大地图到17级
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    };
    private ReverseGeoCodeOption op;
    InputMethodManager imm;

    /**
     * The listener is attached before every request, which also covers the geocode call issued
     * later from onActivityResult.
     */
    private void reverseGeoCode(LatLng latLng) {
        geoCoder.setOnGetGeoCodeResultListener(listener);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mapPathView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // onStop stops the client, so returning to the screen starts it again for a new fix;
        // because isFirstLoc is already false, that fix does not recentre the map.
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
        }
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mapPathView.onResume();
        //为系统的方向传感器注册监听器
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Location and sensor updates pause while the screen is hidden and resume in onResume.
        if (mLocClient.isStarted())
            mLocClient.stop();
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
        mapPathView.onDestroy();
        // The search object, geocoder and marker icon were all created for this screen, so they
        // are released with it.
        mPoiSearch.destroy();
        // The geocoder serves every map move and city change, so it ends only with the screen.
        geoCoder.destroy();
        iconCording.recycle();
        super.onDestroy();
    }

    /**
     * The reply is handled on the UI thread because it touches views and starts activities. "01"
     * stores the city list, "09" closes every activity and opens LoginUserActivity, any other code
     * shows the server's msg, and a false result is ignored.
     */
    @Override
    public void onLoadResult(Boolean result, String msg, JSONObject response) {
        Activity activity = this;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    try {
                        if (response.getString("result").equals("01")) {
                            Gson gson = new Gson();
                            CitysResponse citysResponse = gson.fromJson(response.toString(), CitysResponse.class);
                            cityModleList = citysResponse.getList();
                        } else if (response.getString("result").equals("09")) {
                            ActivityManagerUtil.getInstance().exit();
                            startActivity(new Intent(LocationActivity.this, LoginUserActivity.class));
                        } else {
                            Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
