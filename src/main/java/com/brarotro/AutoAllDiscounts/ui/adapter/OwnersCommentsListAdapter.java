/*
 * Recycler adapter for OwnersComments.DataEntity.DianpingEntity items. It takes only a context,
 * and onCreateHolder ignores viewType and makes every row an OwnersComListHolder, leaving the rest
 * to that holder and the RecyclerArrayAdapter base.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.OwnersComments;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.OwnersComListHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class OwnersCommentsListAdapter extends
	RecyclerArrayAdapter<OwnersComments.DataEntity.DianpingEntity> {
	public OwnersCommentsListAdapter(Context context) {
		super(context);
    }
	
	@Override
	public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		return new OwnersComListHolder(parent);
	}
	

		
}
