/*
 * Reply whose list field Gson fills with CarTypeModle entries; it holds nothing besides this and
 * the inherited BasicResponse fields.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.CarTypeModle;

import java.util.List;

public class CarTypeResponse extends BasicResponse {

    private List<CarTypeModle> list;

    public List<CarTypeModle> getList() {
        return list;
    }

    public void setList(List<CarTypeModle> list) {
        this.list = list;
    }
}
