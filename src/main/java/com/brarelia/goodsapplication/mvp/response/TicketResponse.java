/*
 * Paged ticket reply that TicketListCompl builds through Gson. pd holds BasicPageResponse paging
 * data and list the TicketModle entries, and either is null if the JSON omits it.
 */
package com.brarelia.goodsapplication.mvp.response;

import com.brarelia.goodsapplication.mvp.model.TicketModle;

import java.util.List;

public class TicketResponse extends BasicResponse {

    public BasicPageResponse pd;
    private List<TicketModle> list;

    public BasicPageResponse getPd() {
        return pd;
    }

    public void setPd(BasicPageResponse pd) {
        this.pd = pd;
    }

    public List<TicketModle> getList() {
        return list;
    }

    public void setList(List<TicketModle> list) {
        this.list = list;
    }
}
