/*
 * Loads the city list and reports it to an ICitysView. doLoadResult posts only the fixed platform
 * flag to CityListURL asynchronously. The callbacks hand over the raw JSONObject with true, or
 * false with null when the network fails or the body is not JSON.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.brarelia.goodsapplication.mvp.net.UrlConstans;
import com.brarelia.goodsapplication.mvp.view.ICitysView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CitysCompl implements ICitysPresenter {
    ICitysView iCitysView;

    public CitysCompl(ICitysView iCitysView) {
        this.iCitysView = iCitysView;
    }

    @Override
    public void doLoadResult(String pingtai, Context context) {
        final PostMethod postMethod = new PostMethod(UrlConstans.CityListURL);
        postMethod.addParam("pingtai", "0");
        // The only param is the platform flag, so the whole map is logged with the URL.
        Log.e("params:", postMethod.getUrl() + postMethod.getParams().toString());
        postMethod.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iCitysView.onLoadResult(false, "服务器请求失败", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read whole. A non-JSON reply throws JSONException, which is
                    // caught below.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.e("TAG", jsonObject.toString());
                    // The body is passed on unmapped, so the view reads the city fields itself.
                    iCitysView.onLoadResult(true, "请求成功", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iCitysView.onLoadResult(false, "服务器请求失败", null);
                }

            }
        });
    }
}
