/*
 * Builds one child view per visible slot from the adapter whenever the adapter, the slot count or
 * the current item changes. Slot i shows adapter index currentItem - visibleItems/2 + i. Touch
 * handling keeps its own state between events: ACTION_DOWN records the start and measures the item
 * height, and ACTION_MOVE turns whole item heights of drag into setCurrentItem calls. An ACTION_UP
 * that followed no drag becomes a tap on the child under the finger. Every change of the current
 * item goes through setCurrentItem, which clamps the index and rebuilds.
 */
package com.brarelia.goodsapplication.mvp.view.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.brarelia.goodsapplication.app.utils.JfUtility;
import com.brarelia.goodsapplication.mvp.view.widget.adapters.WheelViewAdapter;

/**
 * A vertical picker: shows visibleItems items of its adapter around the current one (the current one
 * fully opaque, the others faded; empty items past the ends). A tap on an item selects it; a vertical
 * drag moves the current item by one per item height.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    /**
     * Distance a finger may move before the gesture counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private float downY;
    private float lastY;
    /**
     * Item height in pixels, fixed at ACTION_DOWN so that one gesture uses one step size
     * throughout.
     */
    private int step;
    private boolean scrolling;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        adapter = viewAdapter;
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects index (kept within the items). */
    public void setCurrentItem(int index) {
        // With no adapter or no items there is nothing to select, and currentItem is left as it
        // is.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps the index: with 3 items, 5 becomes 2 and -1 becomes 0. An unchanged index skips
        // the rebuild.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index == currentItem) {
            return;
        }
        currentItem = index;
        rebuild();
    }

    private void rebuild() {
        // All children are dropped and created anew, so views from the adapter are never reused.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        for (int i = firstShown(); i < firstShown() + visibleItems; i++) {
            // Example: with 5 slots and current item 0 of 3, the indices are -2 to 2. Indices -2
            // and -1 get empty items, and index 0 is the opaque one.
            View view = i >= 0 && i < count ? adapter.getItem(i, null, this) : adapter.getEmptyItem(null, this);
            view.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    // adapter index of the first child view
    private int firstShown() {
        return currentItem - visibleItems / 2;
    }

    private int itemHeight() {
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        // Before the first layout the children have height 0, so the step falls back to dip2px of
        // 40.
        return JfUtility.dip2px(getContext(), 40);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                step = itemHeight();
                scrolling = false;
                if (getParent() != null) {
                    // Keeps the parent from taking the gesture over once it has started here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                }
                // Only whole steps count, truncated toward zero. With a step of 120, a 250 px drag
                // down gives 2 and a 250 px drag up gives -2. The leftover 10 px carries over,
                // because lastY moves only by whole steps.
                int steps = scrolling ? (int) ((event.getY() - lastY) / step) : 0;
                if (steps != 0) {
                    // dragging down brings the earlier items into the middle
                    lastY += steps * step;
                    setCurrentItem(currentItem - steps);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A cancel, or an up that ends a drag, selects nothing.
                    tapAt(event.getY());
                }
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    private void tapAt(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int index = firstShown() + i;
            // Child bounds and the event y are both in this view's coordinates. Taps on empty
            // slots past either end do nothing.
            if (y >= child.getTop() && y < child.getBottom() && index >= 0 && index < adapter.getItemsCount()) {
                setCurrentItem(index);
                return;
            }
        }
    }
}
