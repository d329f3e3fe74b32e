/*
 * Builds and submits a shipper's delivery request with six presenters, each of which reports back
 * through one of the view callbacks here, and every callback posts its work with runOnUiThread
 * before touching views. Place bundles returned by LocationActivity fill startBundle and
 * endBundle, and a new start city reloads the vehicle types, whose pager position sets tid. Each
 * change to start, end, type or extra needs goes through loadPrice, which drops the old quote and
 * asks for a new one once all three inputs exist. Ordering is refused until a quote has arrived,
 * and result "09" sends the user back to login.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.app.utils.ActivityManagerUtil;
import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;
import com.brarelia.goodsapplication.mvp.model.CarTypeModle;
import com.brarelia.goodsapplication.mvp.model.ChargesModle;
import com.brarelia.goodsapplication.mvp.model.PriceHomeModle;
import com.brarelia.goodsapplication.mvp.model.PriceMingXiModle;
import com.brarelia.goodsapplication.mvp.presenter.AddOrderPresenterCompl;
import com.brarelia.goodsapplication.mvp.presenter.CarTypePresenterCompl;
import com.brarelia.goodsapplication.mvp.presenter.ChargesPresenterCompl;
import com.brarelia.goodsapplication.mvp.presenter.PriceHomePresenterCompl;
import com.brarelia.goodsapplication.mvp.presenter.PriceTotalCompl;
import com.brarelia.goodsapplication.mvp.presenter.UpdateInfoCompl;
import com.brarelia.goodsapplication.mvp.response.BasicResponse;
import com.brarelia.goodsapplication.mvp.response.CarTypeResponse;
import com.brarelia.goodsapplication.mvp.response.ChargesResponse;
import com.brarelia.goodsapplication.mvp.response.PriceDetailResponse;
import com.brarelia.goodsapplication.mvp.response.PriceHomeResponse;
import com.brarelia.goodsapplication.mvp.view.IAddOrderView;
import com.brarelia.goodsapplication.mvp.view.ICarTypeView;
import com.brarelia.goodsapplication.mvp.view.IChargesView;
import com.brarelia.goodsapplication.mvp.view.IPriceLoadView;
import com.brarelia.goodsapplication.mvp.view.IPriceToalView;
import com.brarelia.goodsapplication.mvp.view.IUpdateInfoView;
import com.brarelia.goodsapplication.mvp.view.widget.WheelView;
import com.brarelia.goodsapplication.mvp.view.widget.adapters.ArrayWheelAdapter;
import com.brarelia.goodsapplication.ui.fragment.CarTypeFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 叫车: the shipper's home. Start and end come from LocationActivity, the city's vehicle types fill
 * the pager, and once start, end and type are set the quote is loaded; 下单 places the order with it.
 */
