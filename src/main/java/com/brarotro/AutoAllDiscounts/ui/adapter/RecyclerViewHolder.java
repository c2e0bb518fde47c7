package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.classic.adapter.BaseAdapterHelper;

/**
 * The row of a classic-adapter list handed to a click listener: its view, with the helper that
 * filled it for reaching the row's children.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final BaseAdapterHelper helper;

    public RecyclerViewHolder(View itemView, BaseAdapterHelper helper) {
        super(itemView);
        this.helper = helper;
    }

    public BaseAdapterHelper getHelper() {
        return helper;
    }
}
