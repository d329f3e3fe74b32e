// Stand-in for the app's backend server, which can't be had; in-memory.
// The state of one server start and the logic of every /freight/ path (see FreightServer for the HTTP side).
package freightstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Backend {
    static final String[] DRIVER = {"nickname", "type", "color", "tid", "carno", "city", "idcard", "cname", "cphone",
            "runimg", "carface", "driveimg", "idcarddownimg", "idcardupimg"};
    static final String[] ORDER = {"startname", "startphone", "usetm", "startaddr", "startaddrx",
            "endaddr", "endaddrx", "startlat", "startlng", "endlat", "endlng", "extraneed", "remark"};

    static final class Account {
        String phone, type, pwd, status;
        long cents;
        Double lat, lng;
        final Map<String, String> info = new HashMap<>();
        final List<JsonObject> msgs = new ArrayList<>(), bills = new ArrayList<>(), tickets = new ArrayList<>();
        String get(String k) { String v = info.get(k); return v == null ? "" : v; }
    }

    static final class Order {
        String id, no, status;
        Account user, driver;
        long cents;
        String distance;
        final Map<String, String> fields = new HashMap<>();
    }

    static final class Quote {
        String id;
        Account user;
        long cents;
        String distance;
        final Map<String, String> at = new HashMap<>();
    }

    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        Refusal(String code, String msg) { super(msg); this.code = code; }
    }

    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Account> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Quote> quotes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final JsonObject seed;
    final SecureRandom rnd = new SecureRandom();
    int seq, orderSeq;

    Backend() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json missing beside freightstub.Backend");
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("types")) {
            JsonObject t = e.getAsJsonObject();
            try (InputStream in = Backend.class.getResourceAsStream(t.get("logo").getAsString())) {
                if (in == null) throw new IOException("logo missing: " + t.get("logo").getAsString());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                t.addProperty("logo", store(out.toByteArray()));
            }
        }
    }

    String store(byte[] bytes) {
        String id = token();
        files.put(id, bytes);
        return id;
    }

    byte[] file(String id) { return files.get(id); }

    JsonObject upload(byte[] img) {
        if (img == null || img.length == 0) return res("02", "请选择要上传的图片");
        JsonObject r = res("01", "上传成功"), pd = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add(store(img));
        pd.add("files", ids);
        r.add("pd", pd);
        return r;
    }

    JsonObject call(String path, Map<String, String> p) {
        try {
            return route(path, p);
        } catch (Refusal r) {
            return res(r.code, r.getMessage());
        }
    }

    private JsonObject route(String path, Map<String, String> p) {
        Account me;
        Order o;
        JsonObject r;
        switch (path) {
            case "appuser/sendsmscode": {
                String phone = phone(p.get("phone"));
                String code = String.format(Locale.ROOT, "%06d", rnd.nextInt(1000000));
                codes.put(phone, code);
                return withPd(ok("验证码已发送"), obj("code", code));
            }
            case "appuser/regist": {
                String phone = phone(p.get("phone")), type = p.get("usertype");
                checkCode(phone, p.get("code"));
                if (!"0".equals(type) && !"1".equals(type)) throw refuse("用户类型有误");
                if (empty(p.get("password"))) throw refuse("请输入密码");
                if (accounts.containsKey(phone + "/" + type)) throw refuse("该手机号已注册");
                Account a = new Account();
                a.phone = phone; a.type = type; a.pwd = p.get("password"); a.status = "0".equals(type) ? "1" : "3";
                accounts.put(phone + "/" + type, a);
                return ok("注册成功");
            }
            case "appuser/login": {
                Account a = accounts.get(p.get("phone") + "/" + p.get("usertype"));
                if (a == null || empty(p.get("password")) || !a.pwd.equalsIgnoreCase(p.get("password")))
                    throw refuse("账号或密码错误");
                String t = token();
                sessions.put(t, a);
                return withPd(ok("登录成功"), user(a, t));
            }
            case "appuser/loginByToken":
                me = me(p);
                return withPd(ok("登录成功"), user(me, p.get("apptoken")));
            case "appuser/logout":
                me(p);
                sessions.remove(p.get("apptoken"));
                return ok("已退出登录");
            case "appuser/loginpwd": {
                String phone = phone(p.get("phone"));
                checkCode(phone, p.get("code"));
                if (empty(p.get("password"))) throw refuse("请输入新密码");
                boolean any = false;
                for (Account a : accounts.values()) if (a.phone.equals(phone)) { a.pwd = p.get("password"); any = true; }
                if (!any) throw refuse("该手机号未注册");
                return ok("密码已重置");
            }
            case "appuser/changephone": {
                me = me(p);
                String phone = phone(p.get("phone"));
                checkCode(phone, p.get("code"));
                Account other = accounts.get(phone + "/" + me.type);
                if (other != null && other != me) throw refuse("该手机号已被其他账号使用");
                accounts.remove(me.phone + "/" + me.type);
                me.phone = phone;
                accounts.put(phone + "/" + me.type, me);
                return ok("手机号已更换");
            }
            case "appuser/modifyinfo": {
                me = me(p);
                for (String k : DRIVER) if (!empty(p.get(k))) me.info.put(k, p.get(k));
                if ("1".equals(me.type) && ("3".equals(me.status) || "2".equals(me.status))) {
                    boolean all = true;
                    for (String k : DRIVER) all &= !me.get(k).isEmpty();
                    if (all) me.status = "0";
                }
                return ok("修改成功");
            }
            case "stub/review": {
                Account a = accounts.get(p.get("phone") + "/1");
                String pass = p.get("pass");
                if (a == null) throw refuse("司机不存在");
                if (!"0".equals(a.status)) throw refuse("该司机不在审核中");
                if (!"1".equals(pass) && !"2".equals(pass)) throw refuse("审核结果有误");
                a.status = pass;
                if ("1".equals(pass)) msg(a, "审核通过", "您的司机资料已审核通过,现在可以接单了");
                else msg(a, "审核未通过", "您的司机资料未通过审核,请修改后重新提交");
                return ok("审核完成");
            }
            case "appuser/appVersion":
                return withPd(ok("获取成功"), obj("version", System.getProperty("stub.appVersion", "1.0"),
                        "url", "http://www.cargo-host.example/freight/appdownload/freight.apk"));
            case "appuser/citylist": {
                r = ok("获取成功");
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("cities")) list.add(pick(e.getAsJsonObject(), "name"));
                r.add("list", list);
                return r;
            }
            case "appuser/ctypelist": {
                me(p);
                r = ok("获取成功");
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("types")) list.add(pick(e.getAsJsonObject(), "id", "name"));
                r.add("list", list);
                return r;
            }
            case "appuser/cartypelist": {
                me(p);
                JsonObject city = null;
                for (JsonElement e : seed.getAsJsonArray("cities"))
                    if (e.getAsJsonObject().get("name").getAsString().equals(p.get("city"))) city = e.getAsJsonObject();
                r = ok("获取成功");
                JsonArray list = new JsonArray();
                if (city != null) for (JsonElement e : seed.getAsJsonArray("types")) {
                    JsonObject t = e.getAsJsonObject();
                    String id = t.get("id").getAsString();
                    if (city.getAsJsonObject("fees").has(id) && (empty(p.get("tid")) || id.equals(p.get("tid"))))
                        list.add(pick(t, "id", "name", "zaizhong", "guige", "logo"));
                }
                r.add("list", list);
                return r;
            }
            case "appuser/needlist": {
                r = ok("获取成功");
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("needs")) list.add(pick(e.getAsJsonObject(), "id", "name", "money"));
                r.add("list", list);
                return r;
            }
            case "appuser/charges": {
                JsonObject city = nearestCity(num(p, "lat"), num(p, "lng"));
                r = ok("获取成功");
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> e : city.getAsJsonObject("fees").entrySet()) {
                    JsonObject row = e.getValue().getAsJsonObject().deepCopy();
                    row.addProperty("name", type(e.getKey()).get("name").getAsString());
                    list.add(row);
                }
                r.add("list", list);
                return r;
            }
            case "appuser/pricelist":
                return priceList(me(p), p);
            case "appuser/addorder": {
                me = me(p);
                Quote q = quotes.get(p.get("pid"));
                if (q == null || q.user != me) throw refuse("请先计算运费");
                quotes.remove(q.id);
                o = new Order();
                o.id = String.valueOf(++orderSeq);
                o.no = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", orderSeq);
                o.status = "1";
                o.user = me;
                o.cents = q.cents;
                o.distance = q.distance;
                for (String k : ORDER) o.fields.put(k, empty(p.get(k)) ? q.at.getOrDefault(k, "") : p.get(k));
                orders.add(0, o);
                return withPd(ok("下单成功"), obj("id", o.id, "no", o.no));
            }
            case "appuser/uorderlist": {
                me = me(p);
                String flag = p.getOrDefault("flag", "");
                List<String> st = "0".equals(flag) ? Arrays.asList("0", "1", "2", "8") : "1".equals(flag) ? Arrays.asList("3")
                        : "2".equals(flag) ? Arrays.asList("4", "5", "6", "7") : null;
                List<JsonObject> rows = new ArrayList<>();
                for (Order x : orders) if (x.user == me && (st == null || st.contains(x.status))) rows.add(row(x, x.distance));
                return page(p, rows);
            }
            case "appuser/ucancel":
                me = me(p);
                o = find(p, me, null);
                if (!"1".equals(o.status) && !"2".equals(o.status)) throw refuse("该订单当前不能取消");
                o.status = "4";
                if (o.driver != null) msg(o.driver, "订单已取消", "订单" + o.no + "已被货主取消" + why(p.get("reason")));
                return ok("订单已取消");
            case "appuser/getDriverPosition": {
                me = me(p);
                o = null;
                for (Order x : orders) if (x.no.equals(p.get("no")) && (x.user == me || x.driver == me)) o = x;
                if (o == null) throw refuse("订单不存在");
                if ("3".equals(o.status)) return res("35", "订单已完成");
                if (!"2".equals(o.status) && !"8".equals(o.status)) throw refuse("正在派单");
                Account d = o.driver;
                r = ok("获取成功");
                r.add("info", obj("lat", d.lat != null ? String.valueOf(d.lat) : "",
                        "lng", d.lng != null ? String.valueOf(d.lng) : "",
                        "snickname", d.get("nickname"), "cartype", d.get("type"), "carno", d.get("carno"), "sface", ""));
                return r;
            }
            case "appuser/tasklist": {
                me = me(p);
                Double lat = dbl(p.get("lat")), lng = dbl(p.get("lng"));
                if (lat == null || lng == null) { lat = me.lat; lng = me.lng; }
                List<Object[]> found = new ArrayList<>();
                for (Order x : orders) if ("1".equals(x.status)) {
                    Double sl = dbl(x.fields.get("startlat")), sg = dbl(x.fields.get("startlng"));
                    double d = lat == null || sl == null || sg == null ? -1 : km(lat, lng, sl, sg);
                    found.add(new Object[]{x, d});
                }
                if (lat != null) found.sort((a, b) -> Double.compare((Double) a[1], (Double) b[1]));
                List<JsonObject> rows = new ArrayList<>();
                for (Object[] f : found)
                    rows.add(row((Order) f[0], (Double) f[1] < 0 ? ((Order) f[0]).distance : fmt1((Double) f[1])));
                return page(p, rows);
            }
            case "appuser/sgetorder":
                me = me(p);
                if (!"1".equals(me.type)) throw refuse("只有司机可以接单");
                if ("3".equals(me.status)) throw refuse("请先完善司机资料,审核通过后才能接单");
                if ("0".equals(me.status)) throw refuse("您的资料正在审核中,审核通过后才能接单");
                if (!"1".equals(me.status)) throw refuse("您的资料未通过审核,不能接单");
                o = null;
                for (Order x : orders) if (x.id.equals(p.get("id"))) o = x;
                if (o == null) throw refuse("订单不存在");
                if (!"1".equals(o.status)) throw refuse("订单已被抢");
                o.status = "2";
                o.driver = me;
                return ok("抢单成功");
            case "appuser/sorderlist": {
                me = me(p);
                String flag = p.getOrDefault("flag", "");
                List<String> st = "1".equals(flag) ? Arrays.asList("2", "8") : "2".equals(flag) ? Arrays.asList("3") : null;
                List<JsonObject> rows = new ArrayList<>();
                for (Order x : orders) if (x.driver == me && (st == null || st.contains(x.status))) rows.add(row(x, x.distance));
                return page(p, rows);
            }
            case "appuser/loadGoods":
                o = find(p, null, me = me(p));
                if (!"2".equals(o.status)) throw refuse("该订单当前不能装货");
                o.status = "8";
                return ok("已装货");
            case "appuser/completeOrder":
                o = find(p, null, me = me(p));
                if (!"8".equals(o.status)) throw refuse("该订单当前不能完成");
                o.status = "3";
                me.cents += o.cents;
                bill(me, "订单收入", o.cents, "1");
                msg(me, "订单已完成", "订单" + o.no + "已完成,收入" + money(o.cents) + "元已存入您的账户");
                return ok("订单已完成");
            case "appuser/scancel":
                o = find(p, null, me = me(p));
                if (!"2".equals(o.status)) throw refuse("该订单当前不能取消");
                o.status = "7";
                return ok("订单已取消");
            case "appuser/updateDriverPosition":
                me = me(p);
                me.lat = num(p, "lat");
                me.lng = num(p, "lng");
                return ok("位置已更新");
            case "appuser/myaccount":
                me = me(p);
                return withPd(ok("获取成功"), obj("account", money(me.cents)));
            case "appuser/defund": {
                me = me(p);
                long c;
                try {
                    c = new BigDecimal(p.getOrDefault("money", "").trim()).movePointRight(2).longValueExact();
                } catch (RuntimeException e) {
                    throw refuse("请输入正确的提现金额");
                }
                if (empty(p.get("cardno"))) throw refuse("请输入银行卡号");
                if (c <= 0) throw refuse("提现金额必须大于0");
                if (c > me.cents) throw refuse("提现金额超出账户余额");
                me.cents -= c;
                bill(me, "提现", c, "2");
                String card = p.get("cardno").trim();
                msg(me, "提现申请已受理", "提现" + money(c) + "元到尾号" + card.substring(Math.max(0, card.length() - 4)) + "的银行卡");
                return ok("提现成功");
            }
            case "appuser/billlist": {
                me = me(p);
                String flag = p.getOrDefault("flag", "0");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject b : me.bills)
                    if (!"1".equals(flag) && !"2".equals(flag) || flag.equals(b.get("type").getAsString())) rows.add(b);
                return page(p, rows);
            }
            case "appuser/newslist":
                return page(p, me(p).msgs);
            case "appuser/ticketlist": {
                me(p);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("tickets")) rows.add(e.getAsJsonObject());
                return page(p, rows);
            }
            case "appuser/getticket":
                me = me(p);
                for (JsonElement e : seed.getAsJsonArray("tickets")) {
                    if (!e.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) continue;
                    if (me.tickets.contains(e.getAsJsonObject())) throw refuse("您已领取过该优惠券");
                    me.tickets.add(0, e.getAsJsonObject());
                    return ok("领取成功");
                }
                throw refuse("优惠券不存在");
            case "appuser/myTickets":
                return page(p, me(p).tickets);
            default:
                return res("04", "接口不存在");
        }
    }

    private JsonObject priceList(Account me, Map<String, String> p) {
        double sl = num(p, "startlat"), sg = num(p, "startlng"), el = num(p, "endlat"), eg = num(p, "endlng");
        String tid = p.getOrDefault("tid", "");
        JsonObject city = nearestCity(sl, sg), fee = city.getAsJsonObject("fees").getAsJsonObject(tid);
        if (fee == null) throw refuse(city.get("name").getAsString() + "暂无该车型");
        double km = Math.round(km(sl, sg, el, eg) * 10) / 10.0;
        long start = cents(fee.get("startmoney").getAsString());
        long dist = Math.round(Math.max(0, km - Double.parseDouble(fee.get("startkm").getAsString()))
                * Double.parseDouble(fee.get("kmmoney").getAsString()) * 100);
        long need = 0;
        for (String nid : p.getOrDefault("nid", "").split(",")) {
            if (nid.trim().isEmpty()) continue;
            JsonObject n = null;
            for (JsonElement e : seed.getAsJsonArray("needs"))
                if (e.getAsJsonObject().get("id").getAsString().equals(nid.trim())) n = e.getAsJsonObject();
            if (n == null) throw refuse("额外需求有误");
            need += cents(n.get("money").getAsString());
        }
        Quote q = new Quote();
        q.id = String.valueOf(++seq);
        q.user = me;
        q.cents = start + dist + need;
        q.distance = fmt1(km);
        for (String k : new String[]{"startlat", "startlng", "endlat", "endlng"}) q.at.put(k, p.get(k).trim());
        quotes.put(q.id, q);
        return withPd(ok("获取成功"), obj("id", q.id, "distance", q.distance, "startmoney", money(start),
                "distancemoney", money(dist), "needmoney", money(need), "money", money(q.cents)));
    }

    private Order find(Map<String, String> p, Account user, Account driver) {
        String id = p.get("id"), no = p.get("no");
        for (Order x : orders)
            if ((!empty(id) ? x.id.equals(id) : x.no.equals(no)) && (user == null || x.user == user) && (driver == null || x.driver == driver))
                return x;
        throw refuse("订单不存在");
    }

    private JsonObject row(Order o, String distance) {
        JsonObject r = obj("id", o.id, "no", o.no, "status", o.status);
        for (String k : ORDER) r.addProperty(k, o.fields.get(k));
        r.addProperty("money", money(o.cents));
        r.addProperty("distance", distance);
        if (o.driver != null) {
            r.addProperty("carno", o.driver.get("carno"));
            r.addProperty("sphone", o.driver.phone);
            r.addProperty("face", ""); // nothing stores a face, but the app reads this field (and getDriverPosition's sface)
        }
        return r;
    }

    private JsonObject page(Map<String, String> p, List<JsonObject> rows) {
        int size = Math.max(1, intOr(p.get("pageSize"), 10)), cur = intOr(p.get("currentPage"), 1);
        int total = Math.max(1, (rows.size() + size - 1) / size), from = Math.max(0, (cur - 1) * size);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) list.add(rows.get(i));
        JsonObject r = withPd(ok("获取成功"), obj("totalpage", String.valueOf(total), "currentPage", String.valueOf(cur)));
        r.add("list", list);
        return r;
    }

    private Account me(Map<String, String> p) {
        Account a = p.get("apptoken") == null ? null : sessions.get(p.get("apptoken"));
        if (a == null) throw new Refusal("09", "登录已失效,请重新登录");
        return a;
    }

    private void checkCode(String phone, String code) {
        if (empty(code) || !code.trim().equals(codes.get(phone))) throw refuse("验证码错误");
    }

    private JsonObject nearestCity(double lat, double lng) {
        JsonObject best = null;
        double bd = Double.MAX_VALUE;
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            double d = km(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble());
            if (d < bd) { bd = d; best = c; }
        }
        return best;
    }

    private JsonObject type(String id) {
        for (JsonElement e : seed.getAsJsonArray("types"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private void msg(Account a, String title, String content) {
        a.msgs.add(0, obj("title", title, "content", content, "crttm", now(), "face", ""));
    }

    private void bill(Account a, String title, long c, String type) {
        a.bills.add(0, obj("title", title, "money", money(c), "crttm", now(), "type", type));
    }

    private JsonObject user(Account a, String token) {
        return obj("apptoken", token, "usertype", a.type, "status", a.status, "phone", a.phone,
                "nickname", a.get("nickname"));
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dl = Math.toRadians(lat2 - lat1), dg = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dl / 2) * Math.sin(dl / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dg / 2) * Math.sin(dg / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static String phone(String s) {
        if (s == null || !s.trim().matches("\\d{11}")) throw refuse("请输入正确的11位手机号");
        return s.trim();
    }

    private static double num(Map<String, String> p, String k) {
        Double d = dbl(p.get(k));
        if (d == null) throw refuse("参数有误: " + k);
        return d;
    }

    private static Double dbl(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int intOr(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static long cents(String s) { return new BigDecimal(s).movePointRight(2).longValue(); }

    private static String money(long c) { return BigDecimal.valueOf(c, 2).toPlainString(); }

    private static String fmt1(double d) { return String.format(Locale.ROOT, "%.1f", d); }

    private static String why(String reason) { return empty(reason) ? "" : ",原因:" + reason; }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()); }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    private String token() {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static Refusal refuse(String msg) { return new Refusal("02", msg); }

    static JsonObject res(String code, String msg) { return obj("result", code, "msg", msg); }

    private static JsonObject ok(String msg) { return res("01", msg); }

    private static JsonObject withPd(JsonObject r, JsonObject pd) {
        r.add("pd", pd);
        return r;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.get(k));
        return o;
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }
}
