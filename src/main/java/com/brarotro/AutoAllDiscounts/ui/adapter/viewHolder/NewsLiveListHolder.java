/*
 * Binds one live-stream list item: title, the pv text, comment count, a cover image and a status
 * icon chosen from the item's image type. The cover is reset to a fixed drawable before the first
 * picture is loaded, so recycled rows never show an older cover.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

public class NewsLiveListHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
    private ImageView videoView;
    private ImageView typeIcon;
    private TextView titleView;
    private TextView typeView;
    private TextView commentView;

    public NewsLiveListHolder(ViewGroup parent) {
        super(parent, R.layout.news_live_item);

        this.videoView = (ImageView) findViewById(R.id.iv_video);
        this.titleView = (TextView) findViewById(R.id.tv_video_title);
        this.typeView = (TextView) findViewById(R.id.tv_video_type);
        this.commentView = (TextView) findViewById(R.id.tv_video_comment);
        this.typeIcon = (ImageView) findViewById(R.id.iv_type);
    }

    @Override
    public void setData(NewsItem.DataEntity.Data1Entity data) {
        titleView.setText(data.getTitle());
        typeView.setText(data.getPv());
        commentView.setText(data.getPlnum() + "条评论  ");
        // The default cover is set first, so it stays when piclist is empty.
        videoView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.banner2x));

        // The count shows only above 5. For example, 6 comments are shown and 5 are hidden.
        if (data.getPlnum() > 5) {
            commentView.setVisibility(View.VISIBLE);
        } else {
            commentView.setVisibility(View.GONE);
        }
        if (data.getPiclist().size() > 0)
            ImageLoader.getInstance().displayImage(data.getPiclist().get(0), videoView);

        // Only these three strings pick an icon; any other value leaves the icon the view already
        // had.
        if (data.getImageType().equals("start_live")) {
            typeIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.start_live));
        } else if (data.getImageType().equals("ready_live")) {
            typeIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ready_live));
        } else if (data.getImageType().equals("back_live")) {
            typeIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.back_live));
        }
    }
}
