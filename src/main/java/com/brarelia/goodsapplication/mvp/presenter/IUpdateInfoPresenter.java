package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/** Saves the user's profile and a driver's vehicle details and pictures (modifyinfo). */
public interface IUpdateInfoPresenter {
    /**
     * All of these are Strings, so swapped arguments compile silently; keep callers in this order.
     */
    void doUpdateInfo(String apptoken, String nickname, String sex, String face, String type, String color, String runimg, String carface, String tid, String driveimg, String carno, String idcarddownimg, String city, String idcard, String cname, String idcardupimg, String cphone, Context context);
}
