/*
 * Posts a phone-change request carrying the app token, the new phone, a code and the user type,
 * then reports the outcome to the IBasicView given at construction. doLoad returns at once;
 * onLoadResult later receives true with a BasicResponse, or false with null when the network call
 * fails or the body is not a JSON object.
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

public class ValidatePresenterCompl implements IValidatePresenter {
    /**
     * Receives the result of every doLoad call; it is set once, in the constructor.
     */
    IBasicView iBasicView;


    public ValidatePresenterCompl(IBasicView iBasicView){
        this.iBasicView = iBasicView;
    }
    @Override
    public void doLoad(String apptoken, String phone, String code, String usertype, Context context) {
        PostMethod post = new PostMethod("http://www.freight-api.example/freight/appuser/changephone");
        post.addParam("pingtai", "0");
        post.addParam("apptoken",apptoken);
        post.addParam("phone",phone);
        post.addParam("code",code);
        // usertype is forwarded unchanged; this presenter does not check it.
        post.addParam("usertype", usertype);
        Log.e("params:",post.getUrl());
        post.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iBasicView.onLoadResult(false, "服务器请求失败", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Parsing into a JSONObject first means a body that is not a JSON object ends
                    // in the catch below rather than reaching Gson.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.e("TAG", jsonObject.toString());
                    Gson gson = new Gson();
                    BasicResponse basicResponse = gson.fromJson(jsonObject.toString(), BasicResponse.class);
                    // The success flag reflects parsing only; whether the phone actually changed
                    // must be read from BasicResponse.
                    iBasicView.onLoadResult(true, "请求成功", basicResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iBasicView.onLoadResult(false, "服务器请求失败", null);
                }
            }
        });
    }
}
