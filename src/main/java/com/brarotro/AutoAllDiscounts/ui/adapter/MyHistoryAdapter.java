/*
 * Array-backed recycler adapter of MyHistory.DataBean entries, whose holder kind is fixed by the
 * type given at construction: 1 gives MyNewsHistoryHolder and any other value gives
 * MyPostHistoryHolder.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.MyHistory;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.MyNewsHistoryHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.MyPostHistoryHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class MyHistoryAdapter extends RecyclerArrayAdapter<MyHistory.DataBean> {
    /**
     * Fixed for the adapter's lifetime, so every row uses the same holder kind and viewType is
     * ignored.
     */
    private final int type;

    public MyHistoryAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (type == 1) {
            return new MyNewsHistoryHolder(parent);
        } else {
            return new MyPostHistoryHolder(parent);
        }
    }
}
