package com.brarelia.goodsapplication.mvp.view.widget.adapters;

import android.content.Context;

import java.util.List;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items
    private List<T> list;

    /**
     * Constructor
     * @param context the current context
     * @param list the items list
     */
    public ArrayWheelAdapter(Context context, List<T> list) {
        
        super(context);
        
        // list provided as the backing
        this.list = list;
    }
    
    /**
     * Returns null for an index outside the list instead of throwing; a null element still fails
     * in toString.
     */
    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < list.size()) {
            T item = list.get(index);
            // CharSequence items are returned as they are so styled text keeps its spans.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }
}
