/*
 * Fills related-reading rows under a video, where a shared section heading and the dividers depend
 * on the row's place in the list. Each row shows the heading text, the title and the first
 * picture. Entries whose image type is "video" show the first detail entry's category name and
 * time; all other entries show a view count and a comment count with its suffix.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.VideoAboutItem;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

public class VideoAboutReadAdapter extends CommonAdapter<VideoAboutItem.DataBean> {

    private Context context;

    public VideoAboutReadAdapter(Context context, int layoutId, List<VideoAboutItem.DataBean> data) {
        super(context, layoutId, data);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper viewHolder, VideoAboutItem.DataBean data, int position) {
        // Only the first row shows the section title, e.g. with 4 items positions 1 to 3 hide it.
        if (position==0){
            viewHolder.setVisible(R.id.tag_title,true);
        }else {
            viewHolder.setVisible(R.id.tag_title,false);
        }
        // Only the last row hides its divider, e.g. with 4 items position 3 has none.
        if (position == items.size() - 1) {
            viewHolder.setVisible(R.id.div, false);
        } else {
            viewHolder.setVisible(R.id.div, true);
        }
        // Both branches read piclist entry 0, so every item needs at least one picture; video
        // items also need at least one detail entry.
        if (data.getImageType().equals("video")) {
            String tv_tag_str = context.getResources().getString(R.string.search_about_recommend);
            viewHolder.setText(R.id.tv_tag_title, tv_tag_str);
            viewHolder.setText(R.id.tv_sing_name, data.getTitle());
            viewHolder.setImageLoad(new UniversalImageLoad());
            viewHolder.setImageUrl(R.id.iv_video, data.getPiclist().get(0));
            viewHolder.setText(R.id.tv_pub_date, data.getDetail().get(0).getCategoryName());
            viewHolder.setText(R.id.tv, data.getDetail().get(0).getTime());
        } else {
            String tv_tag_str = context.getResources().getString(R.string.search_about_recommend);
            viewHolder.setText(R.id.tv_tag_title, tv_tag_str);
            viewHolder.setText(R.id.tv_sing_name, data.getTitle());
            viewHolder.setImageLoad(new UniversalImageLoad());
            viewHolder.setImageUrl(R.id.iv_video, data.getPiclist().get(0));
            viewHolder.setText(R.id.tv_pub_date, data.getPv());
            // The comment count is joined to the localized comment suffix, e.g. a count of 12
            // becomes 12 followed by that string.
            viewHolder.setText(R.id.tv, data.getPlnum() + context.getString(R.string.comment));
        }
    }
}
