/*
 * Shows the models of one car-series group as a NestListView inside a single recycler row, backed
 * by a CarSeriesModelItemAdapter over the group's data list. Tapping a model opens
 * CarModelSpecifisActivity1 with that model's id, title and clickable flag, plus a custom
 * transition. Taps that ButtonUtil flags as fast clicks are ignored.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarSpecifics;
import com.brarotro.AutoAllDiscounts.ui.activity.CarModelSpecifisActivity1;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarSeriesModelItemAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;

/**
 * 车系的车型列表展示布局
 */

public class CarSeriesModelListHolder extends BaseViewHolder<CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX> {
    private NestListView listView;
    private CarSeriesModelItemAdapter adapter;

    public CarSeriesModelListHolder(ViewGroup parent) {
        super(parent, R.layout.layout_new_list_item);
        listView = (NestListView) findViewById(R.id.nest_lv);
    }

    @Override
    public void bindData(final CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX listBean) {
        // A fresh adapter is built on every bind, so the nested list always reflects the bound
        // group and not the row this holder showed before.
        adapter = new CarSeriesModelItemAdapter(getContext(), R.layout.car_series_model_item1, listBean.getData());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // When isFastClick() returns true the tap is dropped and nothing is started.
                if (ButtonUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(), CarModelSpecifisActivity1.class);
                // Position i indexes the same data list the adapter was given, so it picks the
                // tapped model; the id is sent as a string, so 17 becomes "17".
                intent.putExtra("id", "" + listBean.getData().get(i).getId());
                intent.putExtra("name", listBean.getData().get(i).getTitle());
                intent.putExtra("clickable", listBean.getData().get(i).isClickable());
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
