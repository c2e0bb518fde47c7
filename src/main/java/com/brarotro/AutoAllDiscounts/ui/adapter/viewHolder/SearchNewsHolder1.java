/*
 * Binds one news result from the advanced combined search into the same layout as the plain news
 * result. It shows the image, author, name with the search keyword tinted red, date, an optional
 * car-series label and a comment count. The label is shown and clickable only when detail is
 * present, and it opens CarSpecificsActivity with the detail's name and id. The comment row is
 * hidden when the count string equals "0".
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
import com.brarotro.AutoAllDiscounts.bean.SearchCompositeMore;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

/**
 * 综合查询   高级搜索  资讯
 */

public class SearchNewsHolder1 extends BaseViewHolder<SearchCompositeMore.DataBean> {

    private TextView titleView;
    private TextView authorView;
    private TextView dateView;
    private TextView commentView;
    private int matchIndex;
    private String keyword;
    private TextView seriesView;
    private ImageView imageView;
    private LinearLayout commentLayout;

    public SearchNewsHolder1(ViewGroup parent, String str) {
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
    public void setData(final SearchCompositeMore.DataBean item) {
        // The local placeholder goes in before ImageLoader starts, so a recycled row never shows
        // the prior article's image during loading.
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(item.getImg(), imageView);

        authorView.setText(item.getAuthor());

        // Highlights the first case-sensitive occurrence of keyword in the name; for example, name
        // "A6 road test" with keyword "road" gives matchIndex 3 and a red span from 3 to 7.
        ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_ff3b30));
        SpannableStringBuilder builder = new SpannableStringBuilder(item.getName());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        matchIndex = item.getName().indexOf(keyword);
        if(matchIndex != -1){
            builder.setSpan(span,matchIndex, matchIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(builder);
        } else {
            // No match sets the plain name, which also clears any span left from an earlier bind.
            titleView.setText(item.getName());
        }
        dateView.setText(item.getDate());

        // Both branches set visibility because the row is recycled; otherwise a row without detail
        // would keep the previous row's label and listener.
        if(item.getDetail() != null){
            seriesView.setVisibility(View.VISIBLE);
            seriesView.setText(item.getDetail().getName());
            seriesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), CarSpecificsActivity.class);
                    intent.putExtra("name", item.getDetail().getName());
                    intent.putExtra("id", item.getDetail().getId());
                    // The context must be an Activity for the cast that follows;
                    // overridePendingTransition only applies when called directly after
                    // startActivity.
                    getContext().startActivity(intent);
                    ((Activity)getContext()).overridePendingTransition(R.anim.open_in,
                            R.anim.open_out);
                }
            });
        }else {
            seriesView.setVisibility(View.GONE);
        }

        // getPlnum() must be non-null; the count is compared as a string, so only exactly "0"
        // hides the row, and "7" displays "7条评论".
        if(item.getPlnum().equals("0")){
            commentLayout.setVisibility(View.GONE);
        }else {
            commentLayout.setVisibility(View.VISIBLE);
            commentView.setText(item.getPlnum()+"条评论");

        }

    }
}
