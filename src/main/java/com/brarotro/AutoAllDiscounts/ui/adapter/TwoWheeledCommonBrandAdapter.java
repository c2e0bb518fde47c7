/*
 * Backs a RecyclerView of brand groups, one row per letter. Each row holds a NestListView of that
 * letter's brands, bound by SelectBrandItemAdapter. Tapping a brand opens
 * TwoWheeledBrandSpecificsActivity with the brand's id and name plus the adapter's type and source
 * as extras. findLetterPosition lets a letter index jump to the row where a group starts.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledCommonBrandBean;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledBrandSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;

import java.util.List;

public class TwoWheeledCommonBrandAdapter extends RecyclerArrayAdapter<TwoWheeledCommonBrandBean.DataData> {
    /**
     * Forwarded as the "mType" extra on every brand tap.
     */
    private int mType = 0;
    /**
     * Forwarded as the "source" extra on every brand tap.
     */
    private String source;

    public TwoWheeledCommonBrandAdapter(Context context, int type,String source) {
        super(context);
        this.mType = type;
        this.source = source;
    }

    /**
     * Returns the first index whose letter equals the argument, or -1 if no row matches. For
     * letters [A, C, D], "C" gives 1.
     */
    public int findLetterPosition(String letter) {
        for (int i = 0; i < getAllData().size(); i++) {
            if (getAllData().get(i).getLetter().equals(letter))
                return i;
        }
        return -1;
    }


    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new SelectBrandHolder(parent);
    }

    /**
     * One holder per letter row. It owns the nested list view and the inner adapter built for its
     * current item.
     */
    public class SelectBrandHolder extends BaseViewHolder<TwoWheeledCommonBrandBean.DataData> {
        private NestListView nestListView;
        private SelectBrandItemAdapter itemAdapter;
        /**
         * Reused by the holder and overwritten with a new Intent on each tap.
         */
        private Intent intent;

        public SelectBrandHolder(ViewGroup group) {
            super(group, R.layout.layout_listview_item);
            // Looked up once here, when the holder is built, and reused on every later setData.
            nestListView = findView(R.id.nest_lv);
        }

        @Override
        public void setData(TwoWheeledCommonBrandBean.DataData item) {
            // Rebuilt on every bind, so the nested list always shows the current item's brands.
            itemAdapter = new SelectBrandItemAdapter(getContext(), R.layout.select_brand_pre_item1, item.getSignList());
            nestListView.setAdapter(itemAdapter);
            // The listener is replaced on every bind. At click time it reads the holder's
            // itemAdapter field, which was set in this same call, so the list and the adapter it
            // reads from match.
            nestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Holds the last brand tapped through this listener.
                TwoWheeledCommonBrandBean.DataData.SignListData clickedBrand;
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap that ButtonUtil reports as too fast is dropped without opening
                    // anything.
                    if (ButtonUtil.isFastClick()){
                        return;
                    }
                    // The position comes from the nested list, so it indexes that group's brands,
                    // not the outer rows.
                    clickedBrand = itemAdapter.getItem(position);
                    intent = new Intent(getContext(), TwoWheeledBrandSpecificsActivity.class);
                    // The activity receives id, mType, source and name extras.
                    intent.putExtra("id",clickedBrand.getId());
                    intent.putExtra("mType", mType);
                    intent.putExtra("source",source);
                    intent.putExtra("name",clickedBrand.getSignname());
                    // The context must be an Activity for the cast on the next line to succeed,
                    // which applies the open_in and open_out transition.
                    getContext().startActivity(intent);
                    ((Activity)getContext()).overridePendingTransition(R.anim.open_in,R.anim.open_out);
                }
            });
        }
    }

    public class SelectBrandItemAdapter extends CommonAdapter<TwoWheeledCommonBrandBean.DataData.SignListData> {
        public SelectBrandItemAdapter(Context context, int layoutId, List<TwoWheeledCommonBrandBean.DataData.SignListData> beans) {
            super(context, layoutId, beans);
        }


        @Override
        public void onUpdate(BaseAdapterHelper helper, TwoWheeledCommonBrandBean.DataData.SignListData item, int position) {
            // The shared select_brand_pre_item1 layout has extra fields; six of them are hidden
            // here so only the name, image and divider show.
            helper.setVisible(R.id.tv_brand_nationality, false);
            helper.setVisible(R.id.tv_brand_doc, false);
            helper.setVisible(R.id.ll_price, false);
            helper.setVisible(R.id.ll_live, false);
            helper.setVisible(R.id.ll_enegry, false);
            helper.setVisible(R.id.ll_drive, false);
            helper.setText(R.id.select_brand_name, item.getSignname());
            helper.setImageLoad(new UniversalImageLoad());
            helper.setImageUrl(R.id.select_brand_img, item.getImgurl());
            // The divider is hidden only on the group's last brand. For a group of three, position
            // 2 hides it and positions 0 and 1 show it.
            if (position == items.size() - 1) {
                helper.setVisible(R.id.v_divider, false);
            } else {
                helper.setVisible(R.id.v_divider, true);
            }
        }
    }
}
