/*
 * Logs a user in with an app token. doLogin posts the platform flag "0" and the token
 * asynchronously, and the callback gives the view a LoginResponse with success true. It gives null
 * with success false when the request fails or the reply is not a JSON object.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.response.LoginResponse;
import com.brarelia.goodsapplication.mvp.view.ILoginView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenLoginPresenterCompl implements ITokenLoginPresenter {
    /**
     * View notified of each login outcome; it is assigned once, in the constructor.
     */
    ILoginView iLoginView ;

    public TokenLoginPresenterCompl(ILoginView iLoginView) {
        this.iLoginView = iLoginView;
    }

    @Override
    public void doLogin( String pingtai,String apptoken,Context context) {
        PostMethod method = new PostMethod("http://www.freight-api.example/freight/appuser/loginByToken");
        method.addParam("pingtai","0");
        method.addParam("apptoken",apptoken);
        Log.e("params:",method.getUrl());
        method.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iLoginView.onLoginResult(false,"服务器请求失败",null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.e("TAG",object.toString());
                    Gson gson = new Gson();
                    // The parsed object is turned back into a string and mapped by Gson into
                    // LoginResponse, whose pd carries the user data. Only a JSONException leads to
                    // the failure branch.
                    LoginResponse loginResponse = gson.fromJson(object.toString(),LoginResponse.class);
                    iLoginView.onLoginResult(true,"请求成功",loginResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                    iLoginView.onLoginResult(false,"服务器请求失败",null);
                }
            }
        });
    }
}
