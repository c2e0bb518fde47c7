// Stand-in for the classic adapter library (com.classic.adapter): a RecyclerView adapter over a
// list and one row layout; subclasses fill each row through a BaseAdapterHelper.
package com.classic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<BaseAdapterHelper> {
    /** The context the adapter was made with. */
    protected Context a;
    protected Context context;
    /** Row layout id. */
    protected int b;
    /** The items shown. */
    protected List<T> c;

    public CommonRecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public CommonRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        this.a = context;
        this.context = context;
        this.b = layoutResId;
        this.c = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    /** Told of a tap on a row; subclasses of the listener override either a or onItemClick. */
    public interface OnItemClickListener {
        default void a(RecyclerView.ViewHolder holder, View view, int position) {
            onItemClick(holder, view, position);
        }

        default void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        }
    }

    protected OnItemClickListener d;

    /** Fills one row; calls onUpdate unless a subclass fills rows here. */
    public void a(BaseAdapterHelper helper, T item, int position) {
        onUpdate(helper, item, position);
    }

    /** Fills one row (the long-named form some subclasses override instead of a). */
    public void onUpdate(BaseAdapterHelper helper, T item, int position) {
    }

    public T getItem(int position) {
        return position >= c.size() ? null : c.get(position);
    }

    public void h(OnItemClickListener listener) {
        this.d = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        h(listener);
    }

    /** Appends items. */
    public void c(List<T> items) {
        if (items == null) {
            return;
        }
        int start = c.size();
        c.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /** Removes every item. */
    public void d() {
        c.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        d();
    }

    public void clearAll() {
        d();
    }

    /** Removes the item at position. */
    public void f(int position) {
        c.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, c.size() - position);
    }

    public void remove(int position) {
        f(position);
    }

    public void removeAt(int position) {
        f(position);
    }

    public void remove(T item) {
        int position = c.indexOf(item);
        if (position >= 0) {
            f(position);
        }
    }

    @Override
    public int getItemCount() {
        return c.size();
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(a).inflate(b, parent, false);
        final BaseAdapterHelper helper = new BaseAdapterHelper(a, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition();
                if (d != null && position != RecyclerView.NO_POSITION) {
                    d.a(helper, v, position);
                }
            }
        });
        return helper;
    }

    @Override
    public void onBindViewHolder(BaseAdapterHelper helper, int position) {
        a(helper, getItem(position), position);
    }
}
