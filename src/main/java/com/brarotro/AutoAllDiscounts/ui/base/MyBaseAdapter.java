/*
 * The BaseAdapter that the app's simple list adapters extend: it holds the list they are given
 * (as both list and dataList, the same reference) and answers the count, the item at a position
 * and position ids from it. Subclasses write getView.
 */
package com.brarotro.AutoAllDiscounts.ui.base;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected List<T> list;
    protected List<T> dataList;

    public MyBaseAdapter(List<T> list) {
        this.list = list;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
