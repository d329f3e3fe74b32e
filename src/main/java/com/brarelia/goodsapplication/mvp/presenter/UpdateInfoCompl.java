/*
 * Submits profile and vehicle details to the server. doUpdateInfo adds the token, the platform
 * flag "0" and sixteen further fields to one asynchronous POST. On a JSON reply the view receives
 * success true, the nickname, sex and face that were sent, and the parsed BasicResponse. On a
 * network failure or an unparsable body it receives false and four nulls.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brarelia.goodsapplication.mvp.response.BasicResponse;
import com.brarelia.goodsapplication.mvp.view.IUpdateInfoView;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoCompl implements IUpdateInfoPresenter {

    /**
     * View that receives the outcome; it is set once, in the constructor.
     */
    IUpdateInfoView iUpdateInfoView ;

    public UpdateInfoCompl(IUpdateInfoView iUpdateInfoView) {
        this.iUpdateInfoView = iUpdateInfoView;
    }

    @Override
    public void doUpdateInfo(String apptoken, final String nickname, final String sex, final String face, String type, String color, String runimg, String carface, String tid, String driveimg, String carno, String idcarddownimg, String city, String idcard, String cname, String idcardupimg,String cphone,Context context) {
        PostMethod method = new PostMethod("http://www.freight-api.example/freight/appuser/modifyinfo");
        method.addParam("pingtai","0");
        method.addParam("apptoken",apptoken);
        method.addParam("nickname",nickname);
        method.addParam("sex",sex);
        method.addParam("face",face);

        // The remaining fields are added to the same request without any checks.
        method.addParam("type",type);
        method.addParam("color",color);
        method.addParam("runimg",runimg);

        method.addParam("carface",carface);
        method.addParam("tid",tid);
        method.addParam("driveimg",driveimg);

        method.addParam("carno",carno);
        method.addParam("idcarddownimg",idcarddownimg);
        method.addParam("city",city);

        method.addParam("idcard",idcard);
        method.addParam("cname",cname);
        method.addParam("cphone",cphone);

        method.addParam("idcardupimg",idcardupimg);

        Log.e("params:",method.getUrl());
        method.executeAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iUpdateInfoView.onLoadResult(false,"服务器请求失败",null,null,null,null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.e("TAG",object.toString());
                    Gson gson = new Gson();
                    BasicResponse basicResponse = gson.fromJson(object.toString(),BasicResponse.class);
                    // Passes the submitted nickname, sex and face along with the parsed reply; the
                    // server's own status has to be read from basicResponse.
                    iUpdateInfoView.onLoadResult(true,"请求成功",nickname,sex,face,basicResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                    iUpdateInfoView.onLoadResult(false,"服务器请求失败",null,null,null,null);
                }
            }
        });
    }
}
