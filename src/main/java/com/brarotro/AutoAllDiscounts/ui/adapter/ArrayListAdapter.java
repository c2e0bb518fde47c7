/*
 * Abstract BaseAdapter base that keeps its rows in an ArrayList, which setItems replaces wholesale
 * before notifying observers; subclasses supply getView.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
	private ArrayList<T> items = new ArrayList<T>();

	public void setItems(ArrayList<T> items) {
		this.items = null;
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null instead of throwing.
		if (position >= this.getCount())
			return null;
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEmpty() {
		// A null list is reported as not empty even though getCount is 0.
		return (items != null && items.size() == 0);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

}
