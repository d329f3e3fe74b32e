/*
 * Registers a user: doRegist posts the phone, code, password digest and user type asynchronously.
 * The callback reports to the IRegistView from the constructor through onRegistResult, with true
 * and a RegistResponse, or with false and null.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.app.utils.Md5;
import com.brarelia.goodsapplication.mvp.response.RegistResponse;
import com.brarelia.goodsapplication.mvp.view.IRegistView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistPresenterCompl implements IResgistPresenter {
    IRegistView iRegistView;
    public RegistPresenterCompl(IRegistView iRegistView){
        this.iRegistView = iRegistView;
    }
    @Override
    public void doRegist(String name, String passwd, String code, String userType, Context context) {
        PostMethod method = new PostMethod("http://www.cargo-service.example/freight/appuser/regist");
        method.addParam("pingtai", "0");
        method.addParam("phone", name);
        method.addParam("code", code);
        // The password is hashed with the same Md5.GetMD5Code call that LoginPresenterCompl uses,
        // so only the digest is sent.
        method.addParam("password", Md5.GetMD5Code(passwd));
        method.addParam("usertype", userType);

        Log.e("params:", method.getUrl());
        method.executeAsync(new Callback() {
            @Override
            public void onFailure( Call call, IOException e ) {
                // No response arrived, so no RegistResponse exists and null is passed.
                iRegistView.onRegistResult(false,"服务器请求失败",null);
            }

            @Override
            public void onResponse( Call call, Response response ) throws IOException {
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    Log.e("TAG", result.toString());
                    Gson gson = new Gson();
                    RegistResponse registResponse = gson.fromJson(result.toString(),RegistResponse.class);
                    iRegistView.onRegistResult(true,"请求成功",registResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the body is not a JSON object; the view sees the same message
                    // as for a network failure.
                    iRegistView.onRegistResult(false,"服务器请求失败",null);
                }
            }
        });
    }
}
