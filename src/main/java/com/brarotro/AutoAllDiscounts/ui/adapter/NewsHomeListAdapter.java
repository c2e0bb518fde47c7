/*
 * Feeds the home news list by turning each item's media type, image type and view_type into a
 * numeric view type, building the holder class for that number, and letting the holder bind the
 * item's fields and click targets. Three video holders are nested here because they read the
 * adapter's selectedPosition. selectForPlay sets that field from an adapter position. When a bound
 * row's index matches it on a wifi connection, the shared HomeListPlayer is told to play inside
 * that row's container. Choosing a non-video row instead releases the shared player and detaches
 * it from whatever view holds it.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.CarMarkMultiHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.CarMarkSingleHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsBbsHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsBigHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsMarkMultiHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsMarkSingleHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsMultiHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsNoneHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsPKHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsRecommendCarHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsSingleHolder;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.HomeListPlayer;
import com.brarotro.AutoAllDiscounts.utils.CarMarkAttentionUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.LoginUtils;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;

public class NewsHomeListAdapter extends RecyclerArrayAdapter<NewsItem.DataEntity.Data1Entity> {
    /**
     * Item index (adapter position minus header rows) of the row chosen for autoplay. It stays -1
     * until selectForPlay runs, so at first no row matches, because bind receives indices that
     * start at 0.
     */
    private int selectedPosition = -1;

    /**
     * Row for a cheshihao_video item whose view_type is "news" (view type 15). It shows title,
     * duration, cover, author, publish time and an optional car-series link.
     */
    public class NewsMarkNewsVideoHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
        private TextView authorView;
        /**
         * Field initializers run after the super constructor has inflated the layout, so findView
         * here already sees the row's views. The container is handed to the player when this row
         * is the selected one.
         */
        public FrameLayout containerLayout = ((FrameLayout) findView(R.id.layoutContainer));
        private TextView durationView;
        private ImageView imageBig = ((ImageView) findView(R.id.iv_bigimage));
        private TextView pubDateView;
        private TextView seriesView;
        private TextView titleView = ((TextView) findView(R.id.tv_bigname));

        public NewsMarkNewsVideoHolder(ViewGroup parent) {
            super(parent, R.layout.layout_car_mark_video_item);
            this.durationView = (TextView) findView(R.id.tv_duration);
            this.authorView = (TextView) findView(R.id.tv_author);
            LinearLayout seriesBg = (LinearLayout) findView(R.id.ll_series);
            this.seriesView = (TextView) findView(R.id.tv_series);
            this.pubDateView = (TextView) findView(R.id.tv_pub_date);
        }

        @Override
        public void bind(NewsItem.DataEntity.Data1Entity data, int pos) {
            this.titleView.setText(data.getTitle());
            // Duration comes from the first detail entry. No entries or an empty
            // time string hides the label instead of showing a blank.
            if (data.getDetail() == null || data.getDetail().size() <= 0 || data.getDetail().get(0).getTime().equals("")) {
                // 8 is View.GONE and 0 is View.VISIBLE. Both branches set visibility because
                // holders are reused across items.
                this.durationView.setVisibility(8);
            } else {
                this.durationView.setVisibility(0);
                this.durationView.setText(data.getDetail().get(0).getTime());
            }
            // Resetting to the placeholder banner first means a recycled row never keeps the
            // previous item's cover while the new one loads or when the item has no picture.
            this.imageBig.setImageDrawable(getContext().getResources().getDrawable(R.drawable.banner2x));
            // Autoplay happens only for the selected index and only when the network type reads
            // "wifi". On other networks the row just shows its cover.
            if (NewsHomeListAdapter.this.selectedPosition == pos && NetWorkUtils.getNetworkType(getContext()).equals("wifi")
                    && data.getDetail() != null && data.getDetail().size() > 0) {
                // The player takes a NewsDetail, so one is assembled from the title, the first
                // picture URL and the first detail's source URL. With no picture the URL is left
                // unset.
                NewsDetail detail = new NewsDetail();
                detail.setName(data.getTitle());
                if (data.getPiclist().size() > 0) {
                    detail.setImgurl(data.getPiclist().get(0));
                }
                detail.setSourceurl(data.getDetail().get(0).getSourceurl());
                HomeListPlayer.getInstance().play(this.containerLayout, detail, false);
            }
            if (data.getPiclist().size() > 0) {
                ImageLoader.getInstance().displayImage(data.getPiclist().get(0), this.imageBig);
            }
            this.authorView.setText(data.getAuthor());
            this.pubDateView.setText(data.getPublish_time());
            // With no detail entries the series label is hidden and binding ends here.
            if (data.getDetail() == null || data.getDetail().size() <= 0) {
                this.seriesView.setVisibility(8);
                return;
            }
            final NewsDetail firstDetail = data.getDetail().get(0);
            // Any series id other than "0" shows the series name and makes it open
            // CarSpecificsActivity. An id of "0" falls through to the hide at the end.
            if (!firstDetail.getBseries_id().equals("0")) {
                this.seriesView.setVisibility(0);
                this.seriesView.setText(firstDetail.getBseries_name());
                // The listener captures firstDetail, so every rebind replaces it with one for the
                // current item.
                this.seriesView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewsMarkNewsVideoHolder.this.getContext(), CarSpecificsActivity.class);
                        intent.putExtra("name", firstDetail.getBseries_name());
                        intent.putExtra("id", firstDetail.getBseries_id());
                        // After starting the activity, the context is cast to Activity for the
                        // custom transition, so this row must be inflated under an Activity
                        // context.
                        NewsMarkNewsVideoHolder.this.getContext().startActivity(intent);
                        ((Activity) NewsMarkNewsVideoHolder.this.getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                });
                // Returning here skips the final hide, which runs only for id "0".
                return;
            }
            this.seriesView.setVisibility(8);
        }
    }

    /**
     * Row for a cheshihao_video item whose view_type is not "news" (view type 12). It works like
     * the news-style video row but adds the author's avatar, description, a follow toggle and a
     * header that opens the author's page.
     */
    public class NewsMarkVideoHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
        private TextView attentionView;
        private TextView authorView;
        public FrameLayout containerLayout = ((FrameLayout) findView(R.id.layoutContainer));
        private TextView dosView;
        private TextView durationView;
        private CircleImg headView = ((CircleImg) findView(R.id.iv_head));
        private ImageView imageBig = ((ImageView) findView(R.id.iv_bigimage));
        public View markTitleView = findView(R.id.mark_title);
        private TextView titleView = ((TextView) findView(R.id.tv_bigname));

        public NewsMarkVideoHolder(ViewGroup parent) {
            super(parent, R.layout.layout_news_mark_video_item);
            this.durationView = (TextView) findView(R.id.tv_duration);
            this.authorView = (TextView) findView(R.id.tv_author);
            this.attentionView = (TextView) findView(R.id.tv_attention);
            this.dosView = (TextView) findView(R.id.tv_dos);
        }

        @Override
        public void bind(final NewsItem.DataEntity.Data1Entity data, final int pos) {
            this.titleView.setText(data.getTitle());
            // Only visibility depends on the empty check. The text is set either way from the
            // first detail entry.
            if (data.getDetail().get(0).getTime().equals("")) {
                this.durationView.setVisibility(8);
            } else {
                this.durationView.setVisibility(0);
            }
            this.durationView.setText(data.getDetail().get(0).getTime());
            // Same placeholder reset as the other video rows, so reused holders don't show a stale
            // cover.
            this.imageBig.setImageDrawable(getContext().getResources().getDrawable(R.drawable.banner2x));
            // Autoplay condition and player input match NewsMarkNewsVideoHolder: selected index,
            // wifi, and the title, first picture and first source URL.
            if (NewsHomeListAdapter.this.selectedPosition == pos && NetWorkUtils.getNetworkType(getContext()).equals("wifi")) {
                NewsDetail detail = new NewsDetail();
                detail.setName(data.getTitle());
                if (data.getPiclist().size() > 0) {
                    detail.setImgurl(data.getPiclist().get(0));
                }
                detail.setSourceurl(data.getDetail().get(0).getSourceurl());
                HomeListPlayer.getInstance().play(this.containerLayout, detail, false);
            }
            if (data.getPiclist().size() > 0) {
                ImageLoader.getInstance().displayImage(data.getPiclist().get(0), this.imageBig);
            }
            // The avatar loads with ImageLoaderUtils default options, while the cover uses the
            // loader's configured defaults.
            ImageLoader.getInstance().displayImage(data.getAuthor_img(), this.headView, ImageLoaderUtils.getDefaultOptions());
            this.authorView.setText(data.getAuthor());
            this.dosView.setText(data.getAuthor_detail());
            // There are three cases. Logged in with is_focus 0 gives an enabled first label in
            // color_0096FF. Logged in with any other is_focus gives a disabled second label in
            // color_c7c7cc, and a disabled view gets no clicks. Logged out always shows the
            // enabled first label, whatever is_focus holds.
            if (LoginUtils.isLogin()) {
                if (data.getIs_focus() == 0) {
                    this.attentionView.setEnabled(true);
                    this.attentionView.setText("关注");
                    this.attentionView.setTextColor(getContext().getResources().getColor(R.color.color_0096FF));
                } else {
                    this.attentionView.setEnabled(false);
                    this.attentionView.setText("已关注");
                    this.attentionView.setTextColor(getContext().getResources().getColor(R.color.color_c7c7cc));
                }
            } else {
                this.attentionView.setEnabled(true);
                this.attentionView.setText("关注");
                this.attentionView.setTextColor(getContext().getResources().getColor(R.color.color_0096FF));
            }
            // The tap hands the author id, "1", this row's index and the shared channel to
            // CarMarkAttentionUtil. The context is cast to MainActivity, so the list must be
            // hosted by that activity.
            this.attentionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarMarkAttentionUtil.markAttention((MainActivity) NewsMarkVideoHolder.this.getContext(), data.getAuthor_id(), "1", pos, CarMarkAttentionUtil.textTwo);
                }
            });
            // Tapping the header opens CarMarkPersonalCenterActivity for the author, passing the
            // same channel value as the follow request.
            this.markTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewsMarkVideoHolder.this.getContext(), CarMarkPersonalCenterActivity.class);
                    intent.putExtra("id", data.getAuthor_id());
                    intent.putExtra("channel", CarMarkAttentionUtil.textTwo);
                    NewsMarkVideoHolder.this.getContext().startActivity(intent);
                    ((Activity) NewsMarkVideoHolder.this.getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
        }
    }

    /**
     * Row for plain video items and for other media types whose image type is live (view type 6).
     * It shows title, duration, category, comment count and a badge icon.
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
            // Start from visible because the live branch below hides pubDateView and holders are
            // reused.
            this.pubDateView.setVisibility(0);
            this.adImage.setVisibility(0);
            this.titleView.setText(data.getTitle());
            this.durationView.setText(data.getDetail().get(0).getTime());
            // pubDateView shows the first detail's category name here, not a date.
            this.pubDateView.setText(data.getDetail().get(0).getCategoryName());
            // The count and the comment string are concatenated. For example, plnum 12 shows "12"
            // directly followed by that string.
            this.commentView.setText(data.getPlnum() + getContext().getString(R.string.comment));
            this.imageBig.setImageDrawable(getContext().getResources().getDrawable(R.drawable.banner2x));
            // The comment count and its separator show only from 5 upward. plnum 4 hides both, and
            // plnum 5 shows both.
            if (data.getPlnum() >= 5) {
                this.commentView.setVisibility(0);
                this.lineView.setVisibility(0);
            } else {
                this.commentView.setVisibility(8);
                this.lineView.setVisibility(8);
            }
            if (NewsHomeListAdapter.this.selectedPosition == pos && NetWorkUtils.getNetworkType(getContext()).equals("wifi")) {
                NewsDetail detail = new NewsDetail();
                detail.setName(data.getTitle());
                if (data.getPiclist().size() > 0) {
                    detail.setImgurl(data.getPiclist().get(0));
                }
                detail.setSourceurl(data.getDetail().get(0).getSourceurl());
                HomeListPlayer.getInstance().play(this.containerLayout, detail, false);
            }
            // "video" shows the video badge with category and duration visible. "live" swaps in
            // the live badge and hides both. Any other image type leaves them as set above.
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
                ImageLoader.getInstance().displayImage(data.getPiclist().get(0), this.imageBig);
            }
        }
    }

    public NewsHomeListAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the item index, not the adapter position. Callers comparing it with adapter
     * positions must add the header count.
     */
    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Takes an adapter position, header rows included. For example, with one header, position 3
     * reads item 2 and stores 2. For a video or cheshihao_video item on wifi, notifyItemChanged(3)
     * then rebinds that row, whose bind receives 2 and starts playback. Any other media type still
     * becomes the selection but stops the player. Off wifi, a video selection only updates the
     * field.
     */
    public void selectForPlay(int position) {
        String media_type = getItem(position - getHeaderCount()).getMedia_type();
        this.selectedPosition = position - getHeaderCount();
        if (media_type.equals("video") || media_type.equals("cheshihao_video")) {
            if (NetWorkUtils.getNetworkType(getContext()).equals("wifi")) {
                // notifyItemChanged takes the adapter position, header included, unlike
                // selectedPosition.
                notifyItemChanged(position);
            }
        } else {
            // not a video item: stop the shared player and detach it from its container
            HomeListPlayer.getInstance().videoPlayer.release();
            // Detaching the view keeps any row from holding the released player. The null check
            // covers a player that is not in any view.
            ViewGroup parent = (ViewGroup) HomeListPlayer.getInstance().videoPlayer.getParent();
            if (parent != null) {
                parent.removeView(HomeListPlayer.getInstance().videoPlayer);
            }
        }
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, int position) {
        // position is the item index used by getItem, so holders compare the same kind of index
        // with selectedPosition.
        holder.bind(getItem(position), position);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new NewsNoneHolder(parent);
            case 1:
                return new NewsSingleHolder(parent);
            case 2:
                return new NewsMultiHolder(parent);
            case 3:
                return new NewsBigHolder(parent);
            case 5:
                return new NewsPKHolder(parent);
            case 6:
                return new NewsVideoHolder(parent);
            case 7:
                return new NewsRecommendCarHolder(parent);
            case 8:
                return new NewsBbsHolder(parent);
            case 9:
                return new NewsNoneHolder(parent);
            case 10:
                return new NewsMarkSingleHolder(parent);
            case 11:
                return new NewsMarkMultiHolder(parent);
            case 12:
                return new NewsMarkVideoHolder(parent);
            case 13:
                return new CarMarkMultiHolder(parent);
            case 14:
                return new CarMarkSingleHolder(parent);
            case 15:
                return new NewsMarkNewsVideoHolder(parent);
            default:
                return new NewsSingleHolder(parent);
        }
    }

    @Override
    public int getViewType(int position) {
        // Branches on media type first, then on image type or view_type. For example, a news item
        // with image type big matches none of its checks and drops to 4.
        if (getItem(position).getMedia_type().equals("news")) {
            if (getItem(position).getImageType().equals("none")) {
                return 0;
            }
            if (getItem(position).getImageType().equals("single")) {
                return 1;
            }
            if (getItem(position).getImageType().equals("multi")) {
                return 2;
            }
        } else if (getItem(position).getMedia_type().equals("ad")) {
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
        } else if (getItem(position).getMedia_type().equals("pk")) {
            return 5;
        } else {
            // cheshihao_news splits single and multi by view_type. "news" gives 14 and 13 (CarMark
            // holders), any other value gives 10 and 11 (NewsMark holders), and image type none
            // gives 9.
            if (getItem(position).getMedia_type().equals("cheshihao_news")) {
                if (getItem(position).getImageType().equals("none")) {
                    return 9;
                }
                if (getItem(position).getImageType().equals("single")) {
                    if (getItem(position).getView_type().equals("news")) {
                        return 14;
                    }
                    return 10;
                } else if (getItem(position).getImageType().equals("multi")) {
                    if (getItem(position).getView_type().equals("news")) {
                        return 13;
                    }
                    return 11;
                }
            } else if (getItem(position).getMedia_type().equals("video")) {
                return 6;
            } else {
                // For example, cheshihao_video with view_type "news" gives 15, and with anything
                // else gives 12.
                if (getItem(position).getMedia_type().equals("cheshihao_video")) {
                    if (getItem(position).getView_type().equals("news")) {
                        return 15;
                    }
                    return 12;
                } else if (getItem(position).getMedia_type().equals("bbs")) {
                    return 8;
                } else {
                    // For the remaining media types, recommend_car gives 7. Otherwise image type
                    // big gives 3 and live gives 6, the same holder as video items.
                    if (getItem(position).getMedia_type().equals("recommend_car")) {
                        return 7;
                    }
                    if (getItem(position).getImageType().equals("big")) {
                        return 3;
                    }
                    if (getItem(position).getImageType().equals("live")) {
                        return 6;
                    }
                }
            }
        }
        // Fallback code 4 has no case in onCreateHolder, so these rows are built as
        // NewsSingleHolder.
        return 4;
    }
}
