/*
 * Paged order reply. pd carries the paging data as a BasicPageResponse and list the OrderModle
 * entries; Gson fills both from keys of the same names and leaves them null when missing.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.OrderModle;

import java.util.List;

public class DOrderResponse extends BasicResponse {

    public BasicPageResponse pd;
    private List<OrderModle> list;

    public BasicPageResponse getPd() {
        return pd;
    }

    public void setPd(BasicPageResponse pd) {
        this.pd = pd;
    }

    public List<OrderModle> getList() {
        return list;
    }

    public void setList(List<OrderModle> list) {
        this.list = list;
    }
}
