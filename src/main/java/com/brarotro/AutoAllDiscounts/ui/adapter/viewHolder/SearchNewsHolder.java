/*
 * Binds one news article in the combined search results. It shows a cover image, the author, the
 * title with the search keyword tinted red, the date, an optional car-series label and a comment
 * count. The series label appears and becomes clickable only when the item has detail, and a tap
 * opens CarSpecificsActivity with that detail's name and id. The comment row is hidden when the
 * count string is exactly "0".
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SearchNews1;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

/**
 * 综合查询   资讯
 */

public class SearchNewsHolder extends BaseViewHolder<SearchNews1.DataBeanX.DataBean> {

    private TextView titleView;
    private TextView authorView;
    private TextView dateView;
    private TextView commentView;
    private int matchIndex;// 搜索到关键字的位置
    private String keyword;
    private TextView seriesView;
    private ImageView imageView;
    private LinearLayout commentLayout;

    public SearchNewsHolder(ViewGroup parent, String str) {
        super(parent, R.layout.layout_search_news_single_item);
        keyword = str;
        imageView = findView(R.id.iv_img);
        titleView = findView(R.id.tv_sing_name);
        authorView = findView(R.id.tv_author);
        dateView = findView(R.id.tv_pub_date);
        commentView = findView(R.id.tv_comment);
        commentLayout = findView(R.id.ll_comment);
        seriesView = findView(R.id.tv_series);
    }

    @Override
    public void setData(final SearchNews1.DataBeanX.DataBean item) {
        // Placeholder before the asynchronous load, so a reused row does not show the previous
        // article's image meanwhile.
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(item.getTitle_pic1(), imageView);

        authorView.setText(item.getAuthor());

        // Tints the first case-sensitive match of keyword in the title; for example, "New A4
        // launch" with keyword "A4" gives matchIndex 4 and a span from 4 to 6, while no match
        // leaves the title plain.
        ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_ff3b30));
        SpannableStringBuilder builder = new SpannableStringBuilder(item.getTitle());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        matchIndex = item.getTitle().indexOf(keyword);
        if(matchIndex != -1){
            builder.setSpan(span,matchIndex, matchIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(builder);
        } else {
            titleView.setText(item.getTitle());
        }
        dateView.setText(item.getStory_date());

        // Visibility is set in both branches because the view is reused; without GONE, a row
        // lacking detail would keep the previous row's label and click listener.
        if(item.getDetail() != null){
            seriesView.setVisibility(View.VISIBLE);
            seriesView.setText(item.getDetail().getName());
            seriesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), CarSpecificsActivity.class);
                    // Reads detail again at click time from the captured item, not a value copied
                    // at bind time.
                    intent.putExtra("name", item.getDetail().getName());
                    intent.putExtra("id", item.getDetail().getId());
                    // getContext() must be an Activity because it is cast to call
                    // overridePendingTransition, which has to follow startActivity immediately to
                    // apply the open animations.
                    getContext().startActivity(intent);
                    ((Activity)getContext()).overridePendingTransition(R.anim.open_in,
                            R.anim.open_out);
                }
            });
        }else {
            seriesView.setVisibility(View.GONE);
        }

        // getPlnum() must be non-null, and it is compared as text; "0" hides the row, while "12"
        // shows it as "12条评论".
        if(item.getPlnum().equals("0")){
            commentLayout.setVisibility(View.GONE);
        }else {
            commentLayout.setVisibility(View.VISIBLE);
            commentView.setText(item.getPlnum()+"条评论");

        }

    }
}
