/*
 * Drives the account screens under Robolectric against the test server each test gets from
 * AppTestBase, covering password reset, phone change, nickname, settings and logout. Each test
 * types into fields, clicks, and waits for the toast or dialog the screen answers with. It then
 * checks the outcome on the server by calling the api directly, for example by logging in with the
 * old and new credentials. Activities that the app starts are not run by Robolectric, so the test
 * takes the started intent and launches it itself. behindFailingGateway and backToServer bracket
 * the steps that must fail on an HTML error page.
 */
package com.brarelia.goodsapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarelia.goodsapplication.app.utils.LocationUtils;
import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;
import com.brarelia.goodsapplication.ui.activity.user.AboutUsActivity;
import com.brarelia.goodsapplication.ui.activity.user.ArgreementWebActivity;
import com.brarelia.goodsapplication.ui.activity.user.ChangePhoneActivity;
import com.brarelia.goodsapplication.ui.activity.user.ForgetPWDActivity;
import com.brarelia.goodsapplication.ui.activity.user.InputNickNameActivity;
import com.brarelia.goodsapplication.ui.activity.user.LoginUserActivity;
import com.brarelia.goodsapplication.ui.activity.user.MinePhoneActivity;
import com.brarelia.goodsapplication.ui.activity.user.MoreSetActivity;
import com.brarelia.goodsapplication.ui.activity.user.ValidateActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {
    /**
     * Returns a code that always differs from the real one: "000000" maps to "111111" and every
     * other code to "000000".
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /**
     * Logs in as a shipper (usertype "0") straight on the server and returns its result code. The
     * tests treat "01" as success and "02" as refusal.
     */
    private String login(String phone, String pwd) throws Exception {
        return api("appuser/login", "phone", phone, "password", md5(pwd), "usertype", "0").get("result").getAsString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Joins the visible texts of the latest dialog into one string through List.toString, so
     * callers check it with contains.
     */
    private static String dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    private static void pref(String key, String value) {
        SharedPrefusUtil.setParam(RuntimeEnvironment.getApplication(), key, value);
    }

    /**
     * Takes the next started intent off the queue and asserts its target class. It returns the
     * intent so the caller can launch it as the system would.
     */
    private Intent started(Class<?> cls) {
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        String phone = "13900000001";
        signUp(phone, "abc123", "0");
        ForgetPWDActivity a = launch(ForgetPWDActivity.class);
        // The service link must start a dialer with ACTION_DIAL rather than placing the call.
        click(a, R.id.tv_callkf);
        Intent dial = waitForStart("dialler");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-0000-000", dial.getDataString());
        type(a, R.id.edit_phone, phone);
        type(a, R.id.edit_code, sendCode(a));
        // After one second of the main looper the send button is still disabled and its countdown
        // reads 59s.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(a.findViewById(R.id.tv_send).isEnabled());
        assertEquals("59s", text(a, R.id.tv_send));
        type(a, R.id.edit_pwd, "xyz789");
        // The first submit meets an HTML error page and only shows the request-failed toast. After
        // backToServer the same form is submitted again and succeeds.
        behindFailingGateway();
        tap(a, R.id.tv_btn, "服务器请求失败");
        backToServer();
        tap(a, R.id.tv_btn, "密码修改成功，请登录");
        waitFor("finish", a::isFinishing);
        // The new password logs in and the old one is refused, so the reset reached the server.
        assertEquals("01", login(phone, "xyz789"));
        assertEquals("02", login(phone, "abc123"));
    }

    @Test
    public void forgottenPasswordChecksPhonePasswordThenCode() throws Exception {
        String phone = "13900000002";
        signUp(phone, "abc123", "0");
        ForgetPWDActivity a = launch(ForgetPWDActivity.class);
        tap(a, R.id.tv_send, "手机号码不能为空");
        type(a, R.id.edit_pwd, "ab");
        tap(a, R.id.tv_btn, "手机号码不能为空");
        type(a, R.id.edit_phone, "12345");
        tap(a, R.id.tv_send, "请输入正确的手机号码");
        type(a, R.id.edit_phone, phone);
        type(a, R.id.edit_pwd, "");
        tap(a, R.id.tv_btn, "注册密码不能为空");
        type(a, R.id.edit_pwd, "ab123");
        tap(a, R.id.tv_btn, "密码长度不对");
        type(a, R.id.edit_pwd, "abcdefgh");
        tap(a, R.id.tv_btn, "密码请使用数字与字母的组合");
        type(a, R.id.edit_pwd, "xyz789");
        tap(a, R.id.tv_btn, "验证码不能为空");
        type(a, R.id.edit_code, wrong(sendCode(a)));
        tap(a, R.id.tv_btn, "验证码错误");
        // The old password still logs in, so no rejected attempt changed it.
        assertEquals("01", login(phone, "abc123"));
    }

    @Test
    public void phoneIsChangedAfterTheCurrentOneIsConfirmed() throws Exception {
        String oldPhone = "13900000003", newPhone = "13900000004";
        loggedIn(oldPhone, "0");
        MinePhoneActivity m = launch(MinePhoneActivity.class);
        assertEquals(oldPhone, text(m, R.id.et_phone));
        // The confirm button only starts ValidateActivity, and the test launches it from that
        // intent.
        click(m, R.id.tv_btn);
        ValidateActivity v = launch(ValidateActivity.class, started(ValidateActivity.class));
        assertEquals(oldPhone, text(v, R.id.edit_phone));
        // A code typed before any code was sent must fail verification with a dialog.
        type(v, R.id.edit_code, "123456");
        click(v, R.id.tv_btn);
        assertTrue(dialog().contains("验证手机号码失败"));
        String code = sendCode(v);
        type(v, R.id.edit_code, wrong(code));
        click(v, R.id.tv_btn);
        assertTrue(dialog().contains("验证码填写错误"));
        // A wrong code must start nothing, and the queue stays empty.
        assertNull(nextStarted());
        type(v, R.id.edit_code, code);
        click(v, R.id.tv_btn);
        ChangePhoneActivity c = launch(ChangePhoneActivity.class, started(ChangePhoneActivity.class));
        type(c, R.id.edit_phone, newPhone);
        behindFailingGateway();
        // Sending a code for the new number through the error page only shows the failure toast.
        tap(c, R.id.tv_send, "服务器请求失败");
        backToServer();
        code = sendCode(c);
        type(c, R.id.edit_code, wrong(code));
        tap(c, R.id.tv_btn, "修改失败验证码错误");
        type(c, R.id.edit_code, code);
        tap(c, R.id.tv_btn, "手机号码修改成功");
        assertTrue(c.isFinishing());
        // The password comes from loggedIn. After the change, only the new number logs in.
        assertEquals("01", login(newPhone, "abc123"));
        assertEquals("02", login(oldPhone, "abc123"));
    }

    @Test
    public void nicknameMustNotBeBlank() throws Exception {
        InputNickNameActivity a = launch(InputNickNameActivity.class);
        type(a, R.id.et_nick, "  ");
        click(a, R.id.tv_right);
        // Runs posted work so the blank-nickname dialog is showing before it is read.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog().contains("昵称不能为空"));
        assertFalse(a.isFinishing());
        type(a, R.id.et_nick, "小王");
        click(a, R.id.tv_right);
        assertTrue(a.isFinishing());
        // A valid nickname finishes the screen with result code 1 and the name in the "nick"
        // extra.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("小王", shadowOf(a).getResultIntent().getStringExtra("nick"));
    }

    @Test
    public void settingsShowVersionUpdatesAboutAndAgreement() throws Exception {
        MoreSetActivity a = launch(MoreSetActivity.class);
        assertEquals("当前版本 v1.0", text(a, R.id.tv_version));
        tap(a, R.id.ll_version, "当前已是最新版本");
        // The finally block clears stub.appVersion so later tests see no leftover version. With
        // the property unset or at 0.9 the screen reports up to date, and at 1.0.1 it offers an
        // update.
        try {
            System.setProperty("stub.appVersion", "0.9");
            tap(a, R.id.ll_version, "当前已是最新版本");
            System.setProperty("stub.appVersion", "1.0.1");
            click(a, R.id.ll_version);
            waitFor("update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            System.clearProperty("stub.appVersion");
        }
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 v1.0.1", shadowOf(offer).getTitle().toString());
        // Accepting the offer must start an intent carrying the download address.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("http://www.cargo-host.example/freight/appdownload/freight.apk", waitForStart("download").getDataString());
        click(a, R.id.ll_about);
        assertTrue(texts(launch(AboutUsActivity.class, started(AboutUsActivity.class)).getWindow().getDecorView()).contains("当前版本 v1.0"));
        // The preference is written before each click, so the agreement chosen depends on usertype
        // at click time: "1" gets the driver page and "0" the user page.
        for (String type : new String[]{"0", "1"}) {
            pref("usertype", type);
            click(a, R.id.ll_xieyi);
            WebView web = launch(ArgreementWebActivity.class, started(ArgreementWebActivity.class)).findViewById(R.id.web_view);
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.freight-portal.example/freight/agreement/"
                    + (type.equals("1") ? "driverAgreement.html" : "userAgreement.html")));
        }
    }

    @Test
    public void logoutEndsTheSessionAndClosesEveryScreen() throws Exception {
        String phone = "13900000005";
        String token = loggedIn(phone, "1");
        // Sets an alias and starts location first so that clearing them can be observed.
        JPushInterface.alias = phone;
        LocationUtils.getInstance().startLocation(RuntimeEnvironment.getApplication());
        Activity other = launch(AboutUsActivity.class);
        MoreSetActivity a = launch(MoreSetActivity.class);
        behindFailingGateway();
        click(a, R.id.tv_exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("服务器请求失败");
        assertFalse(a.isFinishing());
        backToServer();
        click(a, R.id.tv_exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginUserActivity.class.getName(), waitForStart("login").getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(other.isFinishing());
        assertNull(JPushInterface.alias);
        assertFalse(LocationUtils.getInstance().isLocation());
        assertEquals("", SharedPrefusUtil.getParam(a, "token", ""));
        assertEquals("09", api("appuser/loginByToken", "apptoken", token).get("result").getAsString());
    }
}
