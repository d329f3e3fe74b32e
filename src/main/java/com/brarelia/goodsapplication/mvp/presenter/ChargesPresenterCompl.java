/*
 * Asks the server for charges at a given position and delivers them to an IChargesView.
 * doLoadCharges posts the fixed platform flag with lat and lng to ChargesURL, then returns before
 * any reply. The callbacks pass a Gson-mapped ChargesResponse with true when the body is JSON.
 * They pass false with null on a network failure or a parse error.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.net.UrlConstans;
import com.brarelia.goodsapplication.mvp.response.ChargesResponse;
import com.brarelia.goodsapplication.mvp.view.IChargesView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargesPresenterCompl implements IChargesPresenter {
    IChargesView iChargesView;

    public ChargesPresenterCompl(IChargesView iChargesView) {
        this.iChargesView = iChargesView;
    }

    @Override
    public void doLoadCharges(String pingtai, String lat, String lng, Context context) {
        final PostMethod postMethod = new PostMethod(UrlConstans.ChargesURL);
        // No session token is sent with this request, only the flag and the two coordinates.
        postMethod.addParam("pingtai", "0");
        postMethod.addParam("lat", lat);
        postMethod.addParam("lng", lng);
        // With no token among the params, the full parameter map is logged after the URL.
        Log.e("params:", postMethod.getUrl() + postMethod.getParams().toString());
        postMethod.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iChargesView.onLoadResult(false, "服务器请求失败", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body that is not JSON throws JSONException and goes to the failure report
                    // below.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.e("TAG", jsonObject.toString());
                    Gson gson = new Gson();
                    // Gson fills ChargesResponse from the re-serialised text, leaving fields unset
                    // when their keys are absent.
                    ChargesResponse chargesResponse = gson.fromJson(jsonObject.toString(), ChargesResponse.class);
                    iChargesView.onLoadResult(true, "请求成功", chargesResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iChargesView.onLoadResult(false, "服务器请求失败", null);
                }

            }
        });
    }
}
