/*
 * Fetches the car types for one city and tid and reports them to an ICarTypeView. doCarList posts
 * the token, city and tid to CarTypeURL asynchronously and returns at once. A JSON reply is mapped
 * onto a CarTypeResponse through Gson and passed on with true. A network failure or non-JSON text
 * gives false and null.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.net.UrlConstans;
import com.brarelia.goodsapplication.mvp.response.CarTypeResponse;
import com.brarelia.goodsapplication.mvp.view.ICarTypeView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CarTypePresenterCompl implements ICarTypePresenter {
    ICarTypeView iCarTypeView;

    public CarTypePresenterCompl(ICarTypeView iCarTypeView) {
        this.iCarTypeView = iCarTypeView;
    }

    @Override
    public void doCarList(String apptoken, String city, String tid, Context context) {
        final PostMethod postMethod = new PostMethod(UrlConstans.CarTypeURL);
        postMethod.addParam("pingtai", "0");
        postMethod.addParam("apptoken", apptoken);
        postMethod.addParam("city", city);
        // city and tid are forwarded unchanged, with no emptiness check before the request goes
        // out.
        postMethod.addParam("tid", tid);
        // params hold the session token, so only the URL is logged
        Log.e("params:", postMethod.getUrl());
        postMethod.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iCarTypeView.onLoadCarResult(false, "服务器请求失败", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any HTTP status arrives here, and only a body that fails to parse as JSON
                    // leads to the catch.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.e("TAG", jsonObject.toString());
                    Gson gson = new Gson();
                    // The text is mapped onto CarTypeResponse, so keys that class does not declare
                    // are lost.
                    CarTypeResponse carTypeResponse = gson.fromJson(jsonObject.toString(), CarTypeResponse.class);
                    iCarTypeView.onLoadCarResult(true, "请求成功", carTypeResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iCarTypeView.onLoadCarResult(false, "服务器请求失败", null);
                }

            }
        });
    }
}
