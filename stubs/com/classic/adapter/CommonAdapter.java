// Stand-in for the classic adapter library (com.classic.adapter): a ListView/GridView adapter over
// a list and one row layout; subclasses fill each row through a BaseAdapterHelper.
package com.classic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    /** The context the adapter was made with. */
    protected Context context;
    /** Row layout id. */
    protected int layoutResId;
    /** The items shown. */
    protected List<T> items;

    public CommonAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public CommonAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    /** Fills one row. */
    public void onUpdate(BaseAdapterHelper helper, T item, int position) {
    }

    /** The adapter's own copy of the items. */
    public List<T> getData() {
        return items;
    }

    /** Replaces the items with a copy of data and redraws. */
    public void setData(List<T> data) {
        items = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper;
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            helper = new BaseAdapterHelper(context, view);
            view.setTag(helper);
        } else {
            helper = (BaseAdapterHelper) convertView.getTag();
        }
        onUpdate(helper, getItem(position), position);
        return helper.getView();
    }
}
