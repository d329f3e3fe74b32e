package com.brarelia.goodsapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarelia.goodsapplication.app.utils.SharedPrefusUtil;
import com.brarelia.goodsapplication.ui.activity.SplashActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import freightstub.FreightServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against its own backend stand-in, reached through the JVM's proxy setting, as the
 * app reaches its hosts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected FreightServer server;
    private HttpServer errorPage;
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests do not collide.
        server = FreightServer.start(0);
        // Requests to the app's hosts go to this local server through the JVM proxy properties,
        // not through DNS.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        // runs butterknife's posted click re-enable, which would otherwise block later tests' clicks
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // errorPage exists only if the test went behind the gateway.
        if (errorPage != null) {
            errorPage.stop(0);
        }
    }

    /** Points the app at a gateway that answers every request with an HTML error page, not JSON. */
    protected void behindFailingGateway() throws IOException {
        errorPage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        errorPage.createContext("/", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes("UTF-8");
            // The answer is a 502 status with an HTML body. The tests expect the app's
            // request-failure toast for it.
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        errorPage.start();
        proxyTo(errorPage.getAddress().getPort());
    }

    protected void backToServer() {
        proxyTo(server.port());
    }

    // kept-alive connections would still reach the old proxy
    private static void proxyTo(int port) {
        // Only the port changes; the proxy host stays 127.0.0.1.
        System.setProperty("http.proxyPort", String.valueOf(port));
        // This reads the app's shared client from PostMethod's static field "CLIENT", so the field
        // name must stay as is.
        ReflectionHelpers.<OkHttpClient>getStaticField(PostMethod.class, "CLIENT").connectionPool().evictAll();
    }

    /** Posts a form to the stand-in as the back office or another user would. */
    protected JsonObject api(String path, String... keyValues) throws Exception {
        // Every form starts with pingtai "0". keyValues alternate key and value, and an odd count
        // throws ArrayIndexOutOfBoundsException.
        FormBody.Builder form = new FormBody.Builder().add("pingtai", "0");
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        // The host is not resolved directly. This client also follows the proxy properties and so
        // reaches the same local server.
        Request request = new Request.Builder().url("http://www.cargo-host.example/freight/" + path).post(form.build()).build();
        return new JsonParser().parse(client.newCall(request).execute().body().string()).getAsJsonObject();
    }

    protected String smsCode(String phone) throws Exception {
        // The server returns the code in pd.code, which lets sign-up finish without reading an
        // SMS.
        return api("appuser/sendsmscode", "phone", phone).getAsJsonObject("pd").get("code").getAsString();
    }

    /** Signs a user up and logs in on the server; returns the login's pd. */
    protected JsonObject signUp(String phone, String password, String usertype) throws Exception {
        // The regist answer is ignored. The login pd carries apptoken.
        api("appuser/regist", "phone", phone, "code", smsCode(phone), "password", md5(password), "usertype", usertype);
        return api("appuser/login", "phone", phone, "password", md5(password), "usertype", usertype).getAsJsonObject("pd");
    }

    /** Signs up and keeps the session in the app's preferences, as a login on the screen does. */
    protected String loggedIn(String phone, String usertype) throws Exception {
        JsonObject user = signUp(phone, "abc123", usertype);
        String token = user.get("apptoken").getAsString();
        // These are the same keys the app reads back; for example, WalletFragment reads "token".
        SharedPrefusUtil.setParam(RuntimeEnvironment.getApplication(), "token", token);
        SharedPrefusUtil.setParam(RuntimeEnvironment.getApplication(), "usertype", usertype);
        SharedPrefusUtil.setParam(RuntimeEnvironment.getApplication(), "realphone", phone);
        return token;
    }

    /**
     * Gives a driver account every field registration asks for (nickname, a 小面包车 鄂A12345 of tid 1
     * in 武汉市, pictures), which puts it under review; with approve the back office then passes it.
     */
    protected void driverInfo(String token, String phone, String nickname, boolean approve) throws Exception {
        api("appuser/modifyinfo", "apptoken", token, "nickname", nickname, "type", "小面包车", "color", "白", "tid", "1",
                "carno", "鄂A12345", "city", "武汉市", "idcard", "420100199001010011", "cname", "王五", "cphone", "13000000007",
                "runimg", "f1", "carface", "f2", "driveimg", "f3", "idcarddownimg", "f4", "idcardupimg", "f5");
        if (approve) {
            api("stub/review", "phone", phone, "pass", "1");
        }
    }

    /**
     * Has the shipper order a 小面包车 (tid 1) from start to end ("lat,lng"): pricelist, then addorder
     * with the quote and the given addorder fields (key, value pairs). Returns addorder's pd (id, no)
     * with the quote's money added.
     */
    protected JsonObject placeOrder(String token, String start, String end, String... fields) throws Exception {
        // Positions are split as "lat,lng", so a string without a comma throws.
        String[] s = start.split(","), e = end.split(",");
        JsonObject quote = api("appuser/pricelist", "apptoken", token, "tid", "1", "startlat", s[0], "startlng", s[1],
                "endlat", e[0], "endlng", e[1]).getAsJsonObject("pd");
        // The layout is apptoken, token, pid, quote id, then the caller's fields. For example, 2
        // fields give 6 entries.
        String[] kv = new String[fields.length + 4];
        kv[0] = "apptoken";
        kv[1] = token;
        kv[2] = "pid";
        kv[3] = quote.get("id").getAsString();
        System.arraycopy(fields, 0, kv, 4, fields.length);
        JsonObject order = api("appuser/addorder", kv).getAsJsonObject("pd");
        // The quoted price is copied in so callers can check it against what the app shows.
        order.add("money", quote.get("money"));
        return order;
    }

    protected static String md5(String text) {
        return com.brarelia.goodsapplication.app.utils.Md5.GetMD5Code(text);
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are bound and
        // visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Launches the activity an intent names, as the system would for a started intent. */
    protected Activity open(Intent intent) throws Exception {
        // The intent must name a component. An implicit one, such as the dial intent, has none.
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Opens SplashActivity, lets its 2-second delay pass and returns the class name of the screen it routes to. */
    protected String splash() throws Exception {
        launch(SplashActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return waitForStart("splash routing").getComponent().getClassName();
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The limit is 10 seconds of wall-clock time. Each round idles the main looper so
        // callbacks posted from other threads run, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    protected void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected Intent nextStarted() {
        // Each call removes one intent from the queue, and returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts an activity and returns its intent. */
    protected Intent waitForStart(String what) throws Exception {
        // An array lets the anonymous callable hand the intent back.
        final Intent[] started = new Intent[1];
        waitFor(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = nextStarted();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks and waits for the toast the screen answers with. */
    protected void tap(Activity a, int id, String toast) throws Exception {
        // The reset keeps an earlier toast with the same text from satisfying the wait.
        ShadowToast.reset();
        click(a, id);
        waitForToast(toast);
    }

    /** Sends a code from the screen's tv_send; returns the code the app got, as its presenter logs it. */
    protected String sendCode(Activity a) throws Exception {
        tap(a, R.id.tv_send, "发送成功");
        // The last entry under tag "TAG" is taken, so the send answer must be the newest log
        // there.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TAG");
        return new JsonParser().parse(logs.get(logs.size() - 1).msg).getAsJsonObject().getAsJsonObject("pd").get("code").getAsString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted on the main looper, but not answers still pending on
        // network threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
