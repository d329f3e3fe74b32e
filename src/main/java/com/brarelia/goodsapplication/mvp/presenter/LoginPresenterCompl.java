/*
 * Logs a user in: doLogin posts the platform, phone, password digest and user type, sends the
 * request asynchronously and reports to the ILoginView from the constructor through onLoginResult,
 * passing a success flag, a message, and either a parsed LoginResponse or null.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.app.utils.Md5;
import com.brarelia.goodsapplication.mvp.response.LoginResponse;
import com.brarelia.goodsapplication.mvp.view.ILoginView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterCompl implements ILoginPresenter {
    ILoginView iLoginView;
    public LoginPresenterCompl(ILoginView iLoginView){
        this.iLoginView = iLoginView;
    }
    @Override
    public void doLogin(String name, String passwd,  String uerType, Context context) {
        PostMethod method = new PostMethod("http://www.cargo-service.example/freight/appuser/login");
        method.addParam("pingtai", "0");
        method.addParam("phone", name);
        // Only the result of Md5.GetMD5Code is sent, never the raw password.
        method.addParam("password", Md5.GetMD5Code(passwd));
        method.addParam("usertype", uerType);
        Log.e("params:", method.getUrl());
        method.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No HTTP response arrived, as with a connection error or timeout, so the view
                // gets false and null.
                iLoginView.onLoginResult(false,"服务器请求失败",null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A reply that is not a JSON object throws JSONException and goes to the
                    // catch. An IOException while reading the body escapes onResponse, and the
                    // view is not called.
                    JSONObject result = new JSONObject(response.body().string());

                    Gson gson = new Gson();
                    LoginResponse loginResponse = gson.fromJson(result.toString(),LoginResponse.class);
                    // True means only that the reply parsed, since OkHttp also delivers HTTP error
                    // statuses to onResponse.
                    iLoginView.onLoginResult(true,"请求成功",loginResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                    iLoginView.onLoginResult(false,"服务器请求失败",null);
                }
            }
        });
    }
}
