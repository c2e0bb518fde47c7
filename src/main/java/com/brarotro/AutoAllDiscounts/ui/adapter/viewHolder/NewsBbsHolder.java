/*
 * Renders a horizontally scrolling strip of community posts inside a news feed row. Each bind
 * gives the RecyclerView a new horizontal LinearLayoutManager and a new HomeNewBbsAdapter over the
 * entry's detail list. A tap on a card looks up that card's item through the adapter and opens
 * CommunityDetailsActivity with its URL.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.HomeNewBbsAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.HorizontalRecyclerView;

public class NewsBbsHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
    private Intent intent;
    private HorizontalRecyclerView bbsList;
    private LinearLayoutManager layoutManager;
    private HomeNewBbsAdapter adapter;

    public NewsBbsHolder(ViewGroup parent) {
        super(parent, R.layout.layout_news_bbs_item);
        bbsList = findViewById(R.id.rv_bbs);

    }

    @Override
    public void bindData(NewsItem.DataEntity.Data1Entity data, int position) {

        // Orientation is set before the manager is attached, so the strip lays out sideways from
        // its first pass.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bbsList.setLayoutManager(layoutManager);
        // A new adapter is created on each bind, so a recycled holder shows only the current
        // entry's posts.
        adapter = new HomeNewBbsAdapter(getContext(), R.layout.layout_news_bbs_child_item, data.getDetail());
        bbsList.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int pos) {
                // The position comes from the adapter's click callback, so the item matches the
                // card tapped.
                NewsDetail newsDetail = adapter.getItem(pos);
                intent = new Intent(getContext(), CommunityDetailsActivity.class);
                intent.putExtra("url", newsDetail.getUrl());
                // The transition call casts the context, so this holder must be shown inside an
                // Activity.
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
