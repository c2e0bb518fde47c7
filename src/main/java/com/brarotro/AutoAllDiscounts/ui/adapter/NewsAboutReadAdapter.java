/*
 * Binds related-reading rows: each row shows a title, image, author and comment count, and the
 * row's position in the list decides whether the shared heading and the divider appear, so the
 * rows read as one titled group.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsAboutInfo;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

/**
 * 相关推荐阅读
 */
public class NewsAboutReadAdapter extends CommonAdapter<NewsAboutInfo.DataBean.RelatenewsBean> {
    /**
     * Held so onUpdate can read string resources for the heading and the comment-count suffix.
     */
    private Context context;


    public NewsAboutReadAdapter(Context context, int layoutResId, List<NewsAboutInfo.DataBean.RelatenewsBean> data) {
        super(context, layoutResId, data);
        this.context = context;
    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, NewsAboutInfo.DataBean.RelatenewsBean item, int position) {
        // Only the first row shows the heading block, so the group has a single heading however
        // many items there are.
        if(position==0){
            helper.setVisible(R.id.tag_title,true);
        }else{
            helper.setVisible(R.id.tag_title,false);
        }
        // The last row drops its divider; with 3 items, position 2 hides it and positions 0 and 1
        // show it.
        if(position==(items.size()-1)){
            helper.setVisible(R.id.div,false);
        }else{
            helper.setVisible(R.id.div,true);
        }
        helper.setText(R.id.tv_tag_title,context.getResources().getString(R.string.about_read));
        helper.setText(R.id.tv_sing_name,item.getTitle());
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img,item.getImgurl());
        helper.setText(R.id.tv_pub_date,item.getAuthor());
        // The count is joined to the localized suffix, so a count of 7 reads as "7" followed by
        // that text.
        helper.setText(R.id.tv_comment, item.getPlnum()+context.getString(R.string.comment));
        helper.setVisible(R.id.tv_comment,true);
        // This branch decides the final visibility: a count of 4 hides the count and its separator
        // line, while 5 or more shows both.
        if(item.getPlnum()>=5) {
            helper.setVisible(R.id.tv_comment, true);
            helper.setVisible(R.id.tv_line,true);
        }else{
            helper.setVisible(R.id.tv_comment, false);
            helper.setVisible(R.id.tv_line,false);
        }
    }

}
