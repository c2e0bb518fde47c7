/*
 * Shows brand choices for a two-wheeled vehicle filter as a letter-grouped list: each outer
 * recycler row holds one letter's group and binds a nested list view whose inner adapter draws one
 * row per brand. An inner row is drawn checked when its type and value match an entry of the
 * selected-conditions list handed in by the caller, or when its own selected flag is already set.
 * Tapping a row flips that flag, swaps the checkbox image and posts a TwoWheeledConditionSignEvent
 * on the default EventBus carrying the changed item. findPositionByLetter maps a letter to the
 * index of its group, for example to jump a letter index to that group.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledConditionResult;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.eventbus.TwoWheeledConditionSignEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TwoWheeledConditionBrandAdapter extends RecyclerArrayAdapter<TwoWheeledConditionResult.DataData.ConditionData.SignsData> {
    /**
     * Held by reference from the caller and read on every inner-row bind to preselect brands; this
     * adapter never adds to or removes from it.
     */
    private ArrayList<Condition> selectedConditions;

    public TwoWheeledConditionBrandAdapter(Context context,ArrayList<Condition> selectedConditions) {
        super(context);
        this.selectedConditions=selectedConditions;
    }

    /**
     * Linear scan returning the index of the first group whose letter equals the given one, or -1
     * when none match or there is no data; e.g. groups A, B, C with letter "B" gives 1.
     */
    public int findPositionByLetter(String letter) {
        int position = -1;
        for (int i = 0; i < getAllData().size(); i++) {
            TwoWheeledConditionResult.DataData.ConditionData.SignsData signsData = getAllData().get(i);
            if (signsData.getLetter().equals(letter)) {
                position = i;
                break;
            }
        }
        return position;
    }


    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SelectBrandHolder(parent);
    }

    public class SelectBrandHolder extends BaseViewHolder<TwoWheeledConditionResult.DataData.ConditionData.SignsData> {
        private NestListView nestListView;

        private SelectBrandItemAdapter itemAdapter;


        public SelectBrandHolder(ViewGroup parent) {
            super(parent, R.layout.layout_listview_item);
            nestListView = (NestListView) findView(R.id.nest_lv);
        }

        @Override
        public void setData(TwoWheeledConditionResult.DataData.ConditionData.SignsData data) {
            // A fresh inner adapter is built on every bind, so a recycled holder shows the brands
            // of the group it is bound to now, not the one it showed before.
            itemAdapter = new SelectBrandItemAdapter(getContext(), R.layout.condition_brand_pre_item, data.getSignList());

            nestListView.setAdapter(itemAdapter);
        }


    }

    public class SelectBrandItemAdapter extends CommonAdapter<TwoWheeledConditionResult.DataData.ConditionData.SignsData.SignListData> {

        public SelectBrandItemAdapter(Context context, int resLayout, List<TwoWheeledConditionResult.DataData.ConditionData.SignsData.SignListData> data1) {
            super(context, resLayout, data1);
        }


        @Override
        public void onUpdate(final BaseAdapterHelper helper, final TwoWheeledConditionResult.DataData.ConditionData.SignsData.SignListData item, int position) {

            // A brand counts as preselected only when both type and value equal those of one
            // selected condition; a match only ever sets the flag to true and never clears it.
            for (int i = 0; i < selectedConditions.size(); i++) {

                if (selectedConditions.get(i).getType().equals(item.getType())&selectedConditions.get(i).getValue().equals(item.getValue())){
                    item.setSelected(true);
                }
            }

            // The checkbox image is chosen after the preselection pass, so it reflects both stored
            // selections and earlier taps.
            if (item.isSelected()) {
                helper.setImageDrawable(R.id.iv_checkbox, TwoWheeledConditionBrandAdapter.this.getContext().getResources().getDrawable(R.drawable.check_select1));
            } else {
                helper.setImageDrawable(R.id.iv_checkbox, TwoWheeledConditionBrandAdapter.this.getContext().getResources().getDrawable(R.drawable.check_normal1));
            }

            // The click toggles the item's own flag and redraws the checkbox directly without a
            // rebind, then publishes the same item so subscribers read its new selected state from
            // it.
            helper.setOnClickListener(R.id.ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isSelected()) {
                        item.setSelected(false);
                        helper.setImageDrawable(R.id.iv_checkbox, TwoWheeledConditionBrandAdapter.this.getContext().getResources().getDrawable(R.drawable.check_normal1));
                    } else {
                        item.setSelected(true);
                        helper.setImageDrawable(R.id.iv_checkbox, TwoWheeledConditionBrandAdapter.this.getContext().getResources().getDrawable(R.drawable.check_select1));
                    }
                    EventBus.getDefault().post(new TwoWheeledConditionSignEvent(item));
                }
            });
            helper.setText(R.id.select_brand_name, item.getSignname());
            helper.setImageLoad(new UniversalImageLoad());
            helper.setImageUrl(R.id.select_brand_img, item.getImgurl());

            // The divider under a brand is hidden only for the last row of this group's list, e.g.
            // with 3 brands position 2 has no divider and positions 0 and 1 show one.
            if (position ==items.size()-1){
                helper.setVisible(R.id.v_divider,false);
            }else
            {
               helper.setVisible(R.id.v_divider,true);

            }



        }

    }
}
