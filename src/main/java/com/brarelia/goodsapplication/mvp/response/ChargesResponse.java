/*
 * Reply holding ChargesModle entries in list, which Gson fills by field name; a missing list stays
 * null.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.ChargesModle;

import java.util.List;

public class ChargesResponse extends BasicResponse {
    private List<ChargesModle> list ;

    public List<ChargesModle> getList() {
        return list;
    }

    public void setList(List<ChargesModle> list) {
        this.list = list;
    }
}
