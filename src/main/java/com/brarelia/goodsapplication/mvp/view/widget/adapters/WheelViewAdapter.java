package com.brarelia.goodsapplication.mvp.view.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * wheel视图适配器界面.
 */
public interface WheelViewAdapter {

    /**
     * 获取项目视图
     * @param index the item index
     * @param convertView the already created view we can reuse
     * @param parent the parent wheel
     * @return the wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    
    /**
     * 获取项目数
     * @return the items count
     */
    int getItemsCount();

    /**
     * 获取一个空视图
     * @param convertView the already created view we can reuse
     * @param parent the parent wheel
     * @return the wheel item view or null if you don't want use empty items
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * 为适配器注册一条观察者
     * @param observer the new observer
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 用于此适配器取消注册以前注册过的观察者
     * @param observer the registered observer
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
