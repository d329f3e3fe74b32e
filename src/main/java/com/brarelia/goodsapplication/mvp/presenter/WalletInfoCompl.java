/*
 * Loads the user's account data. doLoadResult posts the platform flag "0" and the token
 * asynchronously. The callback gives the IWalletView a WalletResponse with success true, or null
 * with success false on a network error or a body that is not a JSON object.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.response.WalletResponse;
import com.brarelia.goodsapplication.mvp.view.IWalletView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletInfoCompl implements IWalletPresenter {


    /**
     * Sole receiver of both outcomes; it is set only in the constructor.
     */
    IWalletView iWalletView ;

    public WalletInfoCompl(IWalletView iWalletView) {
        this.iWalletView = iWalletView;
    }
    @Override
    public void doLoadResult(String apptoken,Context context) {
        PostMethod method = new PostMethod("http://www.freight-api.example/freight/appuser/myaccount");
        method.addParam("pingtai","0");
        method.addParam("apptoken",apptoken);
        Log.e("params:",method.getUrl());
        method.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iWalletView.onLoadResult(false,"服务器请求失败",null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.e("TAG",jsonObject.toString());
                    Gson gson = new Gson();
                    // The JSONObject is turned back into a string and mapped by Gson into
                    // WalletResponse, whose pd holds the account data. Any field missing from the
                    // reply stays null.
                    WalletResponse walletResponse = gson.fromJson(jsonObject.toString(),WalletResponse.class);
                    iWalletView.onLoadResult(true,"请求成功",walletResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                    iWalletView.onLoadResult(false,"服务器请求失败",null);
                }
            }
        });
    }
}
