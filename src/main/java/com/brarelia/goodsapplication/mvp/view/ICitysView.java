/*
 * Callback for a load result: success flag, message and raw JSON.
 */
package com.brarelia.goodsapplication.mvp.view;

import org.json.JSONObject;

public interface ICitysView {
    void onLoadResult(Boolean isSuccess, String msg, JSONObject response);
}
