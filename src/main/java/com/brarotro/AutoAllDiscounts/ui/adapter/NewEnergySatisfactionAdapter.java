/*
 * Lists NewEnergySatisfactionBean.DataDTO entries and creates a NewEnergySatisfactionHolder for
 * every row.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.NewEnergySatisfactionBean;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewEnergySatisfactionHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class NewEnergySatisfactionAdapter extends RecyclerArrayAdapter<NewEnergySatisfactionBean.DataDTO> {
    public NewEnergySatisfactionAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewEnergySatisfactionHolder( parent );
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // Passes the item looked up at this position, together with the position itself, so the
        // holder can use the index as well as the data.
        holder.setData(this.getItem(position), position );
    }
}
