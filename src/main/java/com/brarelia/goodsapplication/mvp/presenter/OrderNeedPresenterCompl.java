/*
 * Loads the need list and reports it to the IOrderNeedView from the constructor. doOrderNeed posts
 * just a platform field, with no token, and sends it asynchronously. The callback calls
 * onLoadResult with a parsed OrderNeedResponse and true, or with null and false.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.response.OrderNeedResponse;
import com.brarelia.goodsapplication.mvp.view.IOrderNeedView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderNeedPresenterCompl implements OrderNeedPresenter {
    IOrderNeedView iOrderNeedView;
    public OrderNeedPresenterCompl(IOrderNeedView iOrderNeedView){
        this.iOrderNeedView = iOrderNeedView;
    }

    @Override
    public void doOrderNeed(String pingtai, Context context) {
        PostMethod method = new PostMethod("http://www.cargo-service.example/freight/appuser/needlist");
        method.addParam("pingtai", "0");
        // Unlike most requests here, the log line includes the parameter map as well as the URL.
        Log.e("params:", method.getUrl() + method.getParams().toString());
        method.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iOrderNeedView.onLoadResult(false,"服务器请求失败",null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body that is not a JSON object throws JSONException and ends in the catch
                    // with false. An IOException while reading the body escapes without a view
                    // call.
                    JSONObject result = new JSONObject(response.body().string());
                    Log.e("TAG", result.toString());
                    Gson gson = new Gson();
                    OrderNeedResponse orderNeedResponse = gson.fromJson(result.toString(),OrderNeedResponse.class);
                    iOrderNeedView.onLoadResult(true,"请求成功",orderNeedResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                    iOrderNeedView.onLoadResult(false,"服务器请求失败",null);
                }
            }
        });
    }
}
