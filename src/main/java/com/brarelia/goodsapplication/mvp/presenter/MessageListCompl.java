/*
 * Loads one page from the newslist endpoint for a token and passes the parsed MsgResponse to the
 * IMsgeView kept from the constructor. doSendMessage posts the token, page size and page number
 * asynchronously. The callback calls onLoadResult with true when a reply parses, or with false and
 * null when the request or parsing fails.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.response.MsgResponse;
import com.brarelia.goodsapplication.mvp.view.IMsgeView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListCompl implements IMessagePresenter {
    IMsgeView iMsgeView;
    public MessageListCompl(IMsgeView iMsgeView){
        this.iMsgeView = iMsgeView;
    }

    @Override
    public void doSendMessage(String pingtai, String apptoken, String pageSize, String currentPage, Context context) {
        PostMethod method = new PostMethod("http://www.cargo-service.example/freight/appuser/newslist");
        method.addParam("pingtai", "0");
        // pageSize and currentPage are forwarded as strings without parsing, so their format and
        // range are up to the caller.
        method.addParam("apptoken", apptoken);
        method.addParam("pageSize", pageSize);
        method.addParam("currentPage", currentPage);
        Log.e("params:", method.getUrl());
        method.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iMsgeView.onLoadResult(false,"服务器请求失败",null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    // Logs the full reply, which helps when MsgResponse fields stay at their
                    // defaults because Gson found no matching names.
                    Log.e("TAG", result.toString());
                    Gson gson = new Gson();
                    MsgResponse msgResponse = gson.fromJson(result.toString(),MsgResponse.class);
                    iMsgeView.onLoadResult(true,"请求成功",msgResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A non-JSON reply is reported exactly like a network failure, so the view
                    // cannot tell the two apart.
                    iMsgeView.onLoadResult(false,"服务器请求失败",null);
                }
            }
        });
    }

}
