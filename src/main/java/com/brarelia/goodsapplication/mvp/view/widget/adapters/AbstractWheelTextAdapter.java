package com.brarelia.goodsapplication.mvp.view.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarelia.goodsapplication.app.utils.JfUtility;

/**
 * Base of the text wheel adapters: each item is a centred TextView showing getItemText(index);
 * the empty item (shown past either end of the list) is the same view without text.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    private final Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** The text of item index. */
    protected abstract CharSequence getItemText(int index);

    /**
     * convertView is ignored and a new TextView is made on each call, matching WheelView's
     * rebuild.
     */
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = textView();
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return textView();
    }

    private TextView textView() {
        TextView view = new TextView(context);
        // 8dp above and below the 18sp text set the item height that WheelView uses as one drag
        // step.
        int pad = JfUtility.dip2px(context, 8);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(18);
        view.setTextColor(0xFF333333);
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    /**
     * Observers are not kept. Data changes show only after the wheel is rebuilt, for example by
     * setViewAdapter.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
