/*
 * Adapter for the brand picker, where each item is a letter group. Every holder is built with the
 * view type given at construction rather than the per-row one. getPositionByLetter lets a letter
 * index jump to the first group for a letter.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.SelectBrandHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * 选择品牌列表的适配
 */
public class SelectBrandAdapter extends RecyclerArrayAdapter<SelectHead.DataBean.SignListBeanX> {
    /**
     * Defaults to 0 when the one-argument constructor is used.
     */
    private int viewType = 0;
    public SelectBrandAdapter(Context context) {
        super(context);
    }

    public SelectBrandAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
    }
    /**
     * 取对应字母的position，没有则返回-1
     */
    public int getPositionByLetter(String letter) {
        // This is a linear scan that returns the first match; with group letters A, B, C, the
        // letter "B" gives 1 and "Z" gives -1.
        for (int i = 0;i < getAllData().size(); i ++) {
            if (getAllData().get(i).getLetter().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // this.viewType is used instead of the parameter, so all rows share the constructor's
        // value.
        return new SelectBrandHolder(parent,this.viewType);
    }
    @Override
    public void bindItemHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position), position);
    }

}
