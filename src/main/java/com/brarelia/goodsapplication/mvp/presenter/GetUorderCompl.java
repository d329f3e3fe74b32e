/*
 * Requests one page of an order list from the uorderlist endpoint, filtered by flag, and passes it
 * to an ITaskListView as a DOrderResponse. doOrderLoad returns at once; onLoadResult later gets
 * true with the page, or false with null when the request fails or the body is not a JSON object.
 * Its form fields match those of GetSorderCompl.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.response.DOrderResponse;
import com.brarelia.goodsapplication.mvp.view.ITaskListView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表
 */
public class GetUorderCompl implements IUorderPresenter {
    /**
     * Typed as ITaskListView, like GetSorderCompl's field, so either presenter can feed the same
     * kind of list view.
     */
    ITaskListView iTaskListView;

    public GetUorderCompl(ITaskListView iTaskListView){
        this.iTaskListView = iTaskListView;
    }

    @Override
    public void doOrderLoad(String pingtai, String apptoken, String currentPage,String flag, Context context) {
        PostMethod post = new PostMethod("http://www.freight-api.example/freight/appuser/uorderlist");
        post.addParam("pingtai", "0");
        post.addParam("apptoken",apptoken);
        // Each call fetches only the page given by currentPage; advancing pages is the caller's
        // job.
        post.addParam("currentPage", currentPage);
        post.addParam("flag", flag);
        Log.e("params:",post.getUrl());
        post.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iTaskListView.onLoadResult(false, "服务器请求失败", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body that is not a JSON object throws JSONException here and is reported
                    // as false with null.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.e("TAG", jsonObject.toString());
                    Gson gson = new Gson();
                    DOrderResponse orderResponse = gson.fromJson(jsonObject.toString(), DOrderResponse.class);
                    iTaskListView.onLoadResult(true, "请求成功", orderResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iTaskListView.onLoadResult(false, "服务器请求失败", null);
                }
            }
        });
    }
}
