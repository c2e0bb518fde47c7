/*
 * Feeds a general news list whose numeric view type comes mainly from each item's image type. It
 * has one nested video holder that can start the shared HomeListPlayer inside its row. On wifi,
 * selectForPlay records the chosen item index and rebinds that row when the player is on another
 * source URL or reports state 4. The video holder's bind then starts playback for the matching
 * index. Covers load through GlideUtils with rounded corners.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsBigHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsMultiHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsNoneHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsPKHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsRecommendCarHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsSingleHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.HomeListPlayer;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.RoundCornersTransformation;

public class NewsListAdapter extends RecyclerArrayAdapter<NewsItem.DataEntity.Data1Entity> {
    /**
     * Item index of the row chosen for playback. It stays -1 until a selection passes the checks
     * in selectForPlay.
     */
    private int selectedPosition = -1;

    /**
     * Video and live row (view type 6). It binds like the home list's video row but loads the
     * cover through Glide with rounded corners.
     */
    public class NewsVideoHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
        private ImageView adImage;
        private TextView commentView;
        public FrameLayout containerLayout = ((FrameLayout) findView(R.id.layoutContainer));
        private TextView durationView;
        private ImageView imageBig = ((ImageView) findView(R.id.iv_bigimage));
        private TextView lineView;
        private TextView pubDateView;
        private TextView titleView = ((TextView) findView(R.id.tv_bigname));

        public NewsVideoHolder(ViewGroup parent) {
            super(parent, R.layout.layout_news_video_item);
            this.adImage = (ImageView) findView(R.id.ad_image);
            this.pubDateView = (TextView) findView(R.id.tv_pub_date);
            this.commentView = (TextView) findView(R.id.tv_comment);
            this.lineView = (TextView) findView(R.id.tv_line);
            this.durationView = (TextView) findView(R.id.tv_duration);
        }

        @Override
        public void bind(NewsItem.DataEntity.Data1Entity data, int pos) {
            // Reset before the live branch may hide them, since holders are reused.
            this.pubDateView.setVisibility(0);
            this.adImage.setVisibility(0);
            this.titleView.setText(data.getTitle());
            this.durationView.setText(data.getDetail().get(0).getTime());
            this.pubDateView.setText(data.getDetail().get(0).getCategoryName());
            this.commentView.setText(data.getPlnum() + getContext().getString(R.string.comment));
            this.imageBig.setImageDrawable(getContext().getResources().getDrawable(R.drawable.banner2x));
            // The comment count and separator appear only when plnum is at least 5. For example, 4
            // hides them and 5 shows them.
            if (data.getPlnum() >= 5) {
                this.commentView.setVisibility(0);
                this.lineView.setVisibility(0);
            } else {
                this.commentView.setVisibility(8);
                this.lineView.setVisibility(8);
            }
            // Plays only for the selected index on wifi. The detail handed to the player carries
            // the title, the first picture and the first detail's source URL.
            if (NewsListAdapter.this.selectedPosition == pos && NetWorkUtils.getNetworkType(getContext()).equals("wifi")) {
                NewsDetail detail = new NewsDetail();
                detail.setName(data.getTitle());
                detail.setImgurl(data.getPiclist().size() > 0 ? data.getPiclist().get(0) : null);
                detail.setSourceurl(data.getDetail().get(0).getSourceurl());
                HomeListPlayer.getInstance().play(this.containerLayout, detail, false);
            }
            // "video" keeps category and duration visible with the video badge. "live" hides both
            // and shows the live badge.
            if (data.getImageType().equals("video")) {
                this.adImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.video));
                this.pubDateView.setVisibility(0);
                this.durationView.setVisibility(0);
            } else if (data.getImageType().equals("live")) {
                this.adImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.live));
                this.pubDateView.setVisibility(8);
                this.durationView.setVisibility(8);
            }
            if (data.getPiclist().size() > 0) {
                // The corner radius comes from the base8dp dimension, truncated to whole pixels by
                // the int cast, and applies to all four corners.
                GlideUtils.loadRoundImage(data.getPiclist().get(0), this.imageBig, new RoundCornersTransformation(getContext(), (int) getContext().getResources().getDimension(R.dimen.base8dp), RoundCornersTransformation.CornerType.ALL), true);
            }
        }
    }

    public NewsListAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the item index, without header rows.
     */
    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Takes an adapter position including headers, and off wifi nothing changes. For example, if
     * the player holds URL A and the item's first source URL is B, the item index is stored and
     * the row rebinds. If the player already holds B, the row rebinds only when getState() is 4,
     * otherwise the old selection stays.
     */
    public void selectForPlay(int position) {
        if (NetWorkUtils.getNetworkType(getContext()).equals("wifi")) {
            // restart only when another video is showing or the player is in state 4
            if (HomeListPlayer.getInstance().videoPlayer != null && !HomeListPlayer.getInstance().videoPlayer.getUrl().equals(getItem(position - getHeaderCount()).getDetail().get(0).getSourceurl())) {
                this.selectedPosition = position - getHeaderCount();
                notifyItemChanged(position);
            } else if (HomeListPlayer.getInstance().getState() == 4) {
                this.selectedPosition = position - getHeaderCount();
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, int position) {
        // Passes the item index as pos, the same index that selectedPosition is compared against.
        holder.bind(getItem(position), position);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType != 0) {
            if (viewType != 1) {
                if (viewType != 2) {
                    if (viewType != 3) {
                        if (viewType != 5) {
                            if (viewType != 6) {
                                if (viewType != 7) {
                                    return new NewsSingleHolder(parent);
                                }
                                return new NewsRecommendCarHolder(parent);
                            }
                            return new NewsVideoHolder(parent);
                        }
                        return new NewsPKHolder(parent);
                    }
                    return new NewsBigHolder(parent);
                }
                return new NewsMultiHolder(parent);
            }
            return new NewsSingleHolder(parent);
        }
        return new NewsNoneHolder(parent);
    }

    @Override
    public int getViewType(int position) {
        // Image type decides first: none 0, single 1, multi 2, big 3, pk 5 and video 6.
        if (getItem(position).getImageType().equals("none")) {
            return 0;
        }
        if (getItem(position).getImageType().equals("single")) {
            return 1;
        }
        if (getItem(position).getImageType().equals("multi")) {
            return 2;
        }
        if (getItem(position).getImageType().equals("big")) {
            return 3;
        }
        if (getItem(position).getImageType().equals("pk")) {
            return 5;
        }
        // Among the other image types, a non-ad item with image type live gives 6. Everything else
        // returns 4 and becomes a single-image row, including an ad item whose image type is live.
        if (!getItem(position).getImageType().equals("video")) {
            if (getItem(position).getMedia_type().equals("ad")) {
                if (getItem(position).getImageType().equals("none")) {
                    return 0;
                }
                if (getItem(position).getImageType().equals("single")) {
                    return 1;
                }
                if (getItem(position).getImageType().equals("multi")) {
                    return 2;
                }
                if (getItem(position).getImageType().equals("big")) {
                    return 3;
                }
            } else if (getItem(position).getImageType().equals("live")) {
                return 6;
            }
            return 4;
        }
        return 6;
    }
}
