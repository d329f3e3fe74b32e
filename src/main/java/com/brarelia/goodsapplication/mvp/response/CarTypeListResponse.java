/*
 * Reply carrying CarTypeListModle items in list, filled by Gson from the JSON key list; it stays
 * null when the reply omits that key.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.CarTypeListModle;

import java.util.List;

public class CarTypeListResponse extends BasicResponse {

    private List<CarTypeListModle> list;

    public List<CarTypeListModle> getList() {
        return list;
    }

    public void setList(List<CarTypeListModle> list) {
        this.list = list;
    }
}
