/*
 * Logs the session out on the server and tells an IExitView the outcome. doExit posts the platform
 * flag and the token to ExitURL, then returns at once. A JSON reply is mapped through Gson and
 * passed on with true. A network failure or non-JSON body gives false and null.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.net.UrlConstans;
import com.brarelia.goodsapplication.mvp.response.LoginResponse;
import com.brarelia.goodsapplication.mvp.view.IExitView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitPresenterCompl implements IExitPresenter {
    IExitView iExitView;

    public ExitPresenterCompl(IExitView iExitView) {
        this.iExitView = iExitView;
    }

    @Override
    public void doExit(String apptoken, Context context) {
        final PostMethod postMethod = new PostMethod(UrlConstans.ExitURL);
        postMethod.addParam("pingtai", "0");
        // The token is the only user data sent, so the server knows which session to end.
        postMethod.addParam("apptoken", apptoken);
        // params hold the session token, so only the URL is logged
        Log.e("params:", postMethod.getUrl());
        postMethod.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iExitView.onExitResult(false, "服务器请求失败", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any HTTP status reaches this parse. Only a body that is not JSON takes the
                    // failure path.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.e("TAG", jsonObject.toString());
                    Gson gson = new Gson();
                    // The logout reply is mapped onto LoginResponse, so only the keys that class
                    // declares reach the view.
                    LoginResponse loginResponse = gson.fromJson(jsonObject.toString(), LoginResponse.class);
                    // true only means the body parsed. The view must check the response fields to
                    // learn whether logout succeeded.
                    iExitView.onExitResult(true, "请求成功", loginResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iExitView.onExitResult(false, "服务器请求失败", null);
                }

            }
        });
    }
}
