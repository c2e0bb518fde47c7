/*
 * The car models the user follows (second page of MeConcernActivity). A tap outside edit mode opens
 * the model in CarModelSpecifisActivity1; the row's own button starts a comparison.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.concern;

import android.content.Intent;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ConcernModel;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.ui.activity.CarModelSpecifisActivity1;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.CarModelHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

import java.util.List;

/**
 * Fills ConcernListFragment's hooks for ConcernModel entries; the base class does the loading,
 * ticking and unfollowing.
 */
public class CarModel extends ConcernListFragment<ConcernModel.DataEntity> {

    @Override
    String focusType() {
        // Sent as "type" in both the list and the dofocus request, and because it is not "series"
        // the list request uses code 328.
        return "model";
    }

    @Override
    Class<? extends RBResponse> responseClass() {
        return ConcernModel.class;
    }

    @Override
    List<ConcernModel.DataEntity> entriesOf(RBResponse response) {
        // The cast holds because responseClass names ConcernModel, the class the answer is parsed
        // into.
        return ((ConcernModel) response).getData();
    }

    @Override
    BaseViewHolder<ConcernModel.DataEntity> createHolder(ViewGroup parent) {
        // Unlike the series holder, this one is also given the activity.
        return new CarModelHolder(parent, getActivity());
    }

    @Override
    String idOf(ConcernModel.DataEntity entry) {
        // This id is what the dofocus request sends to unfollow the model.
        return entry.getId();
    }

    @Override
    boolean isTicked(ConcernModel.DataEntity entry) {
        return entry.isSelect();
    }

    @Override
    void setTicked(ConcernModel.DataEntity entry, boolean ticked) {
        entry.setSelect(ticked);
    }

    @Override
    void setEditing(ConcernModel.DataEntity entry, boolean editing) {
        // The alter flag is set on every row when edit mode starts and cleared when it ends.
        entry.setAlter(editing);
    }

    @Override
    void open(ConcernModel.DataEntity entry) {
        Intent intent = new Intent(context, CarModelSpecifisActivity1.class);
        intent.putExtra("id", entry.getId());
        intent.putExtra("name", entry.getTitle());
        startActivity(intent);
        // Called after startActivity so the open animation applies to this switch.
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }
}
