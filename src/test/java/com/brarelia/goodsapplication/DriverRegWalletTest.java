/*
 * Robolectric tests that drive the driver side of the app from end to end: the multi-step
 * registration with a city, a vehicle and five photo uploads, the wallet balance and withdrawal,
 * and the paged message list. Each test builds its own backend state through api calls or sign-up
 * helpers. It then launches activities, types and clicks, and checks toasts, dialogs, started
 * intents and the data read back from the backend. Result intents are handed back to the starting
 * activity by hand with receiveResult. The private helpers at the end bundle repeated steps such
 * as logging in, picking a photo and completing an earning order.
 */
package com.brarelia.goodsapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarelia.goodsapplication.ui.activity.driver.*;
import com.brarelia.goodsapplication.ui.activity.user.LoginUserActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DriverRegWalletTest extends AppTestBase {
    /**
     * Photo slots in the order the picture screen is filled; pick uses the index both to choose
     * the slot and to make each temporary file's bytes differ.
     */
    private static final int[] PICS = {R.id.iv_shenfen, R.id.iv_heading, R.id.iv_dirver, R.id.iv_dirvering, R.id.iv_car};

    @Test
    public void registrationUploadsToConfiguredServerThenReviewOpensDriverHome() throws Exception {
        String phone = "13911110001";
        signUp(phone, "abc123", "1");
        login(phone);
        // The first login of a fresh driver must raise the incomplete-profile toast and start the
        // registration screen, which the test then opens.
        waitForToast("您的资料未完善,请继续完善注册信息");
        Activity info = open(waitForStart("register"));
        type(info, R.id.et_name, "张三");
        click(info, R.id.tv_city);
        // The picker's start intent is kept so that its result can later be delivered back to the
        // info screen.
        Intent cityPick = nextStarted();
        Activity city = open(cityPick);
        ViewGroup rv = city.findViewById(R.id.rv_list);
        waitFor("cities", () -> texts(rv).contains("北京市"));
        rv.getChildAt(texts(rv).indexOf("北京市")).performClick();
        // Choosing a row must finish the picker with result code 5, and that same code and intent
        // are then replayed into the info screen.
        assertEquals(5, shadowOf(city).getResultCode());
        shadowOf(info).receiveResult(cityPick, 5, shadowOf(city).getResultIntent());
        type(info, R.id.et_code, "420100199001011234");
        type(info, R.id.et_contact, "李四");
        type(info, R.id.et_phone, "13911110002");
        click(info, R.id.tv_next);
        Activity car = open(nextStarted());
        click(car, R.id.tv_color);
        // The colour options live in a popup window, so the option is clicked through the
        // application's latest popup rather than through the activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_two).performClick();
        type(car, R.id.et_number, "鄂A12345");
        // The vehicle-type row is clicked again on each check until the latest dialog lists 4
        // types, so a click made before the types have loaded does not fail the test.
        waitFor("types", () -> {
            click(car, R.id.tv_car);
            return ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 4;
        });
        // Item index 2 is the third type, and the next screen must receive tid "3" for it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(car, R.id.tv_next);
        Intent toPics = nextStarted();
        assertEquals("3", toPics.getStringExtra("tid"));
        Activity pics = open(toPics);
        // When i is 4, only four photos are in place, so submit must be refused with the
        // upload-all toast before the fifth pick completes the set.
        for (int i = 0; i < 5; i++) {
            if (i == 4) {
                click(pics, R.id.tv_submit);
                assertEquals("请上传全部图片", ShadowToast.getTextOfLatestToast());
            }
            pick(pics, PICS[i], i);
        }
        click(pics, R.id.tv_submit);
        waitForDialog("提交成功,请等待系统审核");
        // Advancing the main looper by two seconds lets anything posted with a delay after the
        // success dialog run before the home screen is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(DriverMainActivity.class.getName(), waitForStart("home").getComponent().getClassName());
        // The backend record is read back with the hashed password to prove the upload reached it:
        // status "0" and the typed name.
        JsonObject user = api("appuser/login", "phone", phone, "password", md5("abc123"), "usertype", "1").getAsJsonObject("pd");
        assertEquals("0", user.get("status").getAsString());
        assertEquals("张三", user.get("nickname").getAsString());

        // A login while the review is pending must only toast and start nothing; once the stub
        // review passes, the next login must start the driver home.
        login(phone);
        waitForToast("您的注册资料正在审核中");
        assertNull(nextStarted());
        api("stub/review", "phone", phone, "pass", "1");
        login(phone);
        assertEquals(DriverMainActivity.class.getName(), waitForStart("approved").getComponent().getClassName());
    }

    @Test
    public void registrationStepsNameTheFirstMissingField() throws Exception {
        loggedIn("13911110011", "1");
        Activity info = launch(RegisterInfoActivity.class);
        // Each tap on next must name the first field still empty; after each refusal one field is
        // filled, so five refusals need four fills here and three refusals need two on the car
        // screen.
        steps(info, Arrays.asList("请输入真实姓名", "请选择所在城市", "请输入身份证号码", "请输入紧急联系人", "请输入紧急联系人电话"),
                R.id.et_name, R.id.tv_city, R.id.et_code, R.id.et_contact);
        Activity car = launch(RegisterCarInfoActivity.class);
        steps(car, Arrays.asList("请选择车牌颜色", "请输入车牌号码", "请选择车辆类型"), R.id.tv_color, R.id.et_number);
    }

    @Test
    public void walletShowsBillsAndWithdrawalSendsAmountAndAccount() throws Exception {
        String token = approvedDriver("13911110021");
        // One completed order through earn must give a 30.00 balance and a single income bill of
        // +30.00.
        earn(token);
        Activity home = launch(DriverMainActivity.class);
        click(home, R.id.tv_wallet);
        Activity wallet = open(waitForStart("wallet"));
        TextView money = wallet.findViewById(R.id.tv_money);
        waitFor("balance", () -> "30.00".equals(money.getText().toString()));
        waitFor("bills", () -> texts(wallet.findViewById(R.id.vp_pager)).containsAll(Arrays.asList("订单收入", "+30.00")));
        click(wallet, R.id.tv_pay_out);
        Intent toCash = nextStarted();
        assertEquals("30.00", toCash.getStringExtra("data"));
        Activity cash = open(toCash);
        type(cash, R.id.et_acount, "6222020012345678");
        // 12.5 is typed, but the resulting message formats it as 12.50 and shows only the
        // account's last four digits, 5678.
        type(cash, R.id.et_cash, "12.5");
        click(cash, R.id.tv_confim);
        waitForToast("提现申请成功,请注意查看到账消息");
        // Success finishes the cash screen with result code 1; feeding that code back to the
        // wallet must make it show 30.00 minus 12.50, that is 17.50.
        assertEquals(1, shadowOf(cash).getResultCode());
        assertTrue(cash.isFinishing());
        assertEquals("提现12.50元到尾号5678的银行卡",
                api("appuser/newslist", "apptoken", token).getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString());
        shadowOf(wallet).receiveResult(toCash, 1, null);
        waitFor("new balance", () -> "17.50".equals(money.getText().toString()));
        ((ViewGroup) wallet.findViewById(R.id.tab_slid)).getChildAt(2).performClick();
        // The third tab must list the -12.50 withdrawal and not the +30.00 income.
        waitFor("expense tab", () -> {
            List<String> t = texts(wallet.findViewById(R.id.vp_pager));
            return t.contains("-12.50") && !t.contains("+30.00");
        });
    }

    @Test
    public void withdrawalRefusesZeroBalanceMissingInputsAndCapsTheAmount() throws Exception {
        loggedIn("13911110031", "1");
        Activity wallet = launch(WalletActivity.class);
        waitFor("balance", () -> "0.00".equals(((TextView) wallet.findViewById(R.id.tv_money)).getText().toString()));
        click(wallet, R.id.tv_pay_out);
        Activity none = open(nextStarted());
        type(none, R.id.et_acount, "6222020012345678");
        type(none, R.id.et_cash, "5");
        click(none, R.id.tv_confim);
        // With 0.00 available, confirm is refused even though both fields are filled.
        assertEquals("您的可提现金额为0元", ShadowToast.getTextOfLatestToast());
        // A second cash screen is started directly with 20.00 available, so that the input checks
        // can be seen in order: the account first, then the amount.
        Activity cash = launch(DriverToCashActivity.class, new Intent().putExtra("data", "20.00"));
        click(cash, R.id.tv_confim);
        assertEquals("请输入提现支付宝账户", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.et_acount, "6222020012345678");
        click(cash, R.id.tv_confim);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        TextView amount = cash.findViewById(R.id.et_cash);
        // 25 typed over a 20.00 limit must be replaced by the limit, a lone "." stays as typed,
        // and tv_all writes the full 20.00 over a partly typed value.
        type(cash, R.id.et_cash, "25");
        assertEquals("20.00", amount.getText().toString());
        type(cash, R.id.et_cash, ".");
        assertEquals(".", amount.getText().toString());
        type(cash, R.id.et_cash, "3");
        click(cash, R.id.tv_all);
        assertEquals("20.00", amount.getText().toString());
        // With the gateway failing, confirm must show the request-failure message and leave the
        // screen open.
        behindFailingGateway();
        tap(cash, R.id.tv_confim, "服务器请求失败");
        assertFalse(cash.isFinishing());
    }

    @Test
    public void messagesPageByTenWithRefreshAndLoadMore() throws Exception {
        String token = approvedDriver("13911110041");
        earn(token);
        // One earning plus ten withdrawals give enough messages for more than one page.
        for (int i = 0; i < 10; i++) api("appuser/defund", "apptoken", token, "money", "0.01", "cardno", "6222");
        Activity home = launch(DriverMainActivity.class);
        click(home, R.id.tv_message);
        MessageActivity msgs = (MessageActivity) open(waitForStart("messages"));
        ViewGroup rv = msgs.findViewById(R.id.rv_list);
        // Page one must show ten rows plus the load-more footer, 11 children in all, with a
        // withdrawal-accepted message on top.
        waitFor("page 1", () -> rv.getChildCount() == 11);
        assertTrue(texts(rv.getChildAt(0)).contains("提现申请已受理"));
        assertEquals("点击加载更多", ((TextView) rv.getChildAt(10)).getText().toString());
        behindFailingGateway();
        rv.getChildAt(10).performClick();
        // A failed load-more must restore the footer text so that it can be tapped again.
        waitFor("failed load-more may be asked again", () -> "点击加载更多".equals(((TextView) rv.getChildAt(10)).getText().toString()));
        backToServer();
        rv.getChildAt(10).performClick();
        // Page two adds one row, the approval message.
        waitFor("page 2", () -> rv.getChildCount() == 12);
        assertTrue(texts(rv.getChildAt(11)).contains("审核通过"));
        api("appuser/defund", "apptoken", token, "money", "0.02", "cardno", "6222");
        // A refresh after a new withdrawal must go back to a single page of 11 children, with the
        // new withdrawal's message first.
        msgs.onRefresh();
        waitFor("refreshed", () -> rv.getChildCount() == 11 && texts(rv.getChildAt(0)).contains("提现0.02元到尾号6222的银行卡"));
        SwipeRefreshLayout swipe = msgs.findViewById(R.id.swipeLayout);
        behindFailingGateway();
        msgs.onRefresh();
        // A failing refresh must still stop the spinner.
        waitFor("failed refresh stops spinning", () -> !swipe.isRefreshing());
    }

    /**
     * Logs in through the real login screen with the driver role chosen and the fixed password
     * that every sign-up here uses.
     */
    private void login(String phone) throws Exception {
        Activity a = launch(LoginUserActivity.class);
        click(a, R.id.rb_driver);
        type(a, R.id.edit_phone, phone);
        type(a, R.id.edit_pwd, "abc123");
        click(a, R.id.tv_login);
    }

    /**
     * Answers the GET_CONTENT request with a small temp file whose first byte is the slot index,
     * lets the looper run for one second, then waits for the upload-success dialog.
     */
    private void pick(Activity pics, int id, int n) throws Exception {
        click(pics, id);
        Intent get = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        File f = File.createTempFile("pic" + n, ".png");
        f.deleteOnExit();
        Files.write(f.toPath(), new byte[]{(byte) n, 1, 2, 3});
        shadowOf(pics).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForDialog("上传成功");
    }

    /**
     * Passes once the most recent dialog is showing and contains the text anywhere in its window.
     */
    private void waitForDialog(String text) throws Exception {
        waitFor(text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
        });
    }

    /**
     * After refusal i, field fills[i] gets "x" + i; refusals past fills.length are checked with no
     * more typing.
     */
    private void steps(Activity a, List<String> refusals, int... fills) {
        for (int i = 0; i < refusals.size(); i++) {
            click(a, R.id.tv_next);
            assertEquals(refusals.get(i), ShadowToast.getTextOfLatestToast());
            if (i < fills.length) type(a, fills[i], "x" + i);
        }
    }

    /**
     * Logs in with role "1", stores driver info with the approval flag set, and returns the token.
     */
    private String approvedDriver(String phone) throws Exception {
        String token = loggedIn(phone, "1");
        driverInfo(token, phone, "王师傅", true);
        return token;
    }

    /**
     * Creates a user with role "0", places an order whose start and end are the same point, and
     * has the driver take, load and complete it; the completion must answer result "01".
     */
    private void earn(String driver) throws Exception {
        String shipper = signUp("13800000001", "abc123", "0").get("apptoken").getAsString();
        JsonObject o = placeOrder(shipper, "30.59,114.30", "30.59,114.30");
        api("appuser/sgetorder", "apptoken", driver, "id", o.get("id").getAsString());
        api("appuser/loadGoods", "apptoken", driver, "no", o.get("no").getAsString());
        assertEquals("01", api("appuser/completeOrder", "apptoken", driver, "no", o.get("no").getAsString()).get("result").getAsString());
    }
}
