/*
 * Binds news stories from a composite search: author, picture, title with the keyword's first
 * match coloured, publish date, an optional link to the related car series and a comment-count
 * row. Each optional part is handled in both branches, so a reused row is always given this
 * story's state.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SearchComposite;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;

import java.util.List;

public class SearchCompNewsAdapter extends CommonAdapter<SearchComposite.DataBeanX.StoryInfoBean.DataBean> {
    private String keyword;
    private int matchIndex ;

    public SearchCompNewsAdapter(Context context, int layoutId, String keyword, List<SearchComposite.DataBeanX.StoryInfoBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.keyword = keyword;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final SearchComposite.DataBeanX.StoryInfoBean.DataBean item, int position) {
        // The bundled drawable is applied to iv_img before the story's picture URL.
        helper.setImageDrawable(R.id.iv_img,context.getResources().getDrawable(R.drawable.one));
        helper.setText(R.id.tv_author,item.getAuthor());
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img, item.getTitle_pic1());
        // Highlight the first occurrence of the search keyword in red
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff3b30));
        SpannableStringBuilder tvNickName = new SpannableStringBuilder(item.getTitle());
        // The same first-match rule as the other search adapters applies. The title "New A4
        // review" with the keyword "A4" gives index 4, so characters 4 to 5 are coloured.
        matchIndex = item.getTitle().indexOf(keyword);
        if (matchIndex != -1) {
            tvNickName.setSpan(redSpan, matchIndex, matchIndex + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_sing_name, tvNickName);
        }else {
            helper.setText(R.id.tv_sing_name,item.getTitle());
        }

        helper.setText(R.id.tv_pub_date,item.getStory_date());
        // Stories without a detail entry get no series link. With one, tapping it opens
        // CarSpecificsActivity with the detail's name and id.
        if (item.getDetail()!=null){
            helper.setVisible(R.id.tv_series,true);
            helper.setText(R.id.tv_series,item.getDetail().getName());
            helper.setOnClickListener(R.id.tv_series, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,CarSpecificsActivity.class);
                    intent.putExtra("name", item.getDetail().getName());
                    intent.putExtra("id",item.getDetail().getId());
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.open_in,R.anim.open_out);
                }
            });

        }else {
            helper.setVisible(R.id.tv_series,false);
        }
        // getPlnum() must not be null because equals is called on it. The test is on the exact
        // string "0", so a count such as "12" is shown as "12条评论".
        if (item.getPlnum().equals("0")){
                helper.setVisible(R.id.ll_comment,false);
        }else {
            helper.setVisible(R.id.ll_comment,true);
            helper.setText(R.id.tv_comment,item.getPlnum()+"条评论");
        }

    }
}
