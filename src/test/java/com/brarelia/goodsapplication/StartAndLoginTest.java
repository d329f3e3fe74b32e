/*
 * Robolectric tests of start-up and login: where the splash screen routes on first run, after the
 * guide and with a saved or rejected token; sign-up followed by login for shipper and driver
 * accounts; and the refusals for bad input. Each test drives LoginUserActivity through view ids,
 * then checks the activity started next, the latest toast, values saved through SharedPrefusUtil,
 * and replies from the server's api. The shipper and driver tests share signUpAndLogIn. Each test
 * uses its own phone number.
 */
package com.brarelia.goodsapplication;

import android.app.Activity;
import android.content.Intent;

import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;
import com.brarelia.goodsapplication.ui.activity.GuidViewActivity;
import com.brarelia.goodsapplication.ui.activity.driver.RegisterInfoActivity;
import com.brarelia.goodsapplication.ui.activity.user.LoginUserActivity;
import com.brarelia.goodsapplication.ui.activity.user.UserMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;

public class StartAndLoginTest extends AppTestBase {
    /**
     * Reads a saved preference with "" as the default; the cast means the stored value must be a
     * String.
     */
    private static String pref(String key) {
        return (String) SharedPrefusUtil.getParam(RuntimeEnvironment.getApplication(), key, "");
    }

    /**
     * Gives the class name of an explicit intent's target; an implicit intent has no component and
     * would throw here.
     */
    private static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Registers and then logs in on one LoginUserActivity; the caller waits for the screen that
     * login opens. For a driver, the rb_driver radio is clicked before anything is typed, so
     * registration and login both carry the driver type.
     */
    private LoginUserActivity signUpAndLogIn(String phone, boolean driver) throws Exception {
        LoginUserActivity a = launch(LoginUserActivity.class);
        if (driver) click(a, R.id.rb_driver);
        type(a, R.id.edit_phone, phone);
        type(a, R.id.edit_pwd, "abc123");
        type(a, R.id.edit_code, sendCode(a));
        // Once a code has been sent, the send button must be disabled.
        assertFalse(a.findViewById(R.id.tv_send).isEnabled());
        tap(a, R.id.tv_regist, "注册成功，请登录");
        click(a, R.id.tv_login);
        return a;
    }

    @Test
    public void splashRoutesByFirstRunAndSavedToken() throws Exception {
        // A fresh install has no stored state, so the splash must lead to the guide first.
        assertEquals(GuidViewActivity.class.getName(), splash());
        Activity guide = launch(GuidViewActivity.class);
        click(guide, R.id.tv_start);
        assertEquals(LoginUserActivity.class.getName(), cls(nextStarted()));
        assertTrue(guide.isFinishing());
        // After the guide's start button has been used once, the splash skips the guide and goes
        // to login.
        assertEquals(LoginUserActivity.class.getName(), splash());
        loggedIn("13800000001", "0");
        assertEquals(UserMainActivity.class.getName(), splash());
        // A token the server does not know must send the user back to login, even though one is
        // stored.
        SharedPrefusUtil.setParam(RuntimeEnvironment.getApplication(), "token", "unknown");
        assertEquals(LoginUserActivity.class.getName(), splash());
    }

    @Test
    public void shipperSignsUpAndLogsIn() throws Exception {
        String phone = "13800000002";
        LoginUserActivity a = signUpAndLogIn(phone, false);
        assertEquals(UserMainActivity.class.getName(), cls(waitForStart("home")));
        // A shipper's login screen closes; compare the driver test, where it stays open.
        assertTrue(a.isFinishing());
        assertEquals("0", pref("usertype"));
        assertEquals(phone, pref("realphone"));
        // Login must register the phone number as the push alias.
        assertEquals(phone, JPushInterface.alias);
        assertEquals("01", api("appuser/loginByToken", "apptoken", pref("token")).get("result").getAsString());
    }

    @Test
    public void driverSignsUpAndIsSentToRegistration() throws Exception {
        LoginUserActivity a = signUpAndLogIn("13800000003", true);
        assertEquals(RegisterInfoActivity.class.getName(), cls(waitForStart("registration")));
        // A driver whose profile is incomplete gets this toast and is sent to RegisterInfoActivity
        // instead of a main screen.
        assertEquals("您的资料未完善,请继续完善注册信息", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("1", pref("usertype"));
    }

    @Test
    public void refusesBadInputWrongCodeAndWrongPassword() throws Exception {
        String phone = "13800000004";
        LoginUserActivity a = launch(LoginUserActivity.class);
        tap(a, R.id.tv_login, "手机号码不能为空");
        type(a, R.id.edit_phone, "1380000");
        tap(a, R.id.tv_send, "请输入正确的手机号码");
        tap(a, R.id.tv_regist, "请输入正确的手机号码");
        type(a, R.id.edit_phone, phone);
        tap(a, R.id.tv_login, "密码不能为空");
        // "abcdef" has no digit and "ab123" has only five characters, so both fail the 6 to 16
        // letters-and-digits rule.
        for (String pwd : new String[]{"abcdef", "ab123"}) {
            type(a, R.id.edit_pwd, pwd);
            tap(a, R.id.tv_regist, "密码请使用6到16位数字与字母的组合");
        }
        type(a, R.id.edit_pwd, "abc123");
        tap(a, R.id.tv_regist, "验证码不能为空");
        // Picks whichever of "000000" and "111111" differs from the code that was sent, so the
        // typed code is always wrong.
        type(a, R.id.edit_code, sendCode(a).equals("000000") ? "111111" : "000000");
        tap(a, R.id.tv_regist, "验证码错误");
        // This runs before signUp, so it is the server's answer for a phone whose registration was
        // just refused.
        assertEquals("02", api("appuser/login", "phone", phone, "password", md5("abc123"), "usertype", "0").get("result").getAsString());
        signUp(phone, "abc123", "0");
        type(a, R.id.edit_pwd, "abc124");
        tap(a, R.id.tv_login, "账号或密码错误");
        // Every attempt in this test was refused, so no activity may have been started.
        assertNull(nextStarted());
    }
}
