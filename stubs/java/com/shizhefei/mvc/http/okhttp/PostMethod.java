// Stand-in for shizhefei's MVCHelper OkHttp PostMethod, which ships only as an Android AAR that Maven
// cannot put on a classpath.
package com.shizhefei.mvc.http.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A form POST (UTF-8) of the added params through one shared OkHttpClient, CLIENT (the Glide
 * stand-in's image loads use it too).
 * The client keeps OkHttp's default proxy selection, so http.proxyHost/http.proxyPort send every host
 * to a stub server. Its worker threads are daemons, so a pending call never keeps the JVM alive.
 */
public class PostMethod {
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .dispatcher(new Dispatcher(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "PostMethod");
                    t.setDaemon(true);
                    return t;
                }
            })))
            .build();

    private final String url;
    final Map<String, String> params = new LinkedHashMap<>();

    public PostMethod(String url) {
        this.url = url;
    }

    /** Adds a form field; a null value is left out. */
    public PostMethod addParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    RequestBody buildBody() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return body.build();
    }

    /** Sends the request; the callback runs on an OkHttp worker thread. */
    public void executeAsync(Callback callback) {
        CLIENT.newCall(new Request.Builder().url(url).post(buildBody()).build()).enqueue(callback);
    }
}
