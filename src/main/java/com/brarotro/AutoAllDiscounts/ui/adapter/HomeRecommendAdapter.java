/*
 * Fills a list of home-page recommended brand menus, showing each FocusMenu's title in grey and
 * its picture. Tapping the hot area opens StaticPageActivity with the menu's url and title as
 * extras. The click handler casts the adapter's context to MainActivity to set the open
 * transition, so the adapter must be built with a MainActivity as its context.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;

import java.util.List;

/**
 * 首页推荐品牌
 */
public class HomeRecommendAdapter extends CommonAdapter<NewsItem.DataEntity.FocusMenu> {
    /**
     * Kept for colour lookups and for starting activities from the click listener.
     */
    private Context context;

    public HomeRecommendAdapter(Context context, int layoutResId, List<NewsItem.DataEntity.FocusMenu> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper holder, final NewsItem.DataEntity.FocusMenu item, final int position) {
        //加载标签标题
        holder.setText(R.id.hot_brand_name, item.getTitle());
        // The colour is set on every update, so a recycled row never keeps a colour from
        // elsewhere.
        holder.setTextColor(R.id.hot_brand_name, context.getResources().getColor(R.color.color_666666));
        //加载标签图片
        holder.setImageLoad(new UniversalImageLoad());
        holder.setImageUrl(R.id.hot_brand_iocn, item.getPic());
        //加载标签点击
        holder.setOnClickListener(R.id.hot, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up by position at click time, so it reflects the adapter's
                // data at the moment of the tap.
                NewsItem.DataEntity.FocusMenu Item = getItem(position);
                Intent intent = new Intent(context, StaticPageActivity.class);
                intent.putExtra("url", Item.getUrl());
                intent.putExtra("title", Item.getTitle());
                // The transition is applied after startActivity so open_in/open_out animate this
                // start; any context other than MainActivity fails the cast with
                // ClassCastException.
                context.startActivity(intent);
                ((MainActivity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

}
