/*
 * Backs a RecyclerView of brand groups, creating a TwoWheeledBrandHolder for every row. The type
 * given at construction is passed to each holder. findLetterPosition maps an index letter to the
 * row where that letter's group starts.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.TwoWheeledBrandHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class TwoWheeledBrandAdapter extends RecyclerArrayAdapter<SelectHead.DataBean.SignListBeanX> {
    /**
     * Passed unchanged to every holder that onCreateHolder builds.
     */
    private int holderType = 0;

    public TwoWheeledBrandAdapter(Context context, int type) {
        super(context);
        this.holderType = type;
    }


    /**
     * Scans the data in order and returns the first index whose letter equals the argument, or -1
     * when none does. For letters [A, B, B, C], "B" gives 1.
     */
    public int findLetterPosition(String letter) {
        for (int i = 0; i < getAllData().size(); i++) {
            if (getAllData().get(i).getLetter().equals(letter))
                return i;
        }
        return -1;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, int position) {
        // Hands both the item and its position to the holder's bindData.
        holder.bindData(getItem(position), position);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TwoWheeledBrandHolder(parent, holderType);
    }
}
