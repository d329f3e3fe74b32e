// Stand-in for the app's backend server, which can't be had; in-memory.
// A JDK HttpServer on 127.0.0.1 that the app reaches as its HTTP proxy: requests name any host, the path
// under /freight/ picks the job (Backend). Every start has a fresh state.
package freightstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FreightServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String DOWNLOAD = "/freight/appdownload/download/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;

    private FreightServer(HttpServer http, ExecutorService pool, Backend backend) {
        this.http = http;
        this.pool = pool;
        this.backend = backend;
    }

    public static FreightServer start(int port) throws IOException {
        Backend backend = new Backend();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "freightstub");
            t.setDaemon(true);
            return t;
        });
        FreightServer s = new FreightServer(http, pool, backend);
        http.createContext("/", s::handle);
        http.setExecutor(pool);
        http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        FreightServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Freight backend stand-in listening on 127.0.0.1:" + s.port()
                + " (use it as the HTTP proxy; paths under /freight/)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null) path = "";
            if (path.startsWith(DOWNLOAD)) {
                byte[] f;
                synchronized (backend) {
                    f = backend.file(path.substring(DOWNLOAD.length()));
                }
                if (f == null) send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/octet-stream", f);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = new HashMap<>();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new HashMap<>();
            if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) multipart(body, ct, files);
            else form(new String(body, StandardCharsets.UTF_8), p);
            JsonObject out;
            int status = 200;
            synchronized (backend) {
                if (path.equals("/freight/appupload/upload")) out = backend.upload(files.get("img"));
                else if (path.startsWith("/freight/")) out = backend.call(path.substring("/freight/".length()), p);
                else out = Backend.res("04", "接口不存在");
            }
            if ("04".equals(out.get("result").getAsString())) status = 404;
            send(ex, status, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8",
                    GSON.toJson(Backend.res("99", "服务器内部错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** The file parts of a multipart body (OkHttp's unquoted {@code boundary=...}), by part name. */
    private static void multipart(byte[] body, String ct, Map<String, byte[]> files) {
        Matcher b = Pattern.compile("boundary=([^;\\s]+)").matcher(ct);
        if (!b.find()) return;
        String boundary = b.group(1);
        String all = new String(body, StandardCharsets.ISO_8859_1), sep = "--" + boundary;
        int i = all.indexOf(sep);
        while (i >= 0) {
            int start = i + sep.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf("\r\n" + sep, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            int h = part.indexOf("\r\n\r\n");
            if (h >= 0) {
                String head = part.substring(0, h), data = part.substring(h + 4);
                String name = attr(head, "name");
                if (name != null && attr(head, "filename") != null) files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
            }
            i = next + 2;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
