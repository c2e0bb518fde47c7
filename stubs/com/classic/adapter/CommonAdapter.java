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
    protected Context a;
    protected Context context;
    /** Row layout id. */
    protected int b;
    /** The items shown. */
    protected List<T> c;

    public CommonAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public CommonAdapter(Context context, int layoutResId, List<T> data) {
        this.a = context;
        this.context = context;
        this.b = layoutResId;
        this.c = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    /** Fills one row; calls onUpdate unless a subclass fills rows here. */
    public void a(BaseAdapterHelper helper, T item, int position) {
        onUpdate(helper, item, position);
    }

    /** Fills one row (the long-named form some subclasses override instead of a). */
    public void onUpdate(BaseAdapterHelper helper, T item, int position) {
    }

    /** The adapter's own copy of the items. */
    public List<T> getData() {
        return c;
    }

    /** Replaces the items with a copy of data and redraws. */
    public void setData(List<T> data) {
        c = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return c.size();
    }

    @Override
    public T getItem(int position) {
        return position >= c.size() ? null : c.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper;
        if (convertView == null) {
            View view = LayoutInflater.from(a).inflate(b, parent, false);
            helper = new BaseAdapterHelper(a, view);
            view.setTag(helper);
        } else {
            helper = (BaseAdapterHelper) convertView.getTag();
        }
        a(helper, getItem(position), position);
        return helper.b();
    }
}
