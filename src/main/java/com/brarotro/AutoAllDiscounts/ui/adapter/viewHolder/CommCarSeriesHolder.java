/*
 * Lists the series of one car-firm group in a nested list inside a recycler row. Tapping a series
 * first reports a "series_load" collection action for its id. With type 0 it then opens
 * CarsDealersActivity. With any other type it opens EnquiryCarModelActivity and finishes the
 * current activity. Both paths use the open_in/open_out transition.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarFirm;
import com.brarotro.AutoAllDiscounts.ui.activity.CarsDealersActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryCarModelActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.CommBrandSpecificsItemAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.CollectionActionUtils;

public class CommCarSeriesHolder extends BaseViewHolder<CarFirm.DataEntity.ListEntity> {
    private NestListView listView;
    /**
     * A single field reused across taps; it is reassigned before every startActivity, so extras
     * never carry over from an earlier tap.
     */
    private Intent intent;
    /**
     * Fixed when the holder is created; it decides where every tap in this holder leads and is
     * forwarded to the enquiry screen.
     */
    private int type;

    public CommCarSeriesHolder(ViewGroup parent, int type) {
        super(parent, R.layout.layout_enquiry_item);
        listView = (NestListView) findViewById(R.id.nest_lv);
        this.type = type;
    }

    @Override
    public void bindData(final CarFirm.DataEntity.ListEntity listEntity) {
        listView.setAdapter(new CommBrandSpecificsItemAdapter(getContext(), R.layout.comm_brand_series_item, listEntity.getSerieslist()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (ButtonUtil.isFastClick()) {
                    return;
                }
                // Index i points into the same serieslist the adapter was given, so info is the
                // tapped series.
                CarFirm.DataEntity.ListEntity.SerieslistEntity info = listEntity.getSerieslist().get(i);
                CollectionActionUtils.sendCollectionAction(getContext(), "series_load", info.getSeriesId());
                // Example: type 0 sends name and id to the dealer list, while type 2 sends id, an
                // empty product_id, type 2 and name to the model enquiry.
                if (type == 0) {
                    intent = new Intent(getContext(), CarsDealersActivity.class);
                    intent.putExtra("name", info.getSeriesName());
                    intent.putExtra("id", info.getSeriesId());
                } else {
                    intent = new Intent(getContext(), EnquiryCarModelActivity.class);
                    intent.putExtra("id", info.getSeriesId());
                    intent.putExtra("product_id", "");
                    intent.putExtra("type", type);
                    intent.putExtra("name", info.getSeriesName());
                    ((Activity) getContext()).finish();
                }
                // For non-zero types, finish() has already been requested on the same context; the
                // new activity is still started from it.
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
