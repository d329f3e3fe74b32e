/*
 * Sends a password-reset request built from a phone number, a code and a new password, then hands
 * the parsed reply to the view given at construction. The call is asynchronous: doFindPassword
 * returns at once, and onRegistResult later receives true with a RegistResponse, or false with
 * null on a network error or a body that is not a JSON object.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.app.utils.Md5;
import com.brarelia.goodsapplication.mvp.response.RegistResponse;
import com.brarelia.goodsapplication.mvp.view.IForgetPwdView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPwdPresenterCompl implements IForgetPWDPresenter {
    IForgetPwdView iForgetPwdView;
    public ForgetPwdPresenterCompl (IForgetPwdView iForgetPwdView){
        this.iForgetPwdView = iForgetPwdView;
    }
    @Override
    public void doFindPassword(String name, String passwd,String code ,Context context) {
        PostMethod post = new PostMethod("http://www.freight-api.example/freight/appuser/loginpwd");
        post.addParam("pingtai", "0");
        // The name argument is sent under the field phone.
        post.addParam("phone", name);
        post.addParam("code", code);
        // The password goes out as the value returned by Md5.GetMD5Code, not as typed.
        post.addParam("password", Md5.GetMD5Code(passwd));
        Log.e("params:",post.getUrl());
        post.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iForgetPwdView.onRegistResult(false, "服务器请求失败",null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Parsing into a JSONObject first means a body that is not a JSON object ends
                    // in the catch below rather than reaching Gson.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.e("TAG",jsonObject.toString());
                    Gson gson = new Gson();
                    RegistResponse registResponse = gson.fromJson(jsonObject.toString(), RegistResponse.class);
                    // The flag reports only that a JSON object came back; any server-side outcome
                    // is inside RegistResponse for the view to read.
                    iForgetPwdView.onRegistResult(true, "请求成功", registResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iForgetPwdView.onRegistResult(false, "服务器请求失败",null);
                }
            }
        });
    }
}
