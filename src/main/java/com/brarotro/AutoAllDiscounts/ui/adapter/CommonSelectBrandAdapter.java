/*
 * Shows car brands grouped by letter. Each outer RecyclerView row holds a NestListView of the
 * brands in one DataEntity, and tapping a brand logs a click_select_sign action and opens
 * CommonCarSeriesActivity. The outer adapter creates one SelectBrandHolder per row. setData builds
 * a fresh SelectBrandItemAdapter over data.getSignList() and attaches a click listener that reads
 * the tapped sign back from that inner adapter. brandType is fixed at construction and passed on
 * unchanged as the "type" extra. getPositionByLetter lets a caller map an index letter to a row.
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
import com.brarotro.AutoAllDiscounts.bean.SelectBrand;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.activity.CommonCarSeriesActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.CollectionActionUtils;

import java.util.List;

public class CommonSelectBrandAdapter extends RecyclerArrayAdapter<SelectBrand.DataEntity> {
    /**
     * Sent as the "type" extra of every launched CommonCarSeriesActivity; it is never changed
     * after construction.
     */
    private int brandType;
    public CommonSelectBrandAdapter(Context context ,int type) {
        super(context);
        brandType = type;
    }

    /**
     * Scans all rows in order and returns the first whose getLetter() equals letter, so rows A, B,
     * D with letter "C" give -1. A null row letter throws, because it is the receiver of equals.
     */
    public int getPositionByLetter(String letter) {
        for (int i=0;i<getAllData().size();i++){
            if(getAllData().get(i).getLetter().equals(letter)){
                return i;
            }
        }
        return -1;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectBrandHolder(parent);
    }

    public class SelectBrandHolder extends BaseViewHolder<SelectBrand.DataEntity> {

        private SelectBrandItemAdapter itemAdapter;
        /**
         * Reassigned on every click and only read within that same click.
         */
        private Intent intent;
        /**
         * Field initializers run after super(view, R.layout.layout_listview_item) returns, so this
         * lookup happens once per holder, against that item layout.
         */
        private NestListView nestListView = (NestListView) findView(R.id.nest_lv);

        public SelectBrandHolder(ViewGroup view) {
            super(view, R.layout.layout_listview_item);
        }

        @Override
        public void setData(SelectBrand.DataEntity data) {
            // A new inner adapter is built on every bind, so a recycled holder never shows the
            // previous row's signs. The listener below reads from this field, which always points
            // at the latest bind.
            itemAdapter = new SelectBrandItemAdapter(getContext(), R.layout.select_brand_pre_item1, data.getSignList());
            nestListView.setAdapter(itemAdapter);
            nestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                private SelectBrand.DataEntity.SignListEntity sign;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // When isFastClick() returns true, the tap is dropped before any logging or
                    // navigation.
                    if (ButtonUtil.isFastClick()) {
                        return;
                    }
                    sign = itemAdapter.getItem(position);
                    CollectionActionUtils.sendCollectionAction(getContext(), "click_select_sign", sign.getSignid() + "");
                    intent = new Intent(getContext(), CommonCarSeriesActivity.class);
                    // The sign id is sent as a string through concatenation, while "type" stays an
                    // int.
                    intent.putExtra("id", sign.getSignid() + "");
                    intent.putExtra("type", brandType);
                    intent.putExtra("name", sign.getSignname());
                    // The context must be an Activity, because the transition call that follows
                    // casts it and would throw a ClassCastException otherwise.
                    getContext().startActivity(intent);
                    ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
        }
    }

    public class SelectBrandItemAdapter extends CommonAdapter<SelectBrand.DataEntity.SignListEntity> {
        public SelectBrandItemAdapter(Context context, int layoutId, List<SelectBrand.DataEntity.SignListEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, SelectBrand.DataEntity.SignListEntity item, int position) {
            helper.setVisible(R.id.tv_brand_nationality,false);
            helper.setVisible(R.id.tv_brand_doc,false);
            helper.setVisible(R.id.ll_price,false);
            helper.setVisible(R.id.ll_live,false);
            helper.setVisible(R.id.ll_enegry,false);
            helper.setVisible(R.id.ll_drive,false);
            helper.setText(R.id.select_brand_name, item.getSignname());
            helper.setImageLoad(new UniversalImageLoad());
            helper.setImageUrl(R.id.select_brand_img, item.getImgurl());
            // Only the last index, c.size() - 1, gets false for R.id.v_divider; every other row
            // gets true. With 3 signs, positions 0 and 1 get true and position 2 gets false.
            if (position == items.size() - 1) {
                helper.setVisible(R.id.v_divider, false);
            } else {
                helper.setVisible(R.id.v_divider, true);
            }
        }
    }
}
