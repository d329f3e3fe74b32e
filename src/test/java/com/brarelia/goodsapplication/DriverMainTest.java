/*
 * Runs the driver's home screen end to end against the test server. Shipper orders are placed with
 * direct api calls, and the driver works them through the three tabs of DriverMainActivity.
 * Helpers find the visible pager page and its list, tap a row to get its dialog, and trigger the
 * page's refresh listener. The stored token decides which account the app acts as, so setToken
 * switches between shipper and driver mid-test. The "baidu.location" property sets the driver
 * position the map is expected to show, and reset clears it and stops location after each test.
 */
package com.brarelia.goodsapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.brarelia.goodsapplication.app.utils.LocationUtils;
import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;
import com.brarelia.goodsapplication.ui.activity.driver.DriverMainActivity;
import com.brarelia.goodsapplication.ui.activity.driver.MessageActivity;
import com.brarelia.goodsapplication.ui.activity.driver.WalletActivity;
import com.brarelia.goodsapplication.ui.activity.user.LoginUserActivity;
import com.brarelia.goodsapplication.ui.activity.user.MinePhoneActivity;
import com.brarelia.goodsapplication.ui.activity.user.MoreSetActivity;
import com.brarelia.goodsapplication.ui.activity.user.OrderMapActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DriverMainTest extends AppTestBase {
    /**
     * The quote of the latest order. Row, account and bill checks compare against it.
     */
    private String money;

    @After
    public void reset() {
        System.clearProperty("baidu.location");
        LocationUtils.getInstance().stopLocation();
    }

    /**
     * Signs up a shipper on the server only, so the app keeps acting as whoever loggedIn stored
     * last.
     */
    private String shipper(String phone) throws Exception {
        return signUp(phone, "abc123", "0").get("apptoken").getAsString();
    }

    /**
     * Every order uses the same route and contacts, so row texts such as the start address are
     * predictable.
     */
    private JsonObject order(String t) throws Exception {
        JsonObject o = placeOrder(t, "30.5928,114.3055", "30.6528,114.4055", "startname", "张三",
                "startphone", "13000000009", "endname", "李四", "endphone", "13000000008", "usetm", "2026-08-02 10:00",
                "startaddr", "江汉路", "startaddrx", "1号", "endaddr", "光谷", "endaddrx", "2号");
        money = o.get("money").getAsString();
        return o;
    }

    /**
     * Stores the driver's session in the app, then fills the profile and has it approved so it can
     * take orders.
     */
    private String driver(String phone) throws Exception {
        String t = loggedIn(phone, "1");
        driverInfo(t, phone, "王师傅", true);
        return t;
    }

    /**
     * Assumes one pager child is visible, namely the page of the selected tab.
     */
    private static ViewGroup page(Activity a) {
        ViewGroup vp = a.findViewById(R.id.vp_pager);
        for (int i = 0; ; i++) if (vp.getChildAt(i).getVisibility() == View.VISIBLE) return (ViewGroup) vp.getChildAt(i);
    }

    private static ViewGroup list(Activity a) {
        return page(a).findViewById(R.id.rc_list);
    }

    /**
     * Polls because list answers arrive on OkHttp threads.
     */
    private void waitRow(final Activity a, final String text) throws Exception {
        waitFor("row " + text, () -> texts(list(a)).contains(text));
    }

    private void waitEmpty(final Activity a) throws Exception {
        // An empty list shows only the empty view's text.
        waitFor("empty list", () -> texts(list(a)).equals(Arrays.asList("暂无数据")));
    }

    /**
     * If the row opens no dialog, the one shown last earlier is returned, which the completed-tab
     * check relies on.
     */
    private Dialog tap(Activity a, int row) {
        list(a).getChildAt(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The tests use children 0, 1 and 2 in the order of the three tab labels checked at launch.
     */
    private static void tab(Activity a, int i) {
        ((ViewGroup) a.findViewById(R.id.tab_slid)).getChildAt(i).performClick();
    }

    /**
     * Calls the listener the page registered, read from SwipeRefreshLayout's private mListener
     * field, instead of faking a swipe. It then waits until the spinner is cleared.
     */
    private void refresh(Activity a) throws Exception {
        final SwipeRefreshLayout s = page(a).findViewById(R.id.swipeLayout);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
        waitFor("refreshed", () -> !s.isRefreshing());
    }

    /**
     * A hidden view yields null, so tests can assert that a dialog button is absent.
     */
    private static String text(Dialog d, int id) {
        TextView v = d.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    private static void setToken(String t) {
        SharedPrefusUtil.setParam(RuntimeEnvironment.getApplication(), "token", t);
    }

    /**
     * Looks for a marker at latitude 30.6, the value placed in baidu.location, using exact double
     * equality.
     */
    private static boolean driverMarker(MapView map) {
        for (Overlay o : map.getMap().getOverlays())
            if (o instanceof Marker && ((Marker) o).getPosition().latitude == 30.6) return true;
        return false;
    }

    @Test
    public void approvedDriverTakesLoadsAndFinishesAnOrder() throws Exception {
        String s = shipper("13100000001");
        // The order exists before the screen opens, so the first tab lists it.
        JsonObject o = order(s);
        String d = driver("13100000002");
        System.setProperty("baidu.location", "30.6,114.3055");
        DriverMainActivity a = launch(DriverMainActivity.class);
        // The first eight visible texts are the header, the four shortcuts and the three tabs.
        assertEquals(Arrays.asList("司机首页", "钱包", "消息", "手机号", "设置", "抢单", "进行中", "已完成"),
                texts(a.getWindow().getDecorView()).subList(0, 8));
        int[] ids = {R.id.tv_wallet, R.id.tv_message, R.id.tv_phone, R.id.tv_set};
        Class<?>[] to = {WalletActivity.class, MessageActivity.class, MinePhoneActivity.class, MoreSetActivity.class};
        // Each shortcut starts its own activity, and the queue is drained in click order.
        for (int i = 0; i < 4; i++) {
            click(a, ids[i]);
            assertEquals(to[i].getName(), nextStarted().getComponent().getClassName());
        }
        waitRow(a, "江汉路1号");
        assertTrue(texts(list(a)).containsAll(Arrays.asList("张三", "2026-08-02 10:00", "光谷2号", money + "元", "派单中")));
        refresh(a);
        Dialog g = tap(a, 0);
        // The expected 0.8km matches the 0.0072-degree latitude gap between the set position and
        // the order's start, about 0.8 km.
        assertEquals("0.8km", text(g, R.id.tv_distance));
        assertEquals(null, text(g, R.id.tv_cancel));
        g.findViewById(R.id.tv_ok).performClick();
        waitForToast("抢单成功");
        waitEmpty(a);

        setToken(s);
        Bundle b = new Bundle();
        // The map screen takes "lat:lng" with a colon, unlike the comma pairs placeOrder splits.
        b.putString("startLocation", "30.5928:114.3055");
        b.putString("endLocation", "30.6528:114.4055");
        b.putString("startAddress", "1号");
        b.putString("endAddress", "2号");
        b.putString("no", o.get("no").getAsString());
        final OrderMapActivity m = launch(OrderMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderMapActivity.class).putExtra("data", b));
        final MapView map = m.findViewById(R.id.map_path_view);
        // The screen opens under the shipper's token. After a second the token returns to the
        // driver before the marker is awaited.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        setToken(d);
        waitFor("driver on the map", () -> driverMarker(map));
        assertEquals("司机:王师傅", ((TextView) m.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("车辆:小面包车  鄂A12345", ((TextView) m.findViewById(R.id.tv_content)).getText().toString());

        tab(a, 1);
        waitRow(a, "已接单");
        Dialog i = tap(a, 0);
        assertEquals("取消订单", text(i, R.id.tv_cancel));
        // A taken order navigates to the start point as a geo intent. Once loaded, it navigates to
        // the end point.
        i.findViewById(R.id.ll_daohang).performClick();
        Intent geo = nextStarted();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertEquals("geo:30.5928,114.3055", geo.getDataString());
        tap(a, 0).findViewById(R.id.tv_confim).performClick();
        waitForToast("已确认装货");
        waitRow(a, "已装货");
        i = tap(a, 0);
        assertEquals("确认完成", text(i, R.id.tv_confim));
        assertEquals(null, text(i, R.id.tv_cancel));
        i.findViewById(R.id.ll_daohang).performClick();
        assertEquals("geo:30.6528,114.4055", nextStarted().getDataString());
        // A finish through the error page only shows the failure toast, and the row stays until
        // the retry succeeds.
        behindFailingGateway();
        tap(a, 0).findViewById(R.id.tv_confim).performClick();
        waitForToast("服务器请求失败");
        backToServer();
        tap(a, 0).findViewById(R.id.tv_confim).performClick();
        waitForToast("订单已完成");
        waitEmpty(a);

        setToken(s);
        // Ten seconds pass under the shipper's token, after which the map is expected to drop the
        // driver marker.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        setToken(d);
        waitFor("end seen on the map", () -> !driverMarker(map));

        tab(a, 2);
        waitRow(a, "已完成");
        // Completed rows open no new dialog, so the returned one is the earlier, dismissed dialog.
        assertFalse(tap(a, 0).isShowing());
        // The order's money must reach the driver's account, head the income bills and produce a
        // news item.
        assertEquals(money, api("appuser/myaccount", "apptoken", d).getAsJsonObject("pd").get("account").getAsString());
        JsonObject bill = api("appuser/billlist", "apptoken", d, "flag", "1", "currentPage", "1").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("订单收入 " + money, bill.get("title").getAsString() + " " + bill.get("money").getAsString());
        assertEquals("订单已完成", api("appuser/newslist", "apptoken", d, "currentPage", "1").getAsJsonArray("list").get(0)
                .getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void driverCancelsATakenOrder() throws Exception {
        String s = shipper("13100000011");
        JsonObject o = order(s);
        String d = driver("13100000012");
        // The order is taken through the api, so it already sits in the in-progress tab at launch.
        api("appuser/sgetorder", "apptoken", d, "id", o.get("id").getAsString());
        DriverMainActivity a = launch(DriverMainActivity.class);
        tab(a, 1);
        waitRow(a, "已接单");
        behindFailingGateway();
        // The refresh fails on the error page, yet row 0 must still be there for the cancel that
        // follows.
        refresh(a);
        backToServer();
        tap(a, 0).findViewById(R.id.tv_cancel).performClick();
        waitForToast("订单已取消");
        waitEmpty(a);
        // The shipper's list with flag "2" must show the order with status "7" after the driver
        // cancels.
        assertEquals("7", api("appuser/uorderlist", "apptoken", s, "flag", "2", "currentPage", "1").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void takingIsRefusedUnderReviewAndWhenTakenFirst() throws Exception {
        JsonObject o = order(shipper("13100000021"));
        String t = loggedIn("13100000022", "1");
        // The profile is filled but not approved, so taking the order is refused.
        driverInfo(t, "13100000022", "王师傅", false);
        DriverMainActivity a = launch(DriverMainActivity.class);
        waitRow(a, "江汉路1号");
        behindFailingGateway();
        tap(a, 0).findViewById(R.id.tv_ok).performClick();
        waitForToast("服务器请求失败");
        backToServer();
        tap(a, 0).findViewById(R.id.tv_ok).performClick();
        waitForToast("您的资料正在审核中,审核通过后才能接单");
        api("stub/review", "phone", "13100000022", "pass", "1");
        String other = signUp("13100000023", "abc123", "1").get("apptoken").getAsString();
        driverInfo(other, "13100000023", "王师傅", true);
        // A second, approved driver takes the order first, so the first driver's retry must report
        // it already taken.
        api("appuser/sgetorder", "apptoken", other, "id", o.get("id").getAsString());
        tap(a, 0).findViewById(R.id.tv_ok).performClick();
        waitForToast("订单已被抢");
    }

    @Test
    public void ordersPageWithLoadMoreAndRefresh() throws Exception {
        String s = shipper("13100000031");
        // Eleven orders give ten rows plus the footer on page 1, as the child count of 11 shows.
        for (int i = 0; i < 11; i++) order(s);
        driver("13100000032");
        DriverMainActivity a = launch(DriverMainActivity.class);
        waitFor("page 1", () -> list(a).getChildCount() == 11);
        TextView more = (TextView) list(a).getChildAt(10);
        assertEquals("点击加载更多", more.getText().toString());
        more.performClick();
        // After page 2 the eleventh child is an order row instead of the footer.
        waitFor("page 2", () -> list(a).getChildCount() == 11 && texts(list(a).getChildAt(10)).contains("江汉路1号"));
        refresh(a);
        // Refresh returns to page 1, so the footer is back at index 10.
        assertEquals("点击加载更多", ((TextView) list(a).getChildAt(10)).getText().toString());
    }

    private void route(Class<?> to, String toast) throws Exception {
        assertEquals(to.getName(), splash());
        if (toast != null) waitForToast(toast);
    }

    @Test
    public void splashRoutesADriverByStatus() throws Exception {
        // Splash routes by profile status. An empty profile, one under review and a rejected one
        // (pass "2") each go to login with their own toast, and an approved one opens the driver
        // home.
        String p = "13100000041", t = loggedIn(p, "1");
        RuntimeEnvironment.getApplication().getSharedPreferences("appCache", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
        route(LoginUserActivity.class, "您的资料未完善,请继续完善注册信息");
        driverInfo(t, p, "王师傅", false);
        route(LoginUserActivity.class, "您的注册资料正在审核中");
        api("stub/review", "phone", p, "pass", "2");
        route(LoginUserActivity.class, "您的资料审核未通过,可以再次提交资料");
        driverInfo(t, p, "王师傅", true);
        route(DriverMainActivity.class, null);
    }
}