public class UserMainActivity extends BaseActivity implements IUpdateInfoView, ICarTypeView, IChargesView, IPriceLoadView, IPriceToalView, IAddOrderView {
    /**
     * Request codes that let onActivityResult tell the four returning screens apart.
     */
    private static final int REQ_NICK = 1;
    private static final int REQ_START = 2;
    private static final int REQ_END = 3;
    private static final int REQ_NEED = 4;

    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tab_slid)
    TabLayout tabSlid;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_need)
    TextView tvNeed;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    private UpdateInfoCompl updateInfoCompl;
    private CarTypePresenterCompl carTypeCompl;
    private ChargesPresenterCompl chargesCompl;
    private PriceHomePresenterCompl priceHomeCompl;
    private PriceTotalCompl priceTotalCompl;
    private AddOrderPresenterCompl addOrderCompl;

    /**
     * Place data read by key: location as "lat,lng", city, bigaddress, smalladdress, door, name,
     * phone. Null until a place is picked, and never reset to null afterwards.
     */
    private Bundle startBundle;
    private Bundle endBundle;
    private String city;
    /**
     * Id of the vehicle type at the pager position. Null while a new city's types are loading or
     * when the city has none, which blocks quoting and ordering.
     */
    private String tid;
    private List<CarTypeModle> carTypes = new ArrayList<>();
    /**
     * Time chosen in the dialog, in the format below. Empty means no choice, and createOrder then
     * sends the current time.
     */
    private String usetm = "";
    /**
     * Wheel position last confirmed, so reopening the dialog lands on the same slot index; the
     * slots themselves are rebuilt from the current clock.
     */
    private int timeIndex;
    /**
     * Both come back from OrtherNeedActivity; nid goes into every price, detail and order request.
     */
    private String nid = "";
    private String extraneed = "";
    /**
     * Latest price answer, or null between any input change and the next answer; createOrder and
     * the price-detail click both check it.
     */
    private PriceHomeModle quote;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_user_main);
    }

    @Override
    public void initView() {
        tvNick.setText((String) SharedPrefusUtil.getParam(this, "nickname", ""));
    }

    @Override
    public void initController() {
        updateInfoCompl = new UpdateInfoCompl(this);
        carTypeCompl = new CarTypePresenterCompl(this);
        chargesCompl = new ChargesPresenterCompl(this);
        priceHomeCompl = new PriceHomePresenterCompl(this);
        priceTotalCompl = new PriceTotalCompl(this);
        addOrderCompl = new AddOrderPresenterCompl(this);
    }

    @Override
    public void initListener() {
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions beyond carTypes are ignored, so a selection event cannot index past
                // the list.
                if (position < carTypes.size()) {
                    tid = carTypes.get(position).getId();
                    loadPrice();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.tv_nick, R.id.tv_order, R.id.tv_coupon, R.id.tv_phone, R.id.tv_set, R.id.tv_charges, R.id.tv_start, R.id.tv_end, R.id.tv_time, R.id.tv_need, R.id.tv_price, R.id.tv_order_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_nick:
                startActivityForResult(new Intent(this, InputNickNameActivity.class), REQ_NICK);
                break;
            case R.id.tv_order:
                openActivity(UOrderActivity.class);
                break;
            case R.id.tv_coupon:
                openActivity(MyCouponActivity.class);
                break;
            case R.id.tv_phone:
                openActivity(MinePhoneActivity.class);
                break;
            case R.id.tv_set:
                openActivity(MoreSetActivity.class);
                break;
            case R.id.tv_charges:
                if (startBundle == null) {
                    showToast("请先选择起点");
                } else {
                    // Fees are looked up from the start point's coordinates alone; no end is
                    // needed.
                    chargesCompl.doLoadCharges("0", latLng(startBundle)[0], latLng(startBundle)[1], this);
                }
                break;
            case R.id.tv_start:
                // The "type" extra tells LocationActivity which end to pick. onActivityResult
                // branches on the request code instead.
                startActivityForResult(new Intent(this, LocationActivity.class).putExtra("type", 0), REQ_START);
                break;
            case R.id.tv_end:
                startActivityForResult(new Intent(this, LocationActivity.class).putExtra("type", 1), REQ_END);
                break;
            case R.id.tv_time:
                showTimeDialog();
                break;
            case R.id.tv_need:
                startActivityForResult(new Intent(this, OrtherNeedActivity.class), REQ_NEED);
                break;
            case R.id.tv_price:
                // quote is set only by a price answer, and that request is sent only once both
                // bundles exist, so the bundles read here are set.
                if (quote != null) {
                    priceTotalCompl.doLoadPrice(getUserToken(), tid, latLng(startBundle)[0], latLng(startBundle)[1], latLng(endBundle)[0], latLng(endBundle)[1], nid, this);
                }
                break;
            case R.id.tv_order_btn:
                createOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without result data gives null here, and every branch below reads data.
        if (data == null) {
            return;
        }
        // InputNickNameActivity answers with code 1. Only the nick is sent; every other profile
        // field goes as an empty string.
        if (requestCode == REQ_NICK && resultCode == 1) {
            updateInfoCompl.doUpdateInfo(getUserToken(), data.getStringExtra("nick"), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", this);
        } else if (requestCode == REQ_NEED && resultCode == RESULT_OK) {
            // Extra needs change the price, so the quote is reloaded.
            nid = data.getStringExtra("nid");
            extraneed = data.getStringExtra("extraneed");
            tvNeed.setText(extraneed);
            loadPrice();
        } else if ((requestCode == REQ_START || requestCode == REQ_END) && (resultCode == 1 || resultCode == 4)
                && data.getBundleExtra("data") != null) {
            // LocationActivity answers 1 for a start and 4 for an end
            Bundle bundle = data.getBundleExtra("data");
            if (requestCode == REQ_START) {
                startBundle = bundle;
                tvStart.setText(place(bundle));
                // Only a changed, non-empty city reloads vehicle types. tid is cleared first, so
                // the loadPrice below sends nothing until onLoadCarResult picks a type for the new
                // city.
                String newCity = bundle.getString("city");
                if (!TextUtils.isEmpty(newCity) && !newCity.equals(city)) {
                    city = newCity;
                    tid = null;
                    carTypeCompl.doCarList(getUserToken(), city, null, this);
                }
            } else {
                endBundle = bundle;
                tvEnd.setText(place(bundle));
            }
            // For either end this clears the quote, and it asks for a new one only if start, end
            // and tid are all set.
            loadPrice();
        }
    }

    // "bigaddress smalladdress+door", then the contact when the detail screen gave one
    private String place(Bundle b) {
        // For bigaddress "A", smalladdress "B" and door "C" this gives "A BC". A name adds a
        // second line holding the name and phone.
        String text = str(b, "bigaddress") + " " + str(b, "smalladdress") + str(b, "door");
        if (!TextUtils.isEmpty(str(b, "name"))) {
            text += "\n" + str(b, "name") + " " + str(b, "phone");
        }
        return text;
    }

    private String str(Bundle b, String key) {
        // A null bundle or a missing key gives "", so callers can concatenate without checks.
        String value = b == null ? null : b.getString(key);
        return value == null ? "" : value;
    }

    // "lat,lng" of a place bundle as {lat, lng}
    private String[] latLng(Bundle b) {
        // For example "39.9,116.4" gives {"39.9", "116.4"}.
        return str(b, "location").split(",");
    }

    private void loadPrice() {
        // The old quote is dropped first, so between a change and the new answer createOrder
        // refuses to order at an outdated price.
        quote = null;
        tvPrice.setText("");
        if (startBundle != null && endBundle != null && !TextUtils.isEmpty(tid)) {
            priceHomeCompl.doLoadData(getUserToken(), tid, latLng(startBundle)[0], latLng(startBundle)[1], latLng(endBundle)[0], latLng(endBundle)[1], nid, this);
        }
    }

    // 现在, then every half hour from the next one, 12 entries in all
    private void showTimeDialog() {
        Calendar calendar = Calendar.getInstance();
        final List<String> values = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        values.add(format.format(calendar.getTime()));
        labels.add("现在");
        // Rounds down to the half hour before stepping. At 14:10 the slots are now, then 14:30,
        // 15:00 and on to 19:30. At 14:40 they are now, then 15:00 and on to 20:00. Seconds are
        // left as they are, but the format hides them.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) < 30 ? 0 : 30);
        for (int i = 0; i < 11; i++) {
            calendar.add(Calendar.MINUTE, 30);
            values.add(format.format(calendar.getTime()));
            labels.add(values.get(values.size() - 1));
        }
        final WheelView wheelView = new WheelView(this);
        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, labels));
        wheelView.setVisibleItems(5);
        // Restores the last confirmed index, which addresses the same position in the freshly
        // built list.
        wheelView.setCurrentItem(timeIndex);
        new AlertDialog.Builder(this).setTitle("用车时间").setView(wheelView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        timeIndex = wheelView.getCurrentItem();
                        // Slot 0 stores the time the dialog was opened, not the time of
                        // confirming; only its label says "现在".
                        usetm = values.get(timeIndex);
                        tvTime.setText(timeIndex == 0 ? "现在 " + usetm : usetm);
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void createOrder() {
        if (startBundle == null) {
            showToast("请选择起点");
        } else if (endBundle == null) {
            showToast("请选择终点");
        } else if (TextUtils.isEmpty(tid)) {
            showToast("请选择车型");
        } else if (quote == null) {
            showToast("请等待价格计算完成");
        } else {
            // An unset time is sent as the current moment. Each address goes as its big part and,
            // separately, its small part with the door appended. The order carries the quote's id.
            addOrderCompl.doCreateOrder(getUserToken(), tid, latLng(startBundle)[0], latLng(startBundle)[1], latLng(endBundle)[0], latLng(endBundle)[1],
                    TextUtils.isEmpty(usetm) ? format.format(Calendar.getInstance().getTime()) : usetm,
                    str(startBundle, "bigaddress"), str(startBundle, "smalladdress") + str(startBundle, "door"),
                    str(endBundle, "bigaddress"), str(endBundle, "smalladdress") + str(endBundle, "door"),
                    str(startBundle, "name"), str(startBundle, "phone"), str(endBundle, "name"), str(endBundle, "phone"),
                    quote.getId(), "0", extraneed, nid, etRemark.getText().toString().trim(), this);
        }
    }

    // true on "01"; "09" ends the session, other codes and failures show their message
    private boolean isOk(Boolean isSuccess, String msg, BasicResponse response) {
        // false means the request itself failed and msg holds the reason; response is read only
        // when isSuccess is true.
        if (!isSuccess) {
            showToast(msg);
        } else if ("01".equals(response.getResult())) {
            return true;
        } else if ("09".equals(response.getResult())) {
            ActivityManagerUtil.getInstance().exit();
            openActivity(LoginUserActivity.class);
        } else {
            showToast(response.getMsg());
        }
        return false;
    }

    /**
     * Answers the nickname update. On "01" the new name is shown and saved under "nickname", which
     * initView reads on the next launch.
     */
    @Override
    public void onLoadResult(final Boolean isSuccess, final String msg, final String name, String sex, String age, final BasicResponse basicResponse) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isOk(isSuccess, msg, basicResponse)) {
                    tvNick.setText(name);
                    SharedPrefusUtil.setParam(UserMainActivity.this, "nickname", name);
                }
            }
        });
    }

    @Override
    public void onLoadCarResult(final Boolean isSuccess, final String msg, final CarTypeResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isOk(isSuccess, msg, response)) {
                    return;
                }
                // A null list is treated as empty, so the adapter and the checks below can use
                // size safely.
                carTypes = response.getList() == null ? new ArrayList<CarTypeModle>() : response.getList();
                // The new adapter replaces the previous city's pages. getItem reads carTypes when
                // a page is built, so carTypes is reassigned only together with a new adapter.
                vpPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        Fragment fragment = new CarTypeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("zaizhong", carTypes.get(position).getZaizhong());
                        bundle.putString("guige", carTypes.get(position).getGuige());
                        bundle.putString("logo", carTypes.get(position).getLogo());
                        fragment.setArguments(bundle);
                        return fragment;
                    }

                    @Override
                    public int getCount() {
                        return carTypes.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return carTypes.get(position).getName();
                    }
                });
                tabSlid.setupWithViewPager(vpPager);
                if (carTypes.isEmpty()) {
                    tid = null;
                    showToast("该城市暂无可用车型");
                } else {
                    // tid is read from the page the pager shows after the swap instead of waiting
                    // for a selection event.
                    tid = carTypes.get(vpPager.getCurrentItem()).getId();
                }
                // With no types, tid is null, so this only clears the quote.
                loadPrice();
            }
        });
    }

    @Override
    public void onLoadResult(final Boolean isSuccess, final String msg, final ChargesResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isOk(isSuccess, msg, response) && response.getList() != null) {
                    String[] rows = new String[response.getList().size()];
                    for (int i = 0; i < rows.length; i++) {
                        ChargesModle m = response.getList().get(i);
                        // A row with startmoney 30, startkm 5 and kmmoney 2 reads "起步价 30元/5公里，超出
                        // 2元/公里" after the name.
                        rows[i] = m.getName() + "  起步价 " + m.getStartmoney() + "元/" + m.getStartkm() + "公里，超出 " + m.getKmmoney() + "元/公里";
                    }
                    new AlertDialog.Builder(UserMainActivity.this).setTitle("收费标准").setItems(rows, null)
                            .setPositiveButton("知道了", null).show();
                }
            }
        });
    }

    @Override
    public void onLoadResult(final Boolean isSuccess, final String msg, final PriceHomeResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isOk(isSuccess, msg, response) && response.getPd() != null) {
                    // Saving the quote is what unlocks ordering and the price-detail click.
                    quote = response.getPd();
                    tvPrice.setText("约 " + quote.getMoney() + " 元    距离 " + quote.getDistance() + " 公里");
                }
            }
        });
    }

    @Override
    public void onLoadResult(final Boolean isSuccess, final String msg, final PriceDetailResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isOk(isSuccess, msg, response) && response.getPd() != null) {
                    PriceMingXiModle m = response.getPd();
                    new AlertDialog.Builder(UserMainActivity.this).setTitle("价格明细")
                            .setMessage("起步价：" + m.getStartmoney() + "元\n里程费：" + m.getDistancemoney() + "元\n需求费："
                                    + m.getNeedmoney() + "元\n合计：" + m.getMoney() + "元\n距离：" + m.getDistance() + "公里")
                            .setPositiveButton("知道了", null).show();
                }
            }
        });
    }

    /**
     * This answer comes as raw JSON, so the "01"/"09" codes are checked here by hand rather than
     * through isOk.
     */
    @Override
    public void onAddOrderResult(final Boolean isSuccess, final String msg, final JSONObject response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isSuccess) {
                    showToast(msg);
                    return;
                }
                try {
                    if ("01".equals(response.getString("result"))) {
                        Bundle bundle = new Bundle();
                        // The map screen gets coordinates as "lat:lng", so "39.9,116.4" becomes
                        // "39.9:116.4".
                        bundle.putString("startLocation", latLng(startBundle)[0] + ":" + latLng(startBundle)[1]);
                        bundle.putString("endLocation", latLng(endBundle)[0] + ":" + latLng(endBundle)[1]);
                        bundle.putString("startAddress", str(startBundle, "smalladdress") + str(startBundle, "door"));
                        bundle.putString("endAddress", str(endBundle, "smalladdress") + str(endBundle, "door"));
                        // A missing pd or no throws JSONException. The catch below only prints it,
                        // so nothing opens and no message is shown.
                        bundle.putString("no", response.getJSONObject("pd").getString("no"));
                        startActivity(new Intent(UserMainActivity.this, OrderMapActivity.class).putExtra("data", bundle));
                    } else if ("09".equals(response.getString("result"))) {
                        ActivityManagerUtil.getInstance().exit();
                        openActivity(LoginUserActivity.class);
                    } else {
                        // optString gives "" when msg is absent instead of throwing.
                        showToast(response.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
