/*
 * Callback for a load result: success flag, message and WalletResponse.
 */
package com.brarelia.goodsapplication.mvp.view;

import com.brarelia.goodsapplication.mvp.response.WalletResponse;

public interface IWalletView {
    void onLoadResult(Boolean isSuccess, String msg, WalletResponse walletResponse);
}
