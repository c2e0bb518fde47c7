/*
 * Binds forum posts from a composite search, showing the post's thumbnail, name, dateline and
 * subject, with the keyword's first match in the subject coloured.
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

public class SearchCompPostAdapter extends CommonAdapter<SearchComposite.DataBeanX.PostInfoBean> {
    private String keyword;
    /**
     * Holds only the latest bind's match index.
     */
    private int matchIndex ;
    public SearchCompPostAdapter(Context context, int layoutId, String keyword, List<SearchComposite.DataBeanX.PostInfoBean> datas) {
        super(context, layoutId, datas);
        this.keyword = keyword;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SearchComposite.DataBeanX.PostInfoBean item, int position) {
        helper.setImageDrawable(R.id.iv_img,context.getResources().getDrawable(R.drawable.one));
        // The post's name goes into tv_pub_date and its dateline into tv; tv is also passed true
        // on every bind.
        helper.setText(R.id.tv_pub_date,item.getName());
        helper.setText(R.id.tv,item.getDateline());
        helper.setVisible(R.id.tv,true);
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img, item.getThumb());
        // Highlight the first occurrence of the search keyword in red
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff3b30));
        SpannableStringBuilder tvNickName = new SpannableStringBuilder(item.getSubject());
        // The subject "My A4 trip" with the keyword "A4" gives index 3, so characters 3 to 4 are
        // coloured. With no match, the subject is shown unstyled in tv_sing_name.
        matchIndex = item.getSubject().indexOf(keyword);
        if (matchIndex != -1) {
            tvNickName.setSpan(redSpan, matchIndex, matchIndex + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_sing_name, tvNickName);
        }else {
            helper.setText(R.id.tv_sing_name,item.getSubject());
        }
    }
}
