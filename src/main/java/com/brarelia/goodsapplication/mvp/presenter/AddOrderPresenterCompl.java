/*
 * Sends a new-order request to the server and reports the outcome to an IAddOrderView.
 * doCreateOrder copies its string arguments into a PostMethod aimed at AddOrderURL, starts it
 * asynchronously and returns at once. The result arrives later through one of two callbacks. A
 * network failure or an unparsable body becomes a false result, and a parsed body becomes a true
 * one carrying the raw JSONObject.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.brarelia.goodsapplication.mvp.net.UrlConstans;
import com.brarelia.goodsapplication.mvp.view.IAddOrderView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrderPresenterCompl implements IAddOrderPresenter {
    /**
     * Set once in the constructor and called from both callbacks, so it receives the result of
     * every request this presenter starts.
     */
    IAddOrderView iAddOrderView;

    public AddOrderPresenterCompl(IAddOrderView iAddOrderView) {
        this.iAddOrderView = iAddOrderView;
    }

    @Override
    public void doCreateOrder(String apptoken, String tid, String startlat, String startlng, String endlat, String endlng, String usetm, String startaddr, String startaddrx, String endaddr, String endaddrx, String startname, String startphone, String endname, String endphone, String pid, String paytype, String extraneed, String nid, String remark, Context context) {
        final PostMethod postMethod = new PostMethod(UrlConstans.AddOrderURL);
        // The platform flag is always sent as "0" and does not come from an argument.
        postMethod.addParam("pingtai", "0");
        postMethod.addParam("apptoken", apptoken);
        postMethod.addParam("tid", tid);
        postMethod.addParam("startlat", startlat);
        postMethod.addParam("startlng", startlng);
        postMethod.addParam("endlat", endlat);
        postMethod.addParam("endlng", endlng);
        postMethod.addParam("usetm", usetm);
        postMethod.addParam("startaddr", startaddr);
        postMethod.addParam("startaddrx", startaddrx);
        postMethod.addParam("endaddr", endaddr);
        postMethod.addParam("endaddrx", endaddrx);
        postMethod.addParam("startname", startname);
        postMethod.addParam("startphone", startphone);
        postMethod.addParam("endname", endname);
        postMethod.addParam("endphone", endphone);
        postMethod.addParam("pid", pid);
        postMethod.addParam("paytype", paytype);
        postMethod.addParam("extraneed", extraneed);
        postMethod.addParam("remark", remark);
        postMethod.addParam("nid", nid);
        // params hold the session token, so only the URL is logged
        Log.e("params:", postMethod.getUrl());
        postMethod.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network or connection failure the view gets false, a fixed message and no
                // data.
                iAddOrderView.onAddOrderResult(false, "服务器请求失败", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read whole in one call. Any HTTP status arrives here, and only
                    // whether the body parses as JSON decides the success flag.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.e("TAG", jsonObject.toString());
                    // The JSONObject is passed on without mapping, so the view must pick out the
                    // fields it needs.
                    iAddOrderView.onAddOrderResult(true, "请求成功", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iAddOrderView.onAddOrderResult(false, "服务器请求失败", null);
                }

            }
        });
    }
}
