/*
 * Fetches the list of car models for a session token and passes it to an ICarTypeListView.
 * doCarList posts only the platform flag and the token to CarTypeListURL, then returns before the
 * reply arrives. The callbacks report a Gson-mapped CarTypeListResponse when the body is JSON.
 * They report false with null on a network failure or unparsable text.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.net.UrlConstans;
import com.brarelia.goodsapplication.mvp.response.CarTypeListResponse;
import com.brarelia.goodsapplication.mvp.view.ICarTypeListView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CarTypeListPresenterCompl implements ICarTypeListPresenter {
    ICarTypeListView iCarTypeListView;

    public CarTypeListPresenterCompl(ICarTypeListView iCarTypeListView) {
        this.iCarTypeListView = iCarTypeListView;
    }

    /**
     * Unlike the method of the same name in CarTypePresenterCompl, this one sends no city or tid,
     * so the request is not scoped to either.
     */
    @Override
    public void doCarList(String apptoken, Context context) {
        final PostMethod postMethod = new PostMethod(UrlConstans.CarTypeListURL);
        postMethod.addParam("pingtai", "0");
        postMethod.addParam("apptoken", apptoken);

        // params hold the session token, so only the URL is logged
        Log.e("params:", postMethod.getUrl());
        postMethod.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iCarTypeListView.onLoadCarResult(false, "服务器请求失败", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Malformed text throws JSONException here, before Gson runs, and the catch
                    // reports it as a failure.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.e("TAG", jsonObject.toString());
                    Gson gson = new Gson();
                    // Gson maps only the keys that CarTypeListResponse declares and ignores the
                    // rest.
                    CarTypeListResponse carTypeListResponse = gson.fromJson(jsonObject.toString(), CarTypeListResponse.class);
                    iCarTypeListView.onLoadCarResult(true, "请求成功", carTypeListResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iCarTypeListView.onLoadCarResult(false, "服务器请求失败", null);
                }

            }
        });
    }
}
