/*
 * Submits a cash-out request for an amount and a card number and reports the reply to an
 * IBasicView. doLoadResult posts the token, money and cardno to DriverToCash asynchronously and
 * returns before any answer. A JSON reply is mapped onto BasicResponse and passed on with true. A
 * network failure or non-JSON body gives false with null.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.net.UrlConstans;
import com.brarelia.goodsapplication.mvp.response.BasicResponse;
import com.brarelia.goodsapplication.mvp.view.IBasicView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverToCashCompl implements IToCashPresenter {
    IBasicView iBasicView;

    public DriverToCashCompl(IBasicView iBasicView) {
        this.iBasicView = iBasicView;
    }

    @Override
    public void doLoadResult(String pingtai, String apptoken, String money, String cardno, Context context) {
        final PostMethod postMethod = new PostMethod(UrlConstans.DriverToCash);
        postMethod.addParam("pingtai", "0");
        postMethod.addParam("apptoken", apptoken);
        // money and cardno are sent as the caller's strings, with no number formatting or range
        // check here.
        postMethod.addParam("money", money);
        postMethod.addParam("cardno", cardno);
        // params hold the session token and card number, so only the URL is logged
        Log.e("params:", postMethod.getUrl());
        postMethod.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iBasicView.onLoadResult(false, "服务器请求失败", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read whole. If it is not JSON, a JSONException leads to the
                    // failure report.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.e("TAG", jsonObject.toString());
                    Gson gson = new Gson();
                    BasicResponse basicResponse = gson.fromJson(jsonObject.toString(), BasicResponse.class);
                    // true only means a JSON body came back. Whether the server accepted the
                    // withdrawal must be read from the BasicResponse.
                    iBasicView.onLoadResult(true, "请求成功", basicResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iBasicView.onLoadResult(false, "服务器请求失败", null);
                }

            }
        });
    }
}
