/*
 * Binds one picture in the combined search results: a large image loaded by URL and its name with
 * the search keyword tinted red. The constructor stores the keyword, and every bind applies it to
 * the current item's name.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SearchPic;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

/**
 * 综合查询   图片
 */

public class SearchPicHolder extends BaseViewHolder<SearchPic.DataBean> {

    private ImageView picView;
    private TextView nameView;
    private int matchIndex;
    private String keyword;

    public SearchPicHolder(ViewGroup parent,String str) {
        super(parent, R.layout.layout_search_pic_item);
        keyword = str;
        picView = findView(R.id.iv_bigimage);
        nameView = findView(R.id.tv_bigname);
    }

    @Override
    public void bindData(final SearchPic.DataBean item, int position) {
        // Shows the local banner placeholder first, so a reused cell does not display the previous
        // picture until the new URL finishes loading.
        picView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.banner2x));

        // Only the first case-sensitive match is coloured; for example, name "A4 interior" with
        // keyword "interior" gives matchIndex 3 and a span from 3 to 11, and keyword must be
        // non-null.
        ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_ff3b30));
        SpannableStringBuilder builder = new SpannableStringBuilder(item.getName());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        matchIndex = item.getName().indexOf(keyword);
        if(matchIndex != -1){
            builder.setSpan(span,matchIndex, matchIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameView.setText(builder);
        } else {
            // Without a match the plain name is set, dropping any span from a previous bind.
            nameView.setText(item.getName());
        }

        ImageLoader.getInstance().displayImage(item.getPicurl(),picView);
    }
}
