/*
 * The car series the user follows (first page of MeConcernActivity). A tap outside edit mode opens
 * the series in CarSpecificsActivity.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.concern;

import android.content.Intent;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ConcernSeries;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.CarSeriesHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

import java.util.List;

/**
 * Fills ConcernListFragment's hooks for ConcernSeries entries; the base class does the loading,
 * ticking and unfollowing.
 */
public class CarSeries extends ConcernListFragment<ConcernSeries.DataEntity> {

    @Override
    String focusType() {
        // Sent as "type" in the list and dofocus requests; it also picks request code 322 for the
        // list, against 328 for models.
        return "series";
    }

    @Override
    Class<? extends RBResponse> responseClass() {
        return ConcernSeries.class;
    }

    @Override
    List<ConcernSeries.DataEntity> entriesOf(RBResponse response) {
        // The cast holds because responseClass names ConcernSeries.
        return ((ConcernSeries) response).getData();
    }

    @Override
    BaseViewHolder<ConcernSeries.DataEntity> createHolder(ViewGroup parent) {
        // Unlike CarModelHolder, this holder gets no activity.
        return new CarSeriesHolder(parent);
    }

    @Override
    String idOf(ConcernSeries.DataEntity entry) {
        // This id is what the dofocus request sends to unfollow the series.
        return entry.getId();
    }

    @Override
    boolean isTicked(ConcernSeries.DataEntity entry) {
        return entry.isSelect();
    }

    @Override
    void setTicked(ConcernSeries.DataEntity entry, boolean ticked) {
        entry.setSelect(ticked);
    }

    @Override
    void setEditing(ConcernSeries.DataEntity entry, boolean editing) {
        // The alter flag is set on every row when edit mode starts and cleared when it ends.
        entry.setAlter(editing);
    }

    @Override
    void open(ConcernSeries.DataEntity entry) {
        Intent intent = new Intent(context, CarSpecificsActivity.class);
        intent.putExtra("name", entry.getTitle());
        intent.putExtra("id", entry.getId());
        startActivity(intent);
        // Called after startActivity so the open animation applies to this switch.
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }
}
