/*
 * Loads a page of tasks near a position from the tasklist endpoint and hands the parsed
 * DOrderResponse to the ITaskListView from the constructor. doOrderLoad posts the token, page and
 * coordinates asynchronously. The callback calls onLoadResult with true and the object, or with
 * false and null.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.response.DOrderResponse;
import com.brarelia.goodsapplication.mvp.view.ITaskListView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListCompl implements IDorderPresenter {
    ITaskListView iTaskListView;
    public OrderListCompl(ITaskListView iTaskListView){
        this.iTaskListView = iTaskListView;
    }

    @Override
    public void doOrderLoad(String pingtai, String apptoken, String currentPage, String lat, String lng, Context context) {
        PostMethod method = new PostMethod("http://www.cargo-service.example/freight/appuser/tasklist");
        method.addParam("pingtai", "0");
        method.addParam("apptoken", apptoken);
        method.addParam("currentPage", currentPage);
        // lat and lng go out as the caller formatted them, for example "31.23" and "121.47";
        // nothing here parses or range-checks them.
        method.addParam("lat", lat);
        method.addParam("lng", lng);


        Log.e("params:", method.getUrl());
        method.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs when no response arrived, so there is no body and the view gets null.
                iTaskListView.onLoadResult(false,"服务器请求失败",null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    Log.e("TAG", result.toString());
                    Gson gson = new Gson();
                    DOrderResponse orderResponse = gson.fromJson(result.toString(),DOrderResponse.class);
                    iTaskListView.onLoadResult(true,"请求成功",orderResponse);

                } catch (JSONException e) {
                    // Reached only for a reply that is not a JSON object; it uses the same failure
                    // message as a network error.
                    e.printStackTrace();
                    iTaskListView.onLoadResult(false,"服务器请求失败",null);
                }
            }
        });
    }
}
