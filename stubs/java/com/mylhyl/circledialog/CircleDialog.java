// Stand-in for mylhyl's CircleDialog, an Android AAR built on the support libraries (neither can be
// put on a Maven classpath here).
package com.mylhyl.circledialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * The Builder shows a plain AlertDialog: title, the text in its colour, and the positive and negative
 * buttons, whose listeners (null: none) get the pressed button. The colour and both buttons are
 * always used, so the caller sets all three (an unset colour is 0, transparent).
 */
public final class CircleDialog {
    private CircleDialog() {
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String text;
        private int textColor;
        private String positive;
        private String negative;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        public AlertDialog show() {
            TextView message = new TextView(activity);
            int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
            message.setPadding(pad, pad, pad, pad);
            message.setText(text);
            message.setTextColor(textColor);
            return new AlertDialog.Builder(activity).setTitle(title).setView(message)
                    .setPositiveButton(positive, forward(positiveListener))
                    .setNegativeButton(negative, forward(negativeListener))
                    .show();
        }

        private static DialogInterface.OnClickListener forward(final View.OnClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            };
        }
    }
}
