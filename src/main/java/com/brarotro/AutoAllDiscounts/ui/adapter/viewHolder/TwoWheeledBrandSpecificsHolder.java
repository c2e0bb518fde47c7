/*
 * Shows one group of series entries as a nested list inside a recycler row and sends a tap on a
 * series to the next screen. The constructor finds the nested list view and casts the hosting
 * context to TwoWheeledBrandSpecificsActivity, so the holder can only be created under that
 * activity. Each call to setData builds a new item adapter from the group's series list. It also
 * installs a click listener that reads the activity's source and mType when the tap happens. When
 * source is "pk", a tap opens TwoWheeledCommonCarModelActivity and finishes the current screen;
 * otherwise it opens TwoWheeledCarSpecificsActivity and leaves the current screen on the back
 * stack.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledBrandSpecifics;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledBrandSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledCarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledCommonCarModelActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledBrandSpecificsItemAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;

public class TwoWheeledBrandSpecificsHolder extends BaseViewHolder<TwoWheeledBrandSpecifics.DataData.SeriesData.ListData> {
    /**
     * Replaced on every bind, so it always shows the group from the last setData call.
     */
    private TwoWheeledBrandSpecificsItemAdapter itemAdapter;
    private NestListView listView;
    /**
     * Shared by both click branches and reassigned on each tap.
     */
    private Intent intent;
    private final TwoWheeledBrandSpecificsActivity activity;

    public TwoWheeledBrandSpecificsHolder(ViewGroup parent) {
        super(parent, R.layout.layout_listview_item);
        listView = (NestListView) findView(R.id.nest_lv);
        // The cast throws ClassCastException if the holder is created under any other context.
        activity = (TwoWheeledBrandSpecificsActivity) getContext();
    }

    @Override
    public void setData(final TwoWheeledBrandSpecifics.DataData.SeriesData.ListData data) {

        // The adapter reads data.getSeriesList() directly, so the position passed to the click
        // listener indexes that same list.
        itemAdapter = new TwoWheeledBrandSpecificsItemAdapter(getContext(), R.layout.two_wheeled_brand_specifics_item, data.getSeriesList());
        listView.setAdapter(itemAdapter);

        // Each bind replaces the previous listener, so a recycled row never routes taps using an
        // earlier group's data.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Returns early when ButtonUtil.isFastClick() is true, so a quick double tap does
                // not start two activities.
                if (ButtonUtil.isFastClick()) {
                    return;
                }

                // The null check comes first, so a missing source falls to the else branch instead
                // of throwing.
                if (activity.source != null && activity.source.equals("pk")) {

                    intent = new Intent(getContext(), TwoWheeledCommonCarModelActivity.class);
                    // The numeric id is turned into a String by concatenation, so the receiving
                    // screen must read it as a String extra.
                    intent.putExtra("id", data.getSeriesList().get(position).getId() + "");
                    intent.putExtra("mType", activity.mType);
                    intent.putExtra("source", activity.source);
                    intent.putExtra("name", data.getSeriesList().get(position).getName());
                    // Finishing after the start removes this screen from the back stack, so
                    // pressing back from the model list skips it.
                    getContext().startActivity(intent);
                    ((Activity) getContext()).overridePendingTransition(R.anim.open_in,R.anim.open_out);
                    ((Activity) getContext()).finish();

                } else {
                    // This path sends no source extra, so the specifics screen receives only the
                    // name, id and mType.
                    intent = new Intent(getContext(), TwoWheeledCarSpecificsActivity.class);
                    intent.putExtra("name", data.getSeriesList().get(position).getName());
                    intent.putExtra("id", data.getSeriesList().get(position).getId() + "");
                    intent.putExtra("mType", activity.mType);
                    getContext().startActivity(intent);
                    ((Activity) getContext()).overridePendingTransition(R.anim.open_in,R.anim.open_out);
                }

            }
        });
    }
}
