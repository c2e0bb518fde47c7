/*
 * Binds one StopListBean group into a nested list of series, and opens CarSpecificsActivity for a
 * tapped series with its name and id as string extras. Each bind builds a new
 * StopBrandSpecificsItemAdapter over item.getSerieslist(), and the click position indexes that
 * same list.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.BrandSpecifics;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.StopBrandSpecificsItemAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;

public class StopBrandSpecificsHolder extends BaseViewHolder<BrandSpecifics.DataBean.StopListBean> {
    private Intent intent;
    private NestListView listView;

    public StopBrandSpecificsHolder(ViewGroup parent) {
        super(parent, R.layout.layout_enquiry_item);
        listView = (NestListView) findView(R.id.nest_lv);
    }

    @Override
    public void setData(final BrandSpecifics.DataBean.StopListBean item) {
        listView.setAdapter(new StopBrandSpecificsItemAdapter(getContext(), R.layout.brand_specifics_item, item.getSerieslist()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Taps that ButtonUtil.isFastClick() flags are dropped, which prevents duplicate
                // launches from a double tap.
                if (ButtonUtil.isFastClick()) {
                    return;
                }
                intent = new Intent(getContext(), CarSpecificsActivity.class);
                intent.putExtra("name", item.getSerieslist().get(position).getSeriesName());
                // The id is sent as a string; for example, series id 305 becomes "305".
                intent.putExtra("id", item.getSerieslist().get(position).getSeriesId() + "");
                // getContext() must be an Activity, because the next statement casts it to one to
                // apply the open_in/open_out transition.
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
