/*
 * Shows a strip of city initial letters and keeps one of them highlighted. A tap on a letter that
 * has cities goes to d.a, stores the tapped position and rebinds every row so the highlight moves.
 * Letters with no cities get no listener and a grey colour.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CityList;

import java.util.List;

/**
 * Describe: 城市首字母索引适配器
 */
public  class EnquiryCityIndexAdapter extends CommonRecyclerAdapter<CityList.DataBean> {
    /**
     * Defaults to 0, so the first letter is highlighted before any tap.
     */
    private int selectedPosition;
    public EnquiryCityIndexAdapter(Context context, int layoutResId, List<CityList.DataBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CityList.DataBean item, int position) {
        if (item.getList().size()>0){
            helper.setOnClickListener(R.id.tv_city_index, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives a RecyclerViewHolder made from helper.getView() and helper, plus the
                    // view and position, before the selection changes.
                    onItemClickListener.onItemClick(new RecyclerViewHolder(helper.getView(),helper),view,position);
                    selectedPosition=position;
                    // A full rebind is needed because the old highlighted row must also be
                    // repainted.
                    notifyDataSetChanged();

                }
            });
        } else {
            helper.setOnClickListener(R.id.tv_city_index, (View.OnClickListener) null);
        }

        helper.setText(R.id.tv_city_index,item.getLetter());
        if (selectedPosition==position){
           helper.setTextColor(R.id.tv_city_index,context.getResources().getColor(R.color.white));
           helper.setBackground(R.id.tv_city_index,context.getDrawable(R.drawable.background_1590e3));
       }else{
            if (item.getList().size()>0){
                helper.setTextColor(R.id.tv_city_index,context.getResources().getColor(R.color.color_333333));
            }else {
                helper.setText(R.id.tv_city_index,item.getLetter());
                helper.setTextColor(R.id.tv_city_index,context.getResources().getColor(R.color.color_bfbfbf));
            }
            // Every unselected letter gets the stroked background, whether or not it has cities.
            helper.setBackground(R.id.tv_city_index,context.getDrawable(R.drawable.background_stroke_dedede));

        }
    }
}
