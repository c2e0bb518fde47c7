/*
 * Binds one video in the combined search results: a thumbnail loaded by URL and the title with the
 * search keyword tinted red. The constructor stores the keyword, and each bindData call, whose
 * position argument goes unused, applies it to the current title.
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
import com.brarotro.AutoAllDiscounts.bean.VidoInfoBean;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

/**
 * 综合查询   视频
 */

public class SearchVideoHolder extends BaseViewHolder<VidoInfoBean>{


    private TextView nameView;
    private ImageView thumbView;
    private int matchIndex;
    private String keyword;

    public SearchVideoHolder(ViewGroup parent, String str) {
        super(parent, R.layout.layout_search_video_item);
        keyword = str;
        thumbView = findView(R.id.iv_img);
        nameView = findView(R.id.tv_name);
    }

    @Override
    public void bindData(VidoInfoBean item, int position) {
        // The banner placeholder is set first, so a reused cell does not keep the previous video's
        // thumbnail while the new one loads.
        thumbView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.banner2x));

        // Only the first case-sensitive occurrence is tinted; for example, "X5 test drive" with
        // keyword "test" gives matchIndex 3 and a span from 3 to 7. keyword must be non-null or
        // indexOf throws.
        ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_ff3b30));
        SpannableStringBuilder builder = new SpannableStringBuilder(item.getTitle());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        matchIndex = item.getTitle().indexOf(keyword);
        if(matchIndex != -1){
            builder.setSpan(span,matchIndex, matchIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameView.setText(builder);
        } else {
            // The plain title is set when there is no match, which also clears any span from an
            // earlier bind.
            nameView.setText(item.getTitle());
        }

        ImageLoader.getInstance().displayImage(item.getThumb_link(), thumbView);

    }
}
