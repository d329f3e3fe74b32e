/*
 * Requests one page of tickets from the freight server and passes the parsed page to an
 * ITicketView. doTicketResult posts the platform flag "0", the token and the page number
 * asynchronously. The callback then gives the view either a TicketResponse with success true, or
 * null with success false.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.response.TicketResponse;
import com.brarelia.goodsapplication.mvp.view.ITicketView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketListCompl implements ITicketPresenter {
    /**
     * Receives every outcome; it is set only by the constructor and read later from the network
     * callback.
     */
    ITicketView iTicketView ;

    public TicketListCompl(ITicketView iTicketView) {
        this.iTicketView = iTicketView;
    }


    @Override
    public void doTicketResult(String pingtai, String apptoken,String currentPage, Context context) {
        PostMethod method = new PostMethod("http://www.freight-api.example/freight/appuser/ticketlist");
        method.addParam("pingtai","0");
        method.addParam("apptoken",apptoken);
        method.addParam("currentPage",currentPage);
        Log.e("params:",method.getUrl());
        method.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iTicketView.onLoadResult(false,"服务器请求失败",null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is parsed as a JSONObject first, so a reply that is not a JSON
                    // object takes the JSONException branch and is reported as a failure. Success
                    // true reflects only this parse, not the HTTP status.
                    JSONObject object = new JSONObject(response.body().string());
                    Log.e("TAG",object.toString());
                    Gson gson = new Gson();
                    TicketResponse ticketResponse = gson.fromJson(object.toString(),TicketResponse.class);
                    iTicketView.onLoadResult(true,"请求成功",ticketResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                    iTicketView.onLoadResult(false,"服务器请求失败",null);
                }
            }
        });
    }
}
