/*
 * Callback for an add-order result: success flag, message and raw JSON.
 */
package com.brarelia.goodsapplication.mvp.view;

import org.json.JSONObject;

public interface IAddOrderView {
    void onAddOrderResult(Boolean isSuccess, String msg, JSONObject response);
}
