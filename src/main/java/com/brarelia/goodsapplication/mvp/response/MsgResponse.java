/*
 * Paged message reply. Gson fills pd with BasicPageResponse paging data and list with MessageModle
 * entries, and leaves each null if the JSON lacks its key.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.MessageModle;

import java.util.List;

public class MsgResponse extends BasicResponse {
    
    public BasicPageResponse pd;
    private List<MessageModle> list;

    public BasicPageResponse getPd() {
        return pd;
    }

    public void setPd(BasicPageResponse pd) {
        this.pd = pd;
    }

    public List<MessageModle> getList() {
        return list;
    }

    public void setList(List<MessageModle> list) {
        this.list = list;
    }
}
