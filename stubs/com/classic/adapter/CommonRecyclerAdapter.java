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
    protected Context context;
    /** Row layout id. */
    protected int layoutResId;
    /** The items shown. */
    protected List<T> items;

    public CommonRecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public CommonRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    /** Told of a tap on a row. */
    public interface OnItemClickListener {
        default void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        }
    }

    protected OnItemClickListener onItemClickListener;

    /** Fills one row. */
    public void onUpdate(BaseAdapterHelper helper, T item, int position) {
    }

    public T getItem(int position) {
        return position >= items.size() ? null : items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Appends items. */
    public void addAll(List<T> added) {
        if (added == null) {
            return;
        }
        int start = items.size();
        items.addAll(added);
        notifyItemRangeInserted(start, added.size());
    }

    /** Removes every item. */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void clearAll() {
        clear();
    }

    /** Removes the item at position. */
    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size() - position);
    }

    public void removeAt(int position) {
        remove(position);
    }

    public void remove(T item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            remove(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        final BaseAdapterHelper helper = new BaseAdapterHelper(context, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(helper, v, position);
                }
            }
        });
        return helper;
    }

    @Override
    public void onBindViewHolder(BaseAdapterHelper helper, int position) {
        onUpdate(helper, getItem(position), position);
    }
}
