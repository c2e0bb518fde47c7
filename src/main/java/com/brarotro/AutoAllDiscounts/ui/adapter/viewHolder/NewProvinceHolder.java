/*
 * Shows one group of provinces as a nested list inside a recycler row. setData builds a new
 * ProvinceItemAdapter over the group's list on every bind. A tap on an item posts a ProvinceEvent
 * with that item's text and value on the default EventBus, so the screen that subscribes receives
 * the choice without a direct reference to this holder.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Province;
import com.brarotro.AutoAllDiscounts.ui.adapter.ProvinceItemAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.NewProvince;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ProvinceEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;

import de.greenrobot.event.EventBus;

public class NewProvinceHolder extends BaseViewHolder<NewProvince.DataDTO> {
    private NestListView listView;
    private ProvinceItemAdapter adapter;
    public NewProvinceHolder(ViewGroup parent) {
        super(parent, R.layout.layout_listview_item);
        listView = findViewById(R.id.nest_lv);
    }

    @Override
    public void setData(NewProvince.DataDTO data) {
        // The adapter and listener are replaced on each bind, so a recycled holder always reflects
        // the current group.
        adapter = new ProvinceItemAdapter(getContext(), R.layout.new_province_item, data.getList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            private Province.DataEntity entity;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that ButtonUtil reports as too fast are dropped, which keeps a double tap
                // from posting two events.
                if (ButtonUtil.isFastClick()) {
                    return;
                }
                // The tapped position indexes the same list the adapter was built from, so the
                // entity matches the row shown.
                entity = data.getList().get(position);
                EventBus.getDefault().post(new ProvinceEvent(entity.getTxt(), entity.getValue()));
            }
        });
    }
}
