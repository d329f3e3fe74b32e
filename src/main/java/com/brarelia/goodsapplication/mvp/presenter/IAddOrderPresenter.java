/*
 * Declares one call that takes every order field as a separate String plus a Context, so callers
 * must pass the arguments in exactly this order.
 */
package com.brarelia.goodsapplication.mvp.presenter;

import android.content.Context;

/** Places a shipper's order (addorder) from a quote. */
public interface IAddOrderPresenter {
    void doCreateOrder(String apptoken, String tid, String startlat, String startlng, String endlat, String endlng, String usetm, String startaddr, String startaddrx, String endaddr, String endaddrx, String startname, String startphone, String endname, String endphone, String pid, String paytype, String extraneed, String nid, String remark, Context context);
}
