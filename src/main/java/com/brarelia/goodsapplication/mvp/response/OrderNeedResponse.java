/*
 * Reply whose list holds OrderNeedModle entries as an ArrayList; Gson fills it from the key list
 * and leaves it null when absent.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.OrderNeedModle;

import java.util.ArrayList;

public class OrderNeedResponse extends BasicResponse {

    private ArrayList<OrderNeedModle> list;

    public ArrayList<OrderNeedModle> getList() {
        return list;
    }

    public void setList(ArrayList<OrderNeedModle> list) {
        this.list = list;
    }
}
