/*
 * Recycler adapter for PeerCarsItem.DataBean items. It ignores viewType and builds every row as a
 * PeerCarsHolder, passing along the type string given at construction.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.PeerCarsItem;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.PeerCarsHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class PeerCarsAdapter extends
	RecyclerArrayAdapter<PeerCarsItem.DataBean> {
    /**
     * Set once in the constructor and handed unchanged to every holder.
     */
    private String type;
	public PeerCarsAdapter(Context context,String type) {
		super(context);
		this.type=type;
    }
	
	@Override
	public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		return new PeerCarsHolder(parent,type);
	}

		
}
