/*
 * Recycler adapter for PhotoData1.DataBean.PiclistBean pictures. It takes only a context and makes
 * every row a PicGridHolder whatever the viewType, leaving everything past holder creation to that
 * holder and the RecyclerArrayAdapter base.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.PhotoData1;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.PicGridHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * 图片九宫格适配器
 */
public class PicGridAdapter1 extends RecyclerArrayAdapter<PhotoData1.DataBean.PiclistBean> {
	public PicGridAdapter1(Context context) {
		super(context);
    }
	@Override
	public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		return new PicGridHolder(parent);
	}


		
}
