/*
 * Requests prices for a route from the pricelist endpoint and passes the parsed PriceHomeResponse
 * to the IPriceLoadView from the constructor. doLoadData posts the token, tid, start and end
 * coordinates and an optional nid asynchronously. The callback calls onLoadResult with true and
 * the object, or with false and null on failure.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.response.PriceHomeResponse;
import com.brarelia.goodsapplication.mvp.view.IPriceLoadView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceHomePresenterCompl implements IPriceDetailPresenter     {
    IPriceLoadView iPriceLoadView;
    public PriceHomePresenterCompl(IPriceLoadView iPriceLoadView){
        this.iPriceLoadView = iPriceLoadView;
    }
    @Override
    public void doLoadData( String apptoken, String tid, String startlat, String startlng, String endlat, String endlng, String nid, Context context ) {
        PostMethod method = new PostMethod("http://www.cargo-service.example/freight/appuser/pricelist");
        method.addParam("pingtai", "0");
        method.addParam("apptoken", apptoken);
        method.addParam("tid", tid);
        method.addParam("startlat", startlat);
        method.addParam("startlng", startlng);
        method.addParam("endlat", endlat);
        method.addParam("endlng", endlng);
        // TextUtils.isEmpty is true for both null and "", so either one leaves nid out and the
        // request carries seven fields; a value such as "5" makes it eight.
        if (!TextUtils.isEmpty(nid)){
            method.addParam("nid", nid);
        }

        Log.e("params:", method.getUrl());
        method.executeAsync(new Callback() {
            @Override
            public void onFailure( Call call, IOException e ) {
                // No response arrived, so the view gets false and null.
                iPriceLoadView.onLoadResult(false,"服务器请求失败",null);
            }

            @Override
            public void onResponse( Call call, Response response ) throws IOException {
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    Log.e("TAG", result.toString());
                    Gson gson = new Gson();
                    PriceHomeResponse priceHomeResponse = gson.fromJson(result.toString(),PriceHomeResponse.class);
                    // True reflects only that the reply parsed; HTTP error statuses also reach
                    // onResponse.
                    iPriceLoadView.onLoadResult(true,"请求成功",priceHomeResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                    iPriceLoadView.onLoadResult(false,"服务器请求失败",null);
                }
            }
        });
    }
}
