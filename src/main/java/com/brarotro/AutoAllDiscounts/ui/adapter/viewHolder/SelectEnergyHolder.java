/*
 * Binds a block of brands into a nested list using SelectEnergyItemAdapter with type 1, and opens
 * BrandSpecificsActivity for the tapped brand. Unlike SelectBrandHolder, it has no letter header
 * or filter toggles, and it receives data through setData without a position.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.ui.activity.BrandSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectEnergyItemAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;

public class SelectEnergyHolder extends BaseViewHolder<SelectHead.DataBean.SignListBeanX> {
    private Intent intent;
    private NestListView listView;
    private SelectEnergyItemAdapter adapter;
    /**
     * Starts at 1 and nothing in this class reassigns it, so the adapter always gets 1 and every
     * launch carries new_energy set to true.
     */
    private int type = 1;

    public SelectEnergyHolder(ViewGroup parent) {
        super(parent, R.layout.layout_listview_item);
        listView = findView(R.id.nest_lv);
    }

    @Override
    public void setData(final SelectHead.DataBean.SignListBeanX item) {
        // A new adapter is created on each bind over the item's sign list, and the position in the
        // click listener indexes that same list.
        adapter = new SelectEnergyItemAdapter(getContext(), R.layout.select_brand_pre_item1, item.getSignList(), type);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Repeat taps that ButtonUtil.isFastClick() flags are ignored, so only one screen
                // opens.
                if (ButtonUtil.isFastClick()) {
                    return;
                }
                intent = new Intent(getContext(), BrandSpecificsActivity.class);
                intent.putExtra("name", item.getSignList().get(position).getSignname());
                intent.putExtra("id", item.getSignList().get(position).getSignid() + "");
                if (type == 1) {
                    intent.putExtra("new_energy", true);
                }
                // The context must be an Activity, since the next statement casts it to one to
                // apply the open_in/open_out animation.
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
