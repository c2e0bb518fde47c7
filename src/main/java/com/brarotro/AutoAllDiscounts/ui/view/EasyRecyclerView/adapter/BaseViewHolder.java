/*
 * The holder that every row of a RecyclerArrayAdapter extends. It inflates its row layout into the
 * list, finds child views ($, findView, findViewById and the short a) and hands its Context out.
 * The adapter binds a row through setData(data, position), which passes the item on to whichever
 * of the bind hooks the subclass overrides (setData, bindData, bind, setDataAt, h). An adapter may
 * also call a hook by name: a hook the subclass leaves alone passes the item back to setData, so the
 * row is bound by the hook it does override.
 */
package com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /**
     * The adapter that last bound this holder; set by RecyclerArrayAdapter on every bind.
     */
    RecyclerView.Adapter ownerAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates res with parent as the layout parent but does not attach it; the list does that.
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * Called by the adapter for each bind. Every bind hook runs in turn; only the overridden ones
     * do anything.
     */
    public void setData(M data, int position) {
        if (dispatching) return;
        dispatching = true;
        try {
            setData(data);
            bindData(data);
            bindData(data, position);
            bind(data, position);
            setDataAt(data, position);
            bindData(data, position, getContext());
        } finally {
            dispatching = false;
        }
    }

    /** Set while setData runs the hooks, so that a hook left alone, passing back to it, ends there. */
    private boolean dispatching;

    /** count: the number of items, for rows that look at their place in the list. */
    public void setItemData(M data, int position, int count) {
        setData(data, position);
    }

    public void setData(M data) {
    }

    public void bindData(M data) {
    }

    public void bindData(M data, int position) {
        setData(data, position);
    }

    public void bind(M data, int position) {
        setData(data, position);
    }

    public void setDataAt(M data, int position) {
        setData(data, position);
    }

    public void bindData(M data, int position, Context context) {
        setData(data, position);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) itemView.findViewById(id);
    }

    public <T extends View> T findView(int id) {
        return $(id);
    }

    public <T extends View> T findViewById(int id) {
        return $(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * The adapter this row belongs to, or null before its first bind.
     */
    @SuppressWarnings("unchecked")
    public <A extends RecyclerView.Adapter> A getOwnerAdapter() {
        return (A) ownerAdapter;
    }
}
