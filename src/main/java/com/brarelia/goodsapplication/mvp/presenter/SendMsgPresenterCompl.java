/*
 * Calls the sendsmscode endpoint for a phone number and reports to the IMsgView from the
 * constructor. doSendMessage posts the platform and phone asynchronously. The callback calls
 * onSendResult with true and a parsed SendMsgResponse, or with false and null.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.response.SendMsgResponse;
import com.brarelia.goodsapplication.mvp.view.IMsgView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMsgPresenterCompl implements IMsgPresenter {
    IMsgView iMsgView;
    public SendMsgPresenterCompl(IMsgView iMsgView){
        this.iMsgView = iMsgView;
    }

    @Override
    public void doSendMessage(String phone, Context context) {
        PostMethod method = new PostMethod("http://www.cargo-service.example/freight/appuser/sendsmscode");
        method.addParam("pingtai", "0");
        method.addParam("phone", phone);
        // The log line includes the parameter map, so the phone number appears in it along with
        // the URL.
        Log.e("params:", method.getUrl() + method.getParams().toString());
        method.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response arrived, so the view gets false and null.
                iMsgView.onSendResult(false,"服务器请求失败",null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    Log.e("TAG", result.toString());
                    Gson gson = new Gson();
                    SendMsgResponse sendMsgResponse = gson.fromJson(result.toString(),SendMsgResponse.class);
                    // True covers only parsing; HTTP error statuses also reach onResponse with a
                    // body.
                    iMsgView.onSendResult(true,"请求成功",sendMsgResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                    iMsgView.onSendResult(false,"服务器请求失败",null);
                }
            }
        });
    }
}
