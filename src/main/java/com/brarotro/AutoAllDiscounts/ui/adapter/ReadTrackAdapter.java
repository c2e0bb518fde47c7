/*
 * Recycler adapter over Condition objects that hands each item's name to helper.s for the tv_tex
 * view.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;

import java.util.List;

public class ReadTrackAdapter extends CommonRecyclerAdapter<Condition>{


    public ReadTrackAdapter(Context context, int layoutId, List<Condition> datas) {
        super(context, layoutId, datas);
    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, Condition item, int position) {
        helper.setText(R.id.tv_tex,item.getName());
    }
}
