/*
 * Calls the getticket endpoint for one ticket id and reports to the IBasicView from the
 * constructor. doLoading posts the token and id asynchronously. The callback parses a JSON reply
 * into a BasicResponse and calls onLoadResult with true, or with false and null when the request
 * or parsing fails.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.response.BasicResponse;
import com.brarelia.goodsapplication.mvp.view.IBasicView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketGetPresenterCompl implements IGetTicketPresenter {
    IBasicView iBasicView;
    public TicketGetPresenterCompl(IBasicView iBasicView){
        this.iBasicView = iBasicView;
    }

    @Override
    public void doLoading(String pingtai, String apptoken, String id, Context context) {
        PostMethod method = new PostMethod("http://www.cargo-service.example/freight/appuser/getticket");
        method.addParam("pingtai", "0");
        method.addParam("apptoken", apptoken);
        // id is sent exactly as given, with no check for null or empty.
        method.addParam("id", id);
        Log.e("params:", method.getUrl());
        method.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iBasicView.onLoadResult(false,"服务器请求失败",null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body that is not a JSON object throws JSONException and goes to the catch.
                    // Reading the body consumes it, so the text is reused from result.
                    JSONObject result = new JSONObject(response.body().string());
                    Log.e("TAG", result.toString());
                    Gson gson = new Gson();
                    BasicResponse basicResponse = gson.fromJson(result.toString(),BasicResponse.class);
                    // True means only that the reply parsed; it does not depend on any field of
                    // basicResponse.
                    iBasicView.onLoadResult(true,"请求成功",basicResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                    iBasicView.onLoadResult(false,"服务器请求失败",null);
                }
            }
        });
    }



}
