/*
 * Reply holding CityModle entries in list on top of the BasicResponse fields; Gson leaves list
 * null if the key is absent.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.CityModle;

import java.util.List;

public class CitysResponse extends BasicResponse {
    private List<CityModle> list ;

    public List<CityModle> getList() {
        return list;
    }

    public void setList(List<CityModle> list) {
        this.list = list;
    }
}
