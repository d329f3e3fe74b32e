package com.brarelia.goodsapplication.mvp.view;

import android.app.Dialog;

/** Holds the listener of the order dialogs (GetOrderDialog, OrderInfoDialog): confirm/cancel and navigation. */
public class HintDialogTv {

    public interface OnCloseListener {
        /**
         * confirm tells the confirm button from cancel; dialog is the one clicked.
         */
        void onClick(Dialog dialog, boolean confirm);

        void onClickNav();
    }
}
