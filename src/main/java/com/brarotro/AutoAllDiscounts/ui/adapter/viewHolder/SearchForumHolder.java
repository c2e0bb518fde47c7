/*
 * Binds one forum post in the combined search results using the single-news layout. It shows a
 * thumbnail, the subject with the search keyword tinted red, the poster's name and the post time.
 * The constructor fixes the keyword for the holder's lifetime, and every bind applies it to the
 * current subject.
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
import com.brarotro.AutoAllDiscounts.bean.SearchForum;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

/**
 * 综合查询 论坛
 */

public class SearchForumHolder extends BaseViewHolder<SearchForum.DataBean.PostInfoBean>{

    private TextView titleView;
    private TextView nameView;
    private int matchIndex;// 搜索到关键字的位置
    private String keyword;
    private TextView dateView;
    private ImageView imageView;

    public SearchForumHolder(ViewGroup parent, String str) {
        super(parent, R.layout.layout_news_single_item);
        keyword = str;
        imageView = findView(R.id.iv_img);
        titleView = findView(R.id.tv_sing_name);
        nameView = findView(R.id.tv_pub_date);
        // Made visible once here; binds only change its text, so it stays visible when the row is
        // reused.
        dateView = findView(R.id.tv);
        dateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData(SearchForum.DataBean.PostInfoBean item, int position) {
        // Placeholder first, so a recycled row does not show the previous post's thumbnail while
        // ImageLoader fetches the new one.
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));

        // Only the first case-sensitive match of keyword is tinted. For example, subject "A4 vs A6
        // A4" with keyword "A4" gives matchIndex 0 and a span from 0 to 2. keyword must be
        // non-null or indexOf throws.
        ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_ff3b30));
        SpannableStringBuilder builder = new SpannableStringBuilder(item.getSubject());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        matchIndex = item.getSubject().indexOf(keyword);
        if(matchIndex != -1){
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the match outside
            // the coloured span.
            builder.setSpan(span,matchIndex, matchIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(builder);
        } else {
            // With no match the plain subject is set, so no span from an earlier bind carries
            // over.
            titleView.setText(item.getSubject());
        }
        nameView.setText(item.getName());

        ImageLoader.getInstance().displayImage(item.getThumb(), imageView);

        dateView.setText(item.getDateline());

    }
}
