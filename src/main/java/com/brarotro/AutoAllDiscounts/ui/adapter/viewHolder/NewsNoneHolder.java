/*
 * Binds a news entry that has no pictures, showing its title, author, an optional icon for type 1
 * entries and a comment count that appears only from five comments up. Every visibility is set on
 * each bind so recycled rows carry nothing over.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.ADExposureUrlUtils;

/*
 *无图新闻条目的ViewHolder
 */

public class NewsNoneHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
    /**
     * 新闻标题
     */
    private TextView name;
    /**
     * 广告图标
     */
    private ImageView adImage;
    /**
     * 发布信息（显示作者）
     */
    private TextView publishDate;
    /**
     * 评论
     */
    private TextView comment;
    /**
     * 热门评论
     */
    private TextView hotComment;
    /**
     * 分割线
     */
    private TextView line;

    public NewsNoneHolder(ViewGroup parent) {
        super(parent, R.layout.layout_news_none_item);
        name = findView(R.id.tv_pk_name);
        adImage = findView(R.id.ad_image);
        publishDate = findView(R.id.tv_pub_date);
        comment = findView(R.id.tv_comment);
        hotComment = findView(R.id.tv_hot_comment);
        line = findView(R.id.tv_line);
    }

    @Override
    public void bindData(NewsItem.DataEntity.Data1Entity data, int position) {
        name.setText(data.getTitle());
        // The view cached as publishDate holds the author's name, not the publish time.
        publishDate.setText(data.getAuthor());
        // Type 1 hides the author line, shows the icon only when is_show_icon is 1, and sends an
        // exposure ping on every bind where is_exposure is true.
        if (data.getType() == 1) {
            if (data.getIs_show_icon() == 1) {
                adImage.setVisibility(View.VISIBLE);
            } else {
                adImage.setVisibility(View.GONE);
            }
            publishDate.setVisibility(View.GONE);
            if (data.isIs_exposure()) {
                ADExposureUrlUtils.sendExposure(getContext(), data.getPvurl());
            }
        } else {
            adImage.setVisibility(View.GONE);
            publishDate.setVisibility(View.VISIBLE);
        }
        // The comment block applies to every type. Fewer than five comments hides all comment
        // views, so plnum 4 shows nothing while plnum 5 shows "5条评论", in hotComment when is_hot is
        // 1 and in the normal count with its divider otherwise.
        if (data.getPlnum() < 5) {
            comment.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            hotComment.setVisibility(View.GONE);
        } else if (data.getIs_hot() == 1) {
            line.setVisibility(View.GONE);
            comment.setVisibility(View.GONE);
            hotComment.setVisibility(View.VISIBLE);
            hotComment.setText(data.getPlnum() + "条评论");
        } else {
            line.setVisibility(View.VISIBLE);
            comment.setVisibility(View.VISIBLE);
            hotComment.setVisibility(View.GONE);
            comment.setText(data.getPlnum() + "条评论");
        }
    }
}
