/*
 * Binds picture results of a composite search; each row shows the picture and its name, with the
 * first match of the search keyword coloured.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SearchComposite;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

public class SearchCompImgAdapter extends CommonAdapter<SearchComposite.DataBeanX.ImgInfoBean> {
    private String keyword;
    /**
     * Scratch value recomputed on every bind; it only matters within a single bind.
     */
    private int matchIndex ;

    public SearchCompImgAdapter(Context context, int layoutId, String keyword, List<SearchComposite.DataBeanX.ImgInfoBean> datas) {
        super(context, layoutId, datas);
        this.keyword = keyword;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SearchComposite.DataBeanX.ImgInfoBean item, int position) {
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img, item.getPicurl());
        // Highlight the first occurrence of the search keyword in red
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff3b30));
        SpannableStringBuilder tvNickName = new SpannableStringBuilder(item.getName());
        // indexOf is case-sensitive and finds only the first match. For the name "Audi A4 photos"
        // and the keyword "A4" it returns 5, so characters 5 to 6 are coloured. With no match, the
        // plain name is shown.
        matchIndex = item.getName().indexOf(keyword);
        if (matchIndex != -1) {
            tvNickName.setSpan(redSpan, matchIndex, matchIndex + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_title, tvNickName);
        }else {
            helper.setText(R.id.tv_title,item.getName());
        }
    }
}
