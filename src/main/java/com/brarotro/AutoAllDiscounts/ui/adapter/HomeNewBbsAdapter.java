/*
 * Binds each NewsDetail of a recycler list to a row, putting its title in tv_title and loading its
 * picture into iv through UniversalImageLoad.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

public class HomeNewBbsAdapter extends CommonRecyclerAdapter<NewsDetail> {

    public HomeNewBbsAdapter(Context context, int layoutResId, List<NewsDetail> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper holder, NewsDetail item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        // The loader is set before setImageUrl so the URL goes through UniversalImageLoad; it is
        // set again on every update.
        holder.setImageLoad(new UniversalImageLoad());
        holder.setImageUrl(R.id.iv, item.getPic());
    }
}
