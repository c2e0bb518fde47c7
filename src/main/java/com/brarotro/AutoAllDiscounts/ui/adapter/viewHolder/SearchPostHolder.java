/*
 * Binds one post in the combined search results using the single-news layout. It shows a
 * thumbnail, the name with the search keyword tinted red, the item's type and its date. The
 * keyword is fixed by the constructor and applied on each setData call.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SearchCompositeMore;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

/**
 * 综合查询   帖子
 */

public class SearchPostHolder extends BaseViewHolder<SearchCompositeMore.DataBean> {


    private ImageView imageView;
    private TextView titleView;
    private TextView typeView;
    private TextView dateView;
    private int matchIndex;
    private String keyword;

    public SearchPostHolder(ViewGroup parent, String keyword) {
        super(parent, R.layout.layout_news_single_item);
        this.keyword = keyword;
        imageView = findView(R.id.iv_img);
        titleView = findView(R.id.tv_sing_name);
        // The view with id tv_pub_date holds the post's type here, not a date.
        typeView = findView(R.id.tv_pub_date);
        dateView = findView(R.id.tv);
        // Forced visible once; binds only set its text, so it stays visible through reuse.
        dateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(SearchCompositeMore.DataBean item) {
        // Placeholder before the asynchronous image load, so a recycled row does not show the
        // previous post's thumbnail meanwhile.
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));

        // Colours the first case-sensitive match of keyword in the name; for example, "Q5 forum
        // tips" with keyword "forum" gives matchIndex 3 and a span from 3 to 8. With no match the
        // plain name is shown instead.
        ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_ff3b30));
        SpannableStringBuilder builder = new SpannableStringBuilder(item.getName());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        matchIndex = item.getName().indexOf(keyword);
        if(matchIndex != -1){
            builder.setSpan(span,matchIndex, matchIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(builder);
        } else {
            titleView.setText(item.getName());
        }

        typeView.setText(item.getType());

        ImageLoader.getInstance().displayImage(item.getImg(), imageView);

        dateView.setText(item.getDate());

    }
}
