/*
 * Drives a news feed in which ad items use one of four image-layout holders and every other item
 * uses the inner NewsVideoListHolder. playingPosition is the state they share: playVideoAt updates
 * it and calls notifyItemChanged, and rebinding that row makes the holder attach the ListPlayer to
 * its container. Playback needs wifi, and this is checked both when a position is chosen and again
 * when the row is bound. playingPosition counts header rows, while lookups into the data list
 * subtract getHeaderCount().
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsBigHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsMultiHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsNoneHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsSingleHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.ListPlayer;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;

//新闻视频列表adapter
public class NewsVideoListAdapter extends
        RecyclerArrayAdapter<NewsItem.DataEntity.Data1Entity> {
    /**
     * Adapter position of the row that hosts the player, with headers included. It starts at 1,
     * and holders compare it with their data position plus the header count.
     */
    private int playingPosition = 1;//记录正在播放的item index

    public NewsVideoListAdapter(Context context) {
        super(context);
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Position 0 is mapped to 1, so with one header, a request for the header row plays the first
     * item instead.
     */
    public void playVideoAt(int position) {
        if(position==0){
            position=1;
        }
        // getItem takes an index into the data list, so the header count is subtracted. For
        // example, with one header, position 3 reads item 2. A null media type throws
        // NullPointerException here.
        if (!getItem(position  - getHeaderCount()).getMedia_type().equals(
                "video"))
            return;
        // Only the exact string wifi from NetWorkUtils allows a switch. Any other network type
        // leaves playingPosition unchanged.
        if(NetWorkUtils.getNetworkType(getContext()).equals("wifi")) {//非wifi则不播放
            // A switch happens only when a player already exists and its URL differs from the
            // source URL of this item's first detail. With no player, nothing changes. An item
            // with an empty detail list would fail on get(0).
            if (ListPlayer.getInstance().player != null && !ListPlayer.getInstance().player
                    .getUrl().equals(
                            getItem(position
                                    - getHeaderCount()).getDetail()
                                    .get(0).getSourceurl())) {//当前播放的不是该视频
                playingPosition = position;
                // Rebinding only this row lets NewsVideoListHolder.setData see the new
                // playingPosition and attach the player.
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onBindHolder(BaseViewHolder parholder, int pos) {
        // pos is used here as a data index through getItem(pos). The holder receives it and adds
        // getHeaderCount() itself before comparing with playingPosition.
        parholder.setData(getItem(pos), pos);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // These numbers must match getViewType: 0 to 3 are the ad image layouts, and 4 or any
        // unknown value falls to the video row.
        switch (viewType) {
            case 0:
                return new NewsNoneHolder(parent);
            case 1:
                return new NewsSingleHolder(parent);
            case 2:
                return new NewsMultiHolder(parent);
            case 3:
                return new NewsBigHolder(parent);
            case 4:
            default:
                return new NewsVideoListHolder(parent);
        }

    }

    @Override
    public int getViewType(int position) {
        // Ads choose their layout by image type. For example, an ad with image type multi gets 2,
        // while an ad with an unlisted image type and every non-ad item get 4.
        if (getItem(position).getMedia_type().equals("ad")) {
            if (getItem(position).getImageType().equals("none")) {
                return 0;
            } else if (getItem(position).getImageType().equals("single")) {
                return 1;
            } else if (getItem(position).getImageType().equals("multi")) {
                return 2;
            } else if (getItem(position).getImageType().equals("big")) {
                return 3;
            }

        }
        return 4;
    }


    /**
     * Row for non-ad items. It shows the title, duration, category and cover, and hosts the list
     * player in container when its position is the playing one.
     */
    public class NewsVideoListHolder extends
            BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
        private ImageView videoImage;
        private TextView titleText;
        private TextView durationText;
        private TextView typeText;
        public FrameLayout container;

        public NewsVideoListHolder(ViewGroup parent) {
            super(parent, R.layout.news_video_item);
            videoImage = (ImageView) findView(R.id.iv_video);
            titleText = (TextView) findView(R.id.tv_video_title);
            durationText = (TextView) findView(R.id.tv_duration);
            typeText = (TextView) findView(R.id.tv_video_type);
            container = (FrameLayout) findView(R.id.layoutContainer);
        }

        @Override
        public void setData(final NewsItem.DataEntity.Data1Entity item,
                      final int position) {
            titleText.setText(item.getTitle());
            // Visibility is set in both branches because RecyclerView reuses holders. Without the
            // VISIBLE branch, a row that once hid its duration would stay hidden.
            if (item.getDetail().get(0).getTime().equals("")) {
                durationText.setVisibility(View.GONE);
            } else {
                durationText.setVisibility(View.VISIBLE);
            }
            // Clearing first means a reused row that used to host the player drops it. Only the
            // row matching playingPosition gets the player back below.
            container.removeAllViews();
            // position is a data index, so the header count is added before comparing. For
            // example, with one header, position 0 matches the starting playingPosition of 1.
            if (playingPosition == (position + getHeaderCount())) {//如果是正在播放的view，添加播放交互界面
                if(NetWorkUtils.getNetworkType(getContext()).equals("wifi")) {
                    // ListPlayer.play takes a NewsDetail, so one is built from the feed item's
                    // title, its first picture and the source URL of its first detail.
                    NewsDetail tempdetail = new NewsDetail();
                    tempdetail.setName(item.getTitle());
                    if (item.getPiclist().size() > 0)
                        tempdetail.setImgurl(item.getPiclist().get(0));
                    tempdetail.setSourceurl(item.getDetail().get(0).getSourceurl());
                    ListPlayer.getInstance().play(container, tempdetail, false);
                }
            }
            durationText.setText(item.getDetail().get(0).getTime());
            typeText.setText(item.getDetail().get(0).getCategoryName());
            // The placeholder is set before the load, so a reused row shows it instead of the
            // previous item's cover until the image arrives. It also stays when the item has no
            // picture.
            videoImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.banner2x));
            if (item.getPiclist().size() > 0)
                ImageLoader.getInstance()
                        .displayImage(item.getPiclist().get(0), videoImage);
        }
    }
}
