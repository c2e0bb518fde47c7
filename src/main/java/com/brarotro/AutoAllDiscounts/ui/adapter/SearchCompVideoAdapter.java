/*
 * Binds video results of a composite search: the thumbnail, the play-icon view and the title, with
 * the search keyword's first match coloured.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.VidoInfoBean;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

public class SearchCompVideoAdapter extends CommonAdapter<VidoInfoBean> {
    private String keyword;
    /**
     * Scratch field overwritten by each bind.
     */
    private int matchIndex ;

    public SearchCompVideoAdapter(Context context, int layoutId, String keyword, List<VidoInfoBean> datas) {
        super(context, layoutId, datas);
        this.keyword = keyword;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, VidoInfoBean item, int position) {
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img, item.getThumb_link());
        // iv_play is passed true on every bind, whatever the item.
        helper.setVisible(R.id.iv_play,true);
        // Highlight the first occurrence of the search keyword in red
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff3b30));
        SpannableStringBuilder tvNickName = new SpannableStringBuilder(item.getTitle());
        // The title "A4 road test" with the keyword "A4" gives index 0, so characters 0 to 1 are
        // coloured. A title without the keyword is shown unstyled in tv_title.
        matchIndex = item.getTitle().indexOf(keyword);
        if (matchIndex != -1) {
            tvNickName.setSpan(redSpan, matchIndex, matchIndex + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_title, tvNickName);
        }else {
            helper.setText(R.id.tv_title,item.getTitle());
        }
    }

}
