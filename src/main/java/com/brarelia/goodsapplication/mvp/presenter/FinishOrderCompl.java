/*
 * Posts an order-completion request for one no value and reports the outcome to the view given at
 * construction. doLoadResult builds the form, sends it asynchronously and returns at once. Later,
 * from the callback, the view's onFinish gets true with a BasicResponse, or false with null when
 * the network call fails or the body is not a JSON object.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.response.BasicResponse;
import com.brarelia.goodsapplication.mvp.view.IFinishOrderView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成订单
 */
public class FinishOrderCompl implements ILoadGoodsPresenter {
    /**
     * Receives the result of every request made through this presenter; it is set once, in the
     * constructor.
     */
    IFinishOrderView iFinishOrderView;
    public FinishOrderCompl(IFinishOrderView iFinishOrderView){
        this.iFinishOrderView = iFinishOrderView;
    }
    @Override
    public void doLoadResult(String apptoken, String no, Context context) {
        PostMethod post = new PostMethod("http://www.freight-api.example/freight/appuser/completeOrder");
        post.addParam("pingtai", "0");
        post.addParam("apptoken", apptoken);
        post.addParam("no",no);
        Log.e("params:",post.getUrl());
        // Returns without waiting, so the caller must not expect a result yet; it arrives only
        // through onFinish.
        post.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iFinishOrderView.onFinish(false, "服务器请求失败",null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read once into a JSONObject, so text that is not a JSON object
                    // throws JSONException and goes to the failure branch.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.e("TAG",jsonObject.toString());
                    Gson gson = new Gson();
                    BasicResponse basicResponse = gson.fromJson(jsonObject.toString(), BasicResponse.class);
                    // Here true means only that the body parsed; the HTTP status code is not
                    // checked, and the BasicResponse content is left to the view to judge.
                    iFinishOrderView.onFinish(true, "请求成功",basicResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iFinishOrderView.onFinish(false, "服务器请求失败",null);
                }
            }
        });
    }
}
