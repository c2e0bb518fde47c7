/*
 * Feeds a car-mark news feed, choosing a holder for each item from its media type and image type.
 * It also tracks one selected item for inline video. updatePlayer records that item and either
 * rebinds its row, which makes NewsMarkVideoHolder start the shared HomeListPlayer on wifi, or
 * releases the player and detaches its view. selectedPosition is the state that updatePlayer and
 * the video holder share.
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
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.CarMarkMultiHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.CarMarkRecommendAuthorHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.CarMarkSingleHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsNoneHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.HomeListPlayer;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;

public class NewsCarMarkListAdapter extends RecyclerArrayAdapter<NewsItem.DataEntity.Data1Entity> {
    /**
     * Index into the data items, with headers excluded; -1 until updatePlayer first runs.
     */
    private int selectedPosition = -1;

    public NewsCarMarkListAdapter(Context context) {
        super(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Takes an adapter position that includes headers; with one header, position 3 selects data
     * item 2.
     */
    public void updatePlayer(int position) {
        String mediaType=getItem(position - getHeaderCount()).getMedia_type();
        selectedPosition = position - getHeaderCount();
        // For video types, the row is rebound only on wifi, and bindData then starts playback; on
        // other networks nothing more happens.
        if(mediaType.equals("video")||mediaType.equals("cheshihao_video")) {
            if (NetWorkUtils.getNetworkType(getContext()).equals("wifi")) {
                notifyItemChanged(position);
            }
        }else {
            // For any other media type, the shared player is released and taken off whichever
            // parent currently holds it.
            HomeListPlayer.getInstance().playerView.release();
            ViewGroup viewGroup = ((ViewGroup) HomeListPlayer.getInstance().playerView.getParent());
            // The player view may have no parent, for example when it was never attached, so
            // removal is skipped then.
            if (viewGroup != null) {
                viewGroup.removeView(HomeListPlayer.getInstance().playerView);
            }
        }


    }


    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        holder.bindData(getItem(position), position);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Values follow getViewType: 0 no image, 1 single image, 2 multiple images, 3 recommended
        // author, 4 video. The -1 that getViewType returns, and any other value, falls to the
        // single-image holder.
        switch (viewType) {
            case 0:
                return new NewsNoneHolder(parent);
            case 1:
                return new CarMarkSingleHolder(parent);
            case 2:
                return new CarMarkMultiHolder(parent);
            case 3:
                return new CarMarkRecommendAuthorHolder(parent);
            case 4:
                return new NewsMarkVideoHolder(parent);
            default:
                return new CarMarkSingleHolder(parent);
        }
    }

    @Override
    public int getViewType(int position) {
        // A "cheshihao_news" item whose image type is none of the three names returns -1, as do
        // media types such as "video" that are not listed here.
        if (getItem(position).getMedia_type().equals("cheshihao_news")) {
            if (getItem(position).getImageType().equals("none")) {
                return 0;
            } else if (getItem(position).getImageType().equals("single")) {
                return 1;

            } else if (getItem(position).getImageType().equals("multi")) {
                return 2;

            }

        } else if (getItem(position).getMedia_type().equals("cheshihao_video")) {
            return 4;

        } else if (getItem(position).getMedia_type().equals("recommend_author")) {
            return 3;

        }
        return -1;
    }


    /**
     * Inner and non-static so that bindData can read the adapter's selectedPosition.
     */
    public class NewsMarkVideoHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {

        private ImageView bigImage;
        private TextView author;
        private TextView bigName;
        private TextView duration;
        private TextView series;
        private TextView pubDate;
        /**
         * Public because HomeListPlayer attaches its player view inside this container.
         */
        public FrameLayout layoutContainer;

        public NewsMarkVideoHolder(ViewGroup parent) {
            super(parent, R.layout.layout_car_mark_video_item);
            this.layoutContainer = (FrameLayout) findView(R.id.layoutContainer);
            bigImage = (ImageView) findView(R.id.iv_bigimage);
            bigName = (TextView) findView(R.id.tv_bigname);
            author = (TextView) findView(R.id.tv_author);
            duration = (TextView) findView(R.id.tv_duration);
            LinearLayout llSeries = (LinearLayout) findView(R.id.ll_series);
            series = (TextView) findView(R.id.tv_series);
            pubDate = (TextView) findView(R.id.tv_pub_date);
        }

        @Override
        public void bindData(NewsItem.DataEntity.Data1Entity data, int position) {
            bigName.setText(data.getTitle());

            // The duration label is hidden when there is no detail entry or the first entry's time
            // is empty.
            if (data.getDetail() == null || data.getDetail().size() == 0
                    || data.getDetail().get(0).getTime().equals("")) {
                duration.setVisibility(View.GONE);
            } else {
                duration.setVisibility(View.VISIBLE);
                duration.setText(data.getDetail().get(0).getTime());
            }
            // The placeholder is set first so a recycled holder does not show the previous item's
            // picture while the new one loads.
            bigImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.banner2x));
            // Playback starts only for the selected row, on wifi, and only when there is a detail
            // entry that supplies the source URL.
            if (selectedPosition == position) {
                if (NetWorkUtils.getNetworkType(getContext()).equals("wifi")
                        && data.getDetail() != null && data.getDetail().size() > 0) {
                    final NewsDetail newsDetail = new NewsDetail();
                    newsDetail.setName(data.getTitle());
                    // The first picture, when present, is the cover image given to the player.
                    if (data.getPiclist().size() > 0) {
                        newsDetail.setImgurl(data.getPiclist().get(0));
                    }
                    newsDetail.setSourceurl(data.getDetail().get(0).getSourceurl());
                    HomeListPlayer.getInstance().play(layoutContainer, newsDetail, false);

                }
            }
            if(data.getPiclist().size()>0) {
                ImageLoader.getInstance().displayImage(data.getPiclist().get(0), bigImage);
            }
            author.setText(data.getAuthor());
            pubDate.setText(data.getPublish_time());
            if(data.getDetail()!=null&&data.getDetail().size()>0) {

                final NewsDetail newsDetail = data.getDetail().get(0);
                // A series id of "0" hides the series label; any other id makes it a link to the
                // series page.
                if (!newsDetail.getBseries_id().equals("0")) {
                    series.setVisibility(View.VISIBLE);
                    series.setText(newsDetail.getBseries_name());
                    series.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), CarSpecificsActivity.class);
                            intent.putExtra("name", newsDetail.getBseries_name());
                            intent.putExtra("id", newsDetail.getBseries_id());
                            getContext().startActivity(intent);
                            ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);

                        }
                    });
                } else {
                    series.setVisibility(View.GONE);

                }
            } else {
                series.setVisibility(View.GONE);

            }
        }

    }
}
