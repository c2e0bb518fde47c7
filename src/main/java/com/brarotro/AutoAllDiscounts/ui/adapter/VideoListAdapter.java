/*
 * Feeds the video list: each card shows the item's title, the category name and duration from its
 * first detail entry, and a cover image. Binding first clears layoutContainer and puts in a
 * placeholder, then loads the first picture with rounded corners through GlideUtils when one
 * exists. selectPosition moves the selected row only on wifi, when ListPlayer holds a player whose
 * URL differs from that row's first source URL. When it does move, it rebinds just that row.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.VideoItem;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.ListPlayer;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.RoundCornersTransformation;

public class VideoListAdapter extends RecyclerArrayAdapter<VideoItem.DataBean> {
    private Activity activity;
    /**
     * Starts at 0, so row 0 counts as selected before any call.
     */
    private int selectedPosition = 0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public VideoListAdapter(Activity context) {
        super(context);
        activity = context;
    }

    /**
     * On wifi, with the player on row 2's URL, selectPosition(2) does nothing, while
     * selectPosition(5) stores 5 and rebinds row 5.
     */
    public void selectPosition(int position) {
        // The network type is compared first, and the player is checked for null before its URL is
        // read.
        if (NetWorkUtils.getNetworkType(activity).equals("wifi") && null != ListPlayer.getInstance().player) {
            // Each item must have at least one detail entry; bindData relies on the same.
            String url = getItem(position).getDetail().get(0).getSourceurl();
            if (!ListPlayer.getInstance().player.getUrl().equals(url)) {
                this.selectedPosition = position;
                // Only the newly selected row is rebound here.
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new VideoItemHolder(parent);
    }

    @Override
    public void bindItemHolder(BaseViewHolder holder, int position) {
        holder.bindData(getItem(position), position);
    }

    public class VideoItemHolder extends BaseViewHolder<VideoItem.DataBean> {

        /**
         * Public, and emptied on every bind so views added for an earlier item do not stay when
         * the holder is reused.
         */
        public FrameLayout layoutContainer;
        TextView titleView;
        TextView authorView;
        TextView durationView;
        ImageView albumImage;
        View cardView;
        View albumLayout;

        public VideoItemHolder(ViewGroup parent) {
            super(parent, R.layout.layout_specifics_video_item);
            cardView = $(R.id.card);
            layoutContainer = $(R.id.layoutContainer);

            RelativeLayout layBox = $(R.id.layBox);
            albumLayout = $(R.id.album_layout);
            albumImage = $(R.id.albumImage);
            ImageView playIcon = $(R.id.playIcon);
            titleView = $(R.id.tv_title);
            authorView = $(R.id.tv_author);
            TextView dateView = $(R.id.tv_date);
            TextView commentView = $(R.id.tv_comment);
            LinearLayout commentLayout=$(R.id.ll_comment);
            LinearLayout dateLayout=$(R.id.ll_date);
            durationView = $(R.id.tv_duration);
        }

        @Override
        public void bindData(VideoItem.DataBean videoInfo, int position) {
            titleView.setText(videoInfo.getTitle());
            authorView.setText(videoInfo.getDetail().get(0).getCategoryName());
            durationView.setText(videoInfo.getDetail().get(0).getTime());
            layoutContainer.removeAllViews();
            // The placeholder is set before any load, so a recycled card does not keep the
            // previous cover when this item has no pictures.
            albumImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.banner2x));
            if (videoInfo.getPiclist().size()>0){
                // The corner radius is the base8dp dimension truncated to an int, applied to all
                // four corners.
                GlideUtils.loadRoundImage(videoInfo.getPiclist().get(0),albumImage,new RoundCornersTransformation(getContext(),(int)getContext().getResources().getDimension(R.dimen.base8dp), RoundCornersTransformation.CornerType.ALL),true);

            }

        }

    }
}
