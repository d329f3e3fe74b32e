/*
 * Robolectric tests of UserMainActivity, the shipper's order screen. The tests pick start and end
 * places by feeding results back as if they came from LocationActivity, wait for the vehicle types
 * and the price estimate, and add extra needs, a time and a remark. They then check the order the
 * server stores, the refusal toasts, the fee dialog and the nickname flow. The helpers all act on
 * the field a, so each test assigns it before using them. The expected prices follow from the fees
 * that the fee dialog shows.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarelia.goodsapplication.AppTestBase;
import com.brarelia.goodsapplication.R;
import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;
import com.brarelia.goodsapplication.mvp.view.widget.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserMainActivityTest extends AppTestBase {
    /**
     * Latitude and longitude as "lat,lng" for the Wuhan start and end points; the order map
     * receives them as "lat:lng".
     */
    private static final String HANKOU = "30.5905,114.3020", GUANGGU = "30.5068,114.3985";
    private UserMainActivity a;

    /**
     * Clicks the view, takes the next started intent and checks its target class; it throws if
     * nothing was started.
     */
    private Intent started(int id, Class<?> cls) {
        click(a, id);
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Checks that LocationActivity was opened with the expected type extra (-1 when the extra is
     * missing), then returns a place under the "data" bundle with request code code. The tests use
     * type 0 with code 1 for the start and type 1 with code 4 for the end, and pass a city only
     * for the start.
     */
    private void place(int id, int type, int code, String latLng, String small, String big, String city) {
        Intent i = started(id, LocationActivity.class);
        assertEquals(type, i.getIntExtra("type", -1));
        Bundle b = new Bundle();
        b.putString("location", latLng);
        b.putString("smalladdress", small);
        b.putString("bigaddress", big);
        b.putString("city", city);
        shadowOf(a).receiveResult(i, code, new Intent().putExtra("data", b));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the text contains want, so trailing or surrounding text is allowed.
     */
    private void waitText(final int id, final String want) throws Exception {
        waitFor(want, () -> text(id).contains(want));
    }

    /**
     * Gives "" when no alert dialog exists or the latest one has been dismissed, so waitFor keeps
     * polling until one is showing. Otherwise it gives the texts of the dialog's views as one list
     * string.
     */
    private String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView()).toString();
    }

    /**
     * The toast is read right after the click, with no wait.
     */
    private void refused(int id, String toast) {
        click(a, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Takes element 0 of page 1 with flag 0, which throws if the list is empty; the tests treat it
     * as the order just placed.
     */
    private JsonObject firstOrder(String token) throws Exception {
        return api("appuser/uorderlist", "apptoken", token, "currentPage", "1", "flag", "0").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void ordersAVanOfTheChosenTypeWithNeedsAndTime() throws Exception {
        String token = loggedIn("13700000001", "0");
        a = launch(UserMainActivity.class);
        place(R.id.tv_start, 0, 1, HANKOU, "湖北省武汉市江岸区沿江大道", "汉口江滩", "武汉市");
        final ViewGroup tabs = a.findViewById(R.id.tab_slid);
        // Vehicle types appear only after a start place in a served city is chosen.
        waitFor("types", () -> tabs.getChildCount() == 4);
        assertEquals("[小面包车, 中面包车, 小货车, 中货车]", texts(tabs).toString());
        assertTrue(texts(a.findViewById(R.id.vp_pager)).contains("600kg"));
        assertEquals("汉口江滩 湖北省武汉市江岸区沿江大道", text(R.id.tv_start));
        place(R.id.tv_end, 1, 4, GUANGGU, "湖北省武汉市洪山区珞喻路", "光谷广场", null);
        assertEquals("光谷广场 湖北省武汉市洪山区珞喻路", text(R.id.tv_end));
        // Small van: 30.00 for the first 5 km plus 2.50 for each further km, so for 13.1 km: 30 +
        // 8.1 × 2.50 = 50.25.
        waitText(R.id.tv_price, "约 50.25 元    距离 13.1 公里");
        tabs.getChildAt(1).performClick();
        assertTrue(texts(a.findViewById(R.id.vp_pager)).contains("2.5*1.4*1.2米"));
        // Medium van: 45.00 plus 8.1 km × 3.00 = 69.30.
        waitText(R.id.tv_price, "约 69.30 元");
        Intent need = started(R.id.tv_need, OrtherNeedActivity.class);
        shadowOf(a).receiveResult(need, Activity.RESULT_OK, new Intent().putExtra("nid", "1,2").putExtra("extraneed", "搬运,回单"));
        assertEquals("搬运,回单", text(R.id.tv_need));
        // Needs 1 and 2 add 60.00: 69.30 + 60.00 = 129.30, which matches the breakdown dialog
        // below.
        waitText(R.id.tv_price, "约 129.30 元");
        click(a, R.id.tv_price);
        waitFor("breakdown", () -> dialog().contains("起步价：45.00元\n里程费：24.30元\n需求费：60.00元\n合计：129.30元"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(a, R.id.tv_time);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        WheelView wheel = wheel(d.getWindow().getDecorView());
        wheel.setCurrentItem(3);
        // The expected time is taken as the third label on the wheel after it moves to item 3, so
        // no clock time is fixed in the test.
        String usetm = texts(wheel).get(2);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks queued on the main thread after the positive button, before tv_time is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(usetm, text(R.id.tv_time));
        type(a, R.id.et_remark, "易碎");
        click(a, R.id.tv_order_btn);
        Intent map = waitForStart("order map");
        assertEquals(OrderMapActivity.class.getName(), map.getComponent().getClassName());
        Bundle b = map.getBundleExtra("data");
        JsonObject o = firstOrder(token);
        assertEquals(o.get("no").getAsString(), b.getString("no"));
        // The map screen gets the small addresses, while the stored order below keeps the big ones
        // as startaddr and endaddr.
        assertEquals("30.5905:114.3020|30.5068:114.3985|湖北省武汉市江岸区沿江大道|湖北省武汉市洪山区珞喻路", b.getString("startLocation") + "|"
                + b.getString("endLocation") + "|" + b.getString("startAddress") + "|" + b.getString("endAddress"));
        assertEquals("129.30|" + usetm + "|搬运,回单|易碎|汉口江滩|光谷广场", o.get("money").getAsString() + "|" + o.get("usetm").getAsString() + "|"
                + o.get("extraneed").getAsString() + "|" + o.get("remark").getAsString() + "|" + o.get("startaddr").getAsString() + "|" + o.get("endaddr").getAsString());
        // Opens the order list with the very intent the main screen started, and waits for the new
        // order with status 派单中.
        final Activity orders = launch(UOrderActivity.class, started(R.id.tv_order, UOrderActivity.class));
        waitFor("order listed", () -> texts(orders.getWindow().getDecorView()).contains("129.30元"));
        assertTrue(texts(orders.getWindow().getDecorView()).contains("派单中"));
    }

    @Test
    public void refusesOrderWithSomethingMissingAndShowsFees() throws Exception {
        loggedIn("13700000002", "0");
        a = launch(UserMainActivity.class);
        refused(R.id.tv_order_btn, "请选择起点");
        refused(R.id.tv_charges, "请先选择起点");
        place(R.id.tv_start, 0, 1, "31.2317,121.4726", "上海市黄浦区人民大道", "人民广场", "上海市");
        // Shanghai has no vehicle types, so no tab exists and ordering stops at choosing a type,
        // with no price shown.
        waitForToast("该城市暂无可用车型");
        refused(R.id.tv_order_btn, "请选择终点");
        place(R.id.tv_end, 1, 4, "31.2400,121.4900", "上海市黄浦区中山东一路", "外滩", null);
        refused(R.id.tv_order_btn, "请选择车型");
        assertEquals("", text(R.id.tv_price));
        // Moving the start to Wuhan loads the four types, which the fee dialog needs.
        place(R.id.tv_start, 0, 1, HANKOU, "湖北省武汉市江岸区沿江大道", "汉口江滩", "武汉市");
        waitFor("types", () -> ((ViewGroup) a.findViewById(R.id.tab_slid)).getChildCount() == 4);
        click(a, R.id.tv_charges);
        waitFor("fees", () -> dialog().contains("小面包车  起步价 30.00元/5公里，超出 2.50元/公里"));
        assertTrue(dialog().contains("中货车  起步价 120.00元/5公里，超出 5.00元/公里"));
        started(R.id.tv_coupon, MyCouponActivity.class);
        started(R.id.tv_phone, MinePhoneActivity.class);
        started(R.id.tv_set, MoreSetActivity.class);
    }

    @Test
    public void changesNicknameAndEndsSessionOn09() throws Exception {
        loggedIn("13700000003", "0");
        a = launch(UserMainActivity.class);
        Intent i = started(R.id.tv_nick, InputNickNameActivity.class);
        InputNickNameActivity nick = launch(InputNickNameActivity.class, i);
        type(nick, R.id.et_nick, "老王");
        click(nick, R.id.tv_right);
        // Hands the nickname screen's own result code and intent back to the main screen, as the
        // framework would.
        shadowOf(a).receiveResult(i, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        waitText(R.id.tv_nick, "老王");
        assertEquals("老王", SharedPrefusUtil.getParam(a, "nickname", ""));
        assertEquals("老王", api("appuser/login", "phone", "13700000003", "password", md5("abc123"), "usertype", "0")
                .getAsJsonObject("pd").get("nickname").getAsString());
        // A fresh main screen shows the nickname from saved state.
        assertEquals("老王", texts(launch(UserMainActivity.class).findViewById(R.id.tv_nick)).get(0));
        // Ends the session on the server only; the app still holds the token.
        api("appuser/logout", "apptoken", (String) SharedPrefusUtil.getParam(a, "token", ""));
        i = started(R.id.tv_nick, InputNickNameActivity.class);
        // Result code 1 with a new nick, sent after the logout, must send the user to login and
        // leave the nickname unchanged.
        shadowOf(a).receiveResult(i, 1, new Intent().putExtra("nick", "小李"));
        Intent login = waitForStart("login");
        assertEquals(LoginUserActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("老王", text(R.id.tv_nick));
    }

    /**
     * Depth-first search that returns the first WheelView at or under v, or null. For a view that
     * is not a group, the loop condition stops the loop before any child is read.
     */
    private static WheelView wheel(View v) {
        if (v instanceof WheelView) return (WheelView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WheelView w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
