/*
 * Robolectric tests for the shipper side: the map location picker with its fix, map moves, place
 * search, city choice and door details; the order map with its route and driver; the my-orders
 * tabs with paging, calling and cancelling; the cancel-reason screen; and coupons. Setting the
 * baidu.location system property moves the fix, and clearFix removes the property after each test.
 * Backend state is prepared through api calls and the driver helper, while the app stays logged in
 * as the shipper. settle waits on the app's own HTTP client before a test reads screens that
 * depend on finished requests.
 */
package com.brarelia.goodsapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.brarelia.goodsapplication.ui.activity.driver.CityPageActivity;
import com.brarelia.goodsapplication.ui.activity.user.*;
import com.google.gson.JsonObject;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import okhttp3.OkHttpClient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderFlowTest extends AppTestBase {
    /**
     * Street address shown for the default fix; the detail screens expect this text followed by
     * the place name.
     */
    private static final String WUHAN_ADDR = "湖北省武汉市江岸区沿江大道";

    /**
     * Runs after every test so that a later test does not inherit a moved fix.
     */
    @After
    public void clearFix() {
        System.clearProperty("baidu.location");
    }

    @Test
    public void startPointFollowsFixMapMovesAndSearchThenConfirmsWithCode1() throws Exception {
        loggedIn("13900000701", "0");
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class).putExtra("type", 0);
        // This activity is only created, never resumed, and its locate button is tapped before any
        // fix exists; the tap must not throw, and the activity is not used again.
        LocationActivity early = Robolectric.buildActivity(LocationActivity.class, pick).create().get();
        early.onViewClicked(early.findViewById(R.id.iv_location));
        LocationActivity a = picker(0);
        BaiduMap map = map(a);
        assertEquals("确认起点", text(a, R.id.tv_confim));
        // The default fix is at latitude 30.5928, the same value the detail-row test later gets
        // back in its location.
        assertEquals(30.5928, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(Arrays.asList("武汉市", "汉口江滩", WUHAN_ADDR),
                Arrays.asList(text(a, R.id.tv_city), text(a, R.id.tv_big_address), text(a, R.id.tv_small_address)));
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.5453, 114.3025)));
        waitFor("reverse geocode of the moved centre", () -> "黄鹤楼".equals(text(a, R.id.tv_big_address)));
        assertEquals("湖北省武汉市武昌区蛇山西山坡特1号", text(a, R.id.tv_small_address));
        // A second move is checked so that the address keeps following the map after the first
        // update.
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.5068, 114.3985)));
        waitFor("a second move", () -> "光谷广场".equals(text(a, R.id.tv_big_address)));

        click(a, R.id.tv_search);
        // Search opens in a popup that is prefilled with the current city.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("武汉市", ((TextView) pop.findViewById(R.id.tv_city)).getText().toString());
        ((TextView) pop.findViewById(R.id.et_search)).setText("大学");
        ViewGroup pois = pop.findViewById(R.id.lv_pois);
        waitFor("places", () -> texts(pois).contains("武汉大学"));
        // The single result appears in the list as two texts, the place name and its address.
        assertEquals(Arrays.asList("武汉大学", "湖北省武汉市武昌区八一路299号"), texts(pois));
        pois.getChildAt(0).findViewById(R.id.rl_parent).performClick();
        // Choosing the place must move the map to latitude 30.5360 and refresh the street address.
        waitFor("map at the place", () -> map.getMapStatus().target.latitude == 30.5360
                && "湖北省武汉市武昌区八一路299号".equals(text(a, R.id.tv_small_address)));
        // Lets pending requests finish, so that confirm runs with the chosen place in place.
        settle();
        click(a, R.id.tv_confim);
        assertTrue(a.isFinishing());
        // A start point confirms with code 1; the location is lat,lng built from doubles, so
        // 30.5360 comes back as "30.536".
        assertEquals(1, shadowOf(a).getResultCode());
        Bundle b = shadowOf(a).getResultIntent().getBundleExtra("data");
        assertEquals("30.536,114.3655", b.getString("location"));
        assertEquals("武汉大学", b.getString("bigaddress"));
        assertEquals("武汉市", b.getString("city"));
    }

    @Test
    public void unservedCityRefusedAndEndPointReturnsCode4() throws Exception {
        loggedIn("13900000702", "0");
        // Moves the fix into a city that is not in the open-city list, so confirming a start point
        // is refused and the screen stays open.
        System.setProperty("baidu.location", "31.2317,121.4726");
        LocationActivity a = picker(0);
        assertEquals("上海市", text(a, R.id.tv_city));
        settle();
        click(a, R.id.tv_confim);
        waitForToast("对不起，该城市暂未开通服务");
        assertFalse(a.isFinishing());
        // In the same city, an end point (type 1) confirms with code 4 and no city in its bundle.
        LocationActivity e = picker(1);
        assertEquals("确认终点", text(e, R.id.tv_confim));
        settle();
        click(e, R.id.tv_confim);
        assertEquals(4, shadowOf(e).getResultCode());
        Bundle b = shadowOf(e).getResultIntent().getBundleExtra("data");
        assertEquals("31.2317,121.4726", b.getString("location"));
        assertEquals("人民广场", b.getString("bigaddress"));
        assertNull(b.getString("city"));
    }

    @Test
    public void cityRowOpensOpenCitiesAndTheChosenCityMovesTheMap() throws Exception {
        loggedIn("13900000703", "0");
        LocationActivity a = picker(0);
        click(a, R.id.tv_city);
        Intent i = nextStarted();
        CityPageActivity c = launch(CityPageActivity.class, i);
        ViewGroup rows = c.findViewById(R.id.rv_list);
        // Exactly two open cities are expected, in this order.
        waitFor("cities", () -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("武汉市", "北京市"), texts(rows));
        rows.getChildAt(1).performClick();
        assertEquals(5, shadowOf(c).getResultCode());
        assertTrue(c.isFinishing());
        // Code 5 from the city list must move the map to within 1e-9 of latitude 39.9042 and
        // update the address and city labels.
        shadowOf(a).receiveResult(i, 5, shadowOf(c).getResultIntent());
        waitFor("map in Beijing", () -> Math.abs(map(a).getMapStatus().target.latitude - 39.9042) < 1e-9
                && text(a, R.id.tv_small_address).startsWith("北京市"));
        assertEquals("北京市", text(a, R.id.tv_city));
    }

    @Test
    public void detailRowAsksDoorNameAndPhoneAndReturnsStartAs1EndAs4() throws Exception {
        loggedIn("13900000704", "0");
        // Type 0 must open SendAddressActivity and type 1 AcceptAddressActivity; both are
        // prefilled with the street address followed by the place name.
        for (int type = 0; type < 2; type++) {
            LocationActivity a = picker(type);
            click(a, R.id.tv_info);
            Intent i = nextStarted();
            Class<? extends SendAddressActivity> cls = type == 0 ? SendAddressActivity.class : AcceptAddressActivity.class;
            assertEquals(cls.getName(), i.getComponent().getClassName());
            SendAddressActivity s = launch(cls, i);
            assertEquals(WUHAN_ADDR + "汉口江滩", text(s, R.id.et_address));
            // Only the first pass checks the required fields, in this order: door, name, phone.
            if (type == 0) {
                click(s, R.id.tv_btn);
                waitForToast("请输入具体楼层及门牌号");
                type(s, R.id.et_door, "3楼301");
                click(s, R.id.tv_btn);
                waitForToast("请输入联系人姓名");
                type(s, R.id.et_name, "王五");
                click(s, R.id.tv_btn);
                waitForToast("请输入联系人手机号码");
                assertFalse(s.isFinishing());
            }
            type(s, R.id.et_door, "3楼301");
            type(s, R.id.et_name, "王五");
            type(s, R.id.et_phone, "13800000000");
            click(s, R.id.tv_btn);
            assertEquals(1, shadowOf(s).getResultCode());
            // Code 1 from the detail screen is passed to the picker, which must finish with 1 for
            // a start and 4 for an end, bundling the typed details with the fix's coordinates and
            // city.
            shadowOf(a).receiveResult(i, 1, shadowOf(s).getResultIntent());
            assertEquals(type == 0 ? 1 : 4, shadowOf(a).getResultCode());
            Bundle b = shadowOf(a).getResultIntent().getBundleExtra("data");
            assertEquals(Arrays.asList("3楼301", "王五", "13800000000", "30.5928,114.3055", "武汉市"),
                    Arrays.asList(b.getString("door"), b.getString("name"), b.getString("phone"), b.getString("location"), b.getString("city")));
        }
    }

    @Test
    public void orderMapDrawsRouteCountsDownShowsDriverAndCancels() throws Exception {
        String t = loggedIn("13900000705", "0");
        JsonObject o = order(t, "张三");
        UOrderActivity u = launch(UOrderActivity.class);
        ViewGroup rows = page(u, 0);
        waitFor("order", () -> texts(rows).contains("派单中"));
        rows.getChildAt(0).performClick();
        // The map screen is reached from the first in-progress row through the dialog's navigation
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_daohang).performClick();
        OrderMapActivity m = launch(OrderMapActivity.class, nextStarted());
        BaiduMap map = map(m);
        // A single polyline on the map means the route was drawn.
        waitFor("route", () -> count(map, Polyline.class) == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        // After three seconds of looper time plus loading, the countdown must read between 00:55
        // and 00:57.
        assertTrue(text(m, R.id.tv_timer), text(m, R.id.tv_timer).matches("00:5[5-7]"));
        assertEquals("正在为您寻找司机", text(m, R.id.tv_name));
        String d = driver("13900000715");
        // A driver with a known position takes the order; ten seconds of looper time pass before
        // the screen must show the driver's name and vehicle, hide the timer and place a marker at
        // latitude 30.55.
        api("appuser/updateDriverPosition", "apptoken", d, "lat", "30.55", "lng", "114.31");
        api("appuser/sgetorder", "apptoken", d, "id", o.get("id").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor("driver", () -> "司机:老王".equals(text(m, R.id.tv_name)));
        assertEquals("车辆:小面包车  鄂A12345", text(m, R.id.tv_content));
        assertEquals(View.GONE, m.findViewById(R.id.tv_timer).getVisibility());
        boolean driverMarker = false;
        for (Overlay x : map.getOverlays()) {
            driverMarker |= x instanceof Marker && ((Marker) x).getPosition().latitude == 30.55;
        }
        assertTrue(driverMarker);
        // Cancel sits in the popup opened by the right-hand button; it must start the reason
        // screen with the order number and finish the map.
        click(m, R.id.tv_right);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel).performClick();
        Intent c = nextStarted();
        assertEquals(CancelCauseActivity.class.getName(), c.getComponent().getClassName());
        assertEquals(no(o), c.getStringExtra("no"));
        assertTrue(m.isFinishing());
    }

    @Test
    public void myOrdersTabsStatusesPagingDialogAndCall() throws Exception {
        String t = loggedIn("13900000706", "0");
        // Fourteen orders: the driver takes 10 to 13, loads 12, loads and completes 11, and
        // cancels 10, and the shipper cancels 9. That leaves 0 to 8, 12 and 13 in progress, 11
        // orders in all.
        JsonObject[] o = new JsonObject[14];
        for (int i = 0; i < 14; i++) {
            o[i] = order(t, "货主" + i);
        }
        String d = driver("13900000716");
        for (int i = 10; i < 14; i++) {
            api("appuser/sgetorder", "apptoken", d, "id", o[i].get("id").getAsString());
        }
        api("appuser/loadGoods", "apptoken", d, "no", no(o[12]));
        api("appuser/loadGoods", "apptoken", d, "no", no(o[11]));
        api("appuser/completeOrder", "apptoken", d, "no", no(o[11]));
        api("appuser/scancel", "apptoken", d, "no", no(o[10]), "reason", "x");
        api("appuser/ucancel", "apptoken", t, "no", no(o[9]), "reason", "y");
        UOrderActivity u = launch(UOrderActivity.class);
        assertEquals(Arrays.asList("进行中", "已完成", "已取消"), texts(u.findViewById(R.id.tab_slid)));
        ViewGroup rows = page(u, 0);
        // The newest come first, so 13 (taken), 12 (loaded) and 8 (dispatching) lead; ten rows
        // plus the footer make 11 children.
        waitFor("first page", () -> rows.getChildCount() == 11);
        assertEquals("已接单", text(rows.getChildAt(0), R.id.tv_statu));
        assertEquals("已装货", text(rows.getChildAt(1), R.id.tv_statu));
        assertEquals("派单中", text(rows.getChildAt(2), R.id.tv_statu));
        assertEquals("点击加载更多", ((TextView) rows.getChildAt(10)).getText().toString());
        rows.getChildAt(10).performClick();
        // Page two holds only order 0, so the footer gives way to it and the count stays 11.
        waitFor("second page", () -> rows.getChildCount() == 11 && texts(rows.getChildAt(10)).contains("货主0"));
        // The refresh listener is read from the layout's private mListener field and called
        // directly; the list must go back to ten rows and the footer.
        ReflectionHelpers.<android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener>getField(
                u.findViewById(R.id.swipeLayout), "mListener").onRefresh();
        waitFor("refreshed", () -> rows.getChildCount() == 11 && rows.getChildAt(10) instanceof TextView);

        // The call icon on the taken order dials the accepting driver's phone.
        rows.getChildAt(0).findViewById(R.id.iv_call).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000716", dial.getDataString());
        // The loaded order must open no dialog, while the taken order opens one naming its sender
        // and offering cancel.
        rows.getChildAt(1).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        rows.getChildAt(0).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(texts(info.getWindow().getDecorView()).contains("货主13"));
        info.findViewById(R.id.tv_cancel).performClick();
        Intent c = nextStarted();
        assertEquals(CancelCauseActivity.class.getName(), c.getComponent().getClassName());
        assertEquals(no(o[13]), c.getStringExtra("no"));

        ((ViewGroup) u.findViewById(R.id.tab_slid)).getChildAt(1).performClick();
        ViewGroup done = page(u, 1);
        waitFor("done", () -> texts(done).contains("已完成"));
        ((ViewGroup) u.findViewById(R.id.tab_slid)).getChildAt(2).performClick();
        ViewGroup gone = page(u, 2);
        // Two cancelled orders are expected, the driver-cancelled one listed first.
        waitFor("cancelled", () -> gone.getChildCount() == 2);
        assertEquals("司机取消", text(gone.getChildAt(0), R.id.tv_statu));
        assertEquals("用户取消", text(gone.getChildAt(1), R.id.tv_statu));
    }

    @Test
    public void cancelAsksForAReasonThenCancelsWithPresetOrTypedReason() throws Exception {
        String t = loggedIn("13900000707", "0");
        String d = driver("13900000717");
        // Two taken orders are cancelled: the first with a preset reason after an empty attempt is
        // refused, the second with the other option plus typed text.
        for (int k = 0; k < 2; k++) {
            JsonObject o = order(t, "货主" + k);
            api("appuser/sgetorder", "apptoken", d, "id", o.get("id").getAsString());
            CancelCauseActivity c = launch(CancelCauseActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CancelCauseActivity.class).putExtra("no", no(o)));
            if (k == 0) {
                click(c, R.id.tv_btn);
                waitForToast("请选择取消订单原因");
                click(c, R.id.rb_first);
            } else {
                click(c, R.id.rb_second);
                type(c, R.id.et_content, "货物还没备好");
            }
            click(c, R.id.tv_btn);
            // Each cancel must start my orders and finish itself, and the driver's newest message
            // must name the order and the reason.
            Intent back = waitForStart("我的订单");
            assertEquals(UOrderActivity.class.getName(), back.getComponent().getClassName());
            assertTrue(c.isFinishing());
            String news = api("appuser/newslist", "apptoken", d, "currentPage", "1").getAsJsonArray("list").get(0).toString();
            // rb_first sends its preset text, while rb_second sends what was typed.
            assertTrue(news, news.contains(no(o) + "已被货主取消,原因:" + (k == 0 ? "行程有变，暂时不需要用车" : "货物还没备好")));
            if (k == 0) {
                UOrderActivity u = launch(UOrderActivity.class, back);
                ((ViewGroup) u.findViewById(R.id.tab_slid)).getChildAt(2).performClick();
                ViewGroup gone = page(u, 1);
                waitFor("under 已取消", () -> texts(gone).contains("用户取消"));
                assertEquals(Arrays.asList("用户取消", "货主0"), Arrays.asList(text(gone, R.id.tv_statu), text(gone, R.id.tv_user)));
            }
        }
    }

    @Test
    public void couponsTakenOnceShowInMyCoupons() throws Exception {
        loggedIn("13900000708", "0");
        MyCouponActivity my = launch(MyCouponActivity.class);
        ViewGroup mine = my.findViewById(R.id.rv_list);
        settle();
        // My coupons starts with only the no-data text.
        assertEquals(Arrays.asList("暂无数据"), texts(mine));
        click(my, R.id.tv_right);
        CouponActivity c = launch(CouponActivity.class, nextStarted());
        ViewGroup offer = c.findViewById(R.id.rv_list);
        waitFor("coupons", () -> offer.getChildCount() == 3);
        String first = text(offer.getChildAt(0), R.id.tv_title), second = text(offer.getChildAt(1), R.id.tv_title);
        assertTrue(texts(offer.getChildAt(0)).contains("领取"));
        // Taking the same coupon twice must answer success and then already-taken; each dialog is
        // dismissed so that the next wait needs a new one.
        for (String want : new String[]{"领取成功", "您已领取过该优惠券"}) {
            offer.getChildAt(0).findViewById(R.id.tv_get).performClick();
            waitFor(want, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(want));
            ShadowDialog.getLatestDialog().dismiss();
        }
        offer.getChildAt(1).findViewById(R.id.tv_get).performClick();
        waitFor("second", () -> ShadowDialog.getLatestDialog().isShowing());
        my.onRefresh();
        waitFor("my coupons", () -> mine.getChildCount() == 2);
        // After a refresh, both taken coupons are listed with the later one first and without the
        // take label.
        assertEquals(Arrays.asList(second, first), Arrays.asList(text(mine.getChildAt(0), R.id.tv_title), text(mine.getChildAt(1), R.id.tv_title)));
        assertFalse(texts(mine.getChildAt(0)).contains("领取"));
    }

    /**
     * Launches the picker for the given type and returns once the first fix has filled the street
     * address.
     */
    private LocationActivity picker(int type) throws Exception {
        LocationActivity a = launch(LocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class).putExtra("type", type));
        waitFor("first fix", () -> text(a, R.id.tv_small_address).length() > 0);
        return a;
    }

    /** Waits until the app's own HTTP calls have answered and their posts have run. */
    private void settle() throws Exception {
        // The app's static OkHttp client is read by reflection; once its dispatcher has no running
        // calls, idling the main looper runs what their callbacks posted.
        OkHttpClient http = ReflectionHelpers.getStaticField(PostMethod.class, "CLIENT");
        waitFor("http", () -> http.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BaiduMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.map_path_view)).getMap();
    }

    /**
     * Counts overlays of the given class; subclasses count too, because isInstance is used.
     */
    private static int count(BaiduMap map, Class<?> kind) {
        int n = 0;
        for (Overlay x : map.getOverlays()) {
            n += kind.isInstance(x) ? 1 : 0;
        }
        return n;
    }

    /**
     * Finds the order list inside the pager child at the given index.
     */
    private static ViewGroup page(Activity a, int index) {
        return ((ViewGroup) a.findViewById(R.id.vp_pager)).getChildAt(index).findViewById(R.id.rc_list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Places an order from near the default fix to a second point with full sender and receiver
     * details; the sender name is what the tests look for in lists and dialogs.
     */
    private JsonObject order(String t, String name) throws Exception {
        return placeOrder(t, "30.5905,114.3020", "30.5453,114.3025", "startname", name, "startphone", "13700000000",
                "usetm", "2024-05-01 10:00", "startaddr", "汉口江滩", "startaddrx", "1号门", "endaddr", "黄鹤楼", "endaddrx", "南门",
                "endname", "李四", "endphone", "13600000000");
    }

    private static String no(JsonObject o) {
        return o.get("no").getAsString();
    }

    /** An approved driver signed up on the server only; the app stays logged in as the shipper. */
    private String driver(String phone) throws Exception {
        // Uses the same fixed password and role "1" as the driver test file, with approval set
        // through driverInfo.
        String d = signUp(phone, "abc123", "1").get("apptoken").getAsString();
        driverInfo(d, phone, "老王", true);
        return d;
    }
}
