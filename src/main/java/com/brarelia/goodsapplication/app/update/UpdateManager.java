/*
 * Runs one version check: it posts to the version endpoint, compares the returned version with the
 * installed one, and reports the outcome on the main thread. OkHttp calls back on its own thread,
 * so every outcome, success or failure, goes through show(), which posts to a main-looper Handler.
 * A message string becomes a toast. A null message means a newer version was found, and an
 * AlertDialog offers to open its download URL.
 */
package com.brarelia.goodsapplication.app.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brarelia.goodsapplication.app.base.BaseActivity;
import com.brarelia.goodsapplication.mvp.net.UrlConstans;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Asks the server for the latest version; a newer one than the app's is offered for download.
 */
public class UpdateManager {
    /**
     * The context for the toast, the AlertDialog and startActivity.
     */
    private final Context context;
    /**
     * Bound to the main looper so that show() can be called from OkHttp's threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void checkUpdate(String url) {
        PostMethod method = new PostMethod(UrlConstans.APPPVersionURL);
        method.addParam("pingtai", "0");
        method.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show("服务器请求失败", null, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    // Only a result of "01" counts as success; any other value has its msg shown
                    // as a toast.
                    if (!"01".equals(result.optString("result"))) {
                        show(result.optString("msg"), null, null);
                        return;
                    }
                    JSONObject pd = result.getJSONObject("pd");
                    String version = pd.optString("version");
                    // Offers the download only when the server's version is strictly greater; for
                    // example "1.2.10" against "1.2.9" gives 10 − 9 = 1 > 0.
                    if (compareVersion(version, BaseActivity.softVersion(context)) > 0) {
                        show(null, version, pd.optString("url"));
                    } else {
                        show("当前已是最新版本", null, null);
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a missing pd object (getJSONObject throws), is reported
                    // as a request failure.
                    show("服务器请求失败", null, null);
                }
            }
        });
    }

    // compares dotted version names part by part as numbers
    private static int compareVersion(String a, String b) {
        // Splits on literal dots; the shorter name counts its missing parts as 0, so "1.2" equals
        // "1.2.0".
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // The first part that differs decides, and the difference is the result; "2.0" against
            // "1.9" returns 1 at the first part.
            int diff = part(x, i) - part(y, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            // Parts are trimmed, and a part that isn't an integer counts as 0.
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void show(final String msg, final String version, final String downloadUrl) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A non-null message takes priority: it is shown as a toast and nothing else
                // happens. version and downloadUrl are used only when msg is null.
                if (msg != null) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                new AlertDialog.Builder(context)
                        .setTitle("发现新版本 v" + version)
                        .setMessage("是否下载新版本?")
                        .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the download URL with ACTION_VIEW in whichever app handles
                                // it.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }
}
