/*
 * Binds a list of condition type labels to a recycler, writing each string straight into the
 * tv_type text view of the given layout; position plays no part, so equal strings render the same.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;

import java.util.List;

public class TwoWheeledConditionTypeAdapter extends CommonRecyclerAdapter<String> {
    public TwoWheeledConditionTypeAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, String item, int position) {
        helper.setText(R.id.tv_type,item);
    }
}
