/*
 * Binds one group row that holds a nested list of car series. Each bind builds a
 * BrandSpecificsItemAdapter over item.getList() for the NestListView and passes along the paramMap
 * given at construction. A tap on a nested row opens CarSpecificsActivity for the series at that
 * position.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.BrandSpecifics1;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.BrandSpecificsItemAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;

import java.util.HashMap;

public class BrandSpecificsHolder extends BaseViewHolder<BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX> {
    private NestListView nestListView;
    private Intent intent;
    private BrandSpecificsItemAdapter adapter;
    /**
     * Stored from the constructor and passed unchanged to every BrandSpecificsItemAdapter this
     * holder builds.
     */
    private HashMap<String, String> paramMap;

    public BrandSpecificsHolder(ViewGroup parent, HashMap<String, String> paramMap) {
        super(parent,R.layout.layout_new_list_item);
        nestListView =findView(R.id.nest_lv);
        this.paramMap=paramMap;
    }

    @Override
    public void setData(final BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX item) {
        // A new adapter is built on every bind, so the nested list always shows the current item.
        // The click listener below closes over this item, which is why it is replaced on every
        // bind too.
        adapter=new BrandSpecificsItemAdapter(getContext(),R.layout.new_brand_specifics_item,item.getList(),paramMap);
        nestListView.setAdapter(adapter);
        nestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that ButtonUtil.isFastClick() flags return before any Intent is built, so a
                // flagged tap opens nothing.
                if (ButtonUtil.isFastClick()) {
                    return;
                }
                intent=new Intent(getContext(),CarSpecificsActivity.class);
                intent.putExtra("name",item.getList().get(position).getSeriesName());
                // position indexes item.getList(), the same list the adapter was built from. The
                // series id is sent as a String built by concatenation, e.g. 123 becomes "123".
                intent.putExtra("id",""+item.getList().get(position).getSeriesId());
                // The cast on the following line requires the holder's context to be an Activity.
                getContext().startActivity(intent);
                ((Activity)getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
