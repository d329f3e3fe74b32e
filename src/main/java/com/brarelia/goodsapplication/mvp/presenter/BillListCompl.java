/*
 * Requests one page of the bill list and hands the result to an IBillView. doLoadResult posts the
 * token, flag and currentPage to BillListURL asynchronously and returns. On a network failure or a
 * non-JSON body the callbacks report false with null. Otherwise they report true with the body
 * mapped onto a BillResponse through Gson.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.net.UrlConstans;
import com.brarelia.goodsapplication.mvp.response.BillResponse;
import com.brarelia.goodsapplication.mvp.view.IBillView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BillListCompl implements IBillPresenter {
    IBillView iBillView;

    public BillListCompl(IBillView iBillView) {
        this.iBillView = iBillView;
    }

    @Override
    public void doLoadResult(String apptoken, String flag, String currentPage, Context context) {
        final PostMethod postMethod = new PostMethod(UrlConstans.BillListURL);
        postMethod.addParam("pingtai", "0");
        postMethod.addParam("apptoken", apptoken);
        postMethod.addParam("flag", flag);
        // flag and currentPage are forwarded as strings unchanged, with no range or emptiness
        // check here.
        postMethod.addParam("currentPage", currentPage);

        // params hold the session token, so only the URL is logged
        Log.e("params:", postMethod.getUrl());
        postMethod.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iBillView.onLoadResult(false, "服务器请求失败", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Parsing into a JSONObject first makes malformed text throw JSONException,
                    // which the catch below turns into a failure report.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.e("TAG", jsonObject.toString());
                    Gson gson = new Gson();
                    // The JSON is turned back into text and mapped by Gson. Keys that BillResponse
                    // does not declare are dropped, and absent keys leave its fields unset.
                    BillResponse billResponse = gson.fromJson(jsonObject.toString(), BillResponse.class);
                    iBillView.onLoadResult(true, "请求成功", billResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iBillView.onLoadResult(false, "服务器请求失败", null);
                }

            }
        });
    }
}
