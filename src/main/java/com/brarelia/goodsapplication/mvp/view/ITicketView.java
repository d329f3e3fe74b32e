/*
 * Callback for a load result: success flag, message and TicketResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.TicketResponse;

public interface ITicketView {
    void onLoadResult(Boolean isSuccess, String msg, TicketResponse ticketResponse);
}
