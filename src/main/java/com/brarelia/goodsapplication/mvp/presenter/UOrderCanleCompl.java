/*
 * Asks the server to cancel an order. doCancleOrder posts the platform flag "0", the token, the
 * reason, the order id and the order number asynchronously. The callback reports a BasicResponse
 * with success true, or null with success false, to the ISCanleOrderView given to the constructor.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.response.BasicResponse;
import com.brarelia.goodsapplication.mvp.view.ISCanleOrderView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UOrderCanleCompl implements IUCancleOrderPresenter {

    /**
     * Target of both callback branches; it is assigned once and never replaced.
     */
    ISCanleOrderView isCanleOrderView ;

    public UOrderCanleCompl(ISCanleOrderView isCanleOrderView) {
        this.isCanleOrderView = isCanleOrderView;
    }

    @Override
    public void doCancleOrder(String apptoken, String reason, String id, String no, Context context) {
        // All five values go into one POST as form parameters, and none of them is checked here
        // before sending.
        PostMethod method = new PostMethod("http://www.freight-api.example/freight/appuser/ucancel");
        method.addParam("pingtai","0");
        method.addParam("apptoken",apptoken);
        method.addParam("reason",reason);
        method.addParam("id",id);
        method.addParam("no",no);
        Log.e("params:",method.getUrl());
        method.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                isCanleOrderView.onCancleOrder(false,"服务器请求失败",null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.e("TAG",object.toString());
                    Gson gson = new Gson();
                    BasicResponse basicResponse = gson.fromJson(object.toString(),BasicResponse.class);
                    // Success here means only that the body parsed as JSON; whether the server
                    // cancelled the order must be read from the BasicResponse fields.
                    isCanleOrderView.onCancleOrder(true,"请求成功",basicResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                    isCanleOrderView.onCancleOrder(false,"服务器请求失败",null);
                }
            }
        });
    }
}
