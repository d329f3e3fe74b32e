/*
 * Looks up a driver's current position and reports it to an ISLocationView. doLoadResult posts the
 * token and the no argument to GetDrivireLocationURL, then returns at once. A JSON reply is mapped
 * onto SDriverLocationResponse through Gson and passed on with true. A network failure or
 * unparsable body gives false and null.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.net.UrlConstans;
import com.brarelia.goodsapplication.mvp.response.SDriverLocationResponse;
import com.brarelia.goodsapplication.mvp.view.ISLocationView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverLocationCompl implements IDriverLocationPresenter {
    ISLocationView isLocationView;

    public DriverLocationCompl(ISLocationView isLocationView) {
        this.isLocationView = isLocationView;
    }

    @Override
    public void doLoadResult(String apptoken, String no, Context context) {
        final PostMethod postMethod = new PostMethod(UrlConstans.GetDrivireLocationURL);
        postMethod.addParam("pingtai", "0");
        postMethod.addParam("apptoken", apptoken);
        // no is forwarded as given, and a fresh request is made on each call, with no caching of
        // earlier positions.
        postMethod.addParam("no", no);

        // params hold the session token, so only the URL is logged
        Log.e("params:", postMethod.getUrl());
        postMethod.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                isLocationView.onLoadResult(false, "服务器请求失败", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any HTTP status arrives here. Only a body that cannot be parsed as JSON
                    // takes the failure path.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.e("TAG", jsonObject.toString());
                    Gson gson = new Gson();
                    // Gson keeps only the keys that SDriverLocationResponse declares.
                    SDriverLocationResponse sDriverLocationResponse = gson.fromJson(jsonObject.toString(), SDriverLocationResponse.class);
                    isLocationView.onLoadResult(true, "请求成功", sDriverLocationResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    isLocationView.onLoadResult(false, "服务器请求失败", null);
                }

            }
        });
    }
}
