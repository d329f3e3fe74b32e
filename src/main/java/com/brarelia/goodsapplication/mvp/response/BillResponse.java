/*
 * Reply shape for a paged bill list. Gson fills pd with the paging data and list with the bills,
 * matching JSON keys of the same names, and leaves either null when its key is absent.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.BillModle;

import java.util.List;

public class BillResponse extends BasicResponse {

    public BasicPageResponse pd;
    private List<BillModle> list;

    public BasicPageResponse getPd() {
        return pd;
    }

    public void setPd(BasicPageResponse pd) {
        this.pd = pd;
    }

    public List<BillModle> getList() {
        return list;
    }

    public void setList(List<BillModle> list) {
        this.list = list;
    }
}
