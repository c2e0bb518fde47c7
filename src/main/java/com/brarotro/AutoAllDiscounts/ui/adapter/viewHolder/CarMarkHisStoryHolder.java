/*
 * Binds one post in a user's history list, either a news article or a video, and handles taps on
 * it. setData stores the item in dataBean, sets the counts, image and like icon, and points all
 * four clickable areas at this holder. onClick then reads dataBean to open the detail screen, post
 * a share event or record a like. A like changes dataBean itself, so a later bind of the same
 * object shows the liked state and the new count. Share and like are handed to EventBus through
 * CarMarkShareData rather than handled here.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarMarkHisPersonalList;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CarMarkShareData;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.GlideRoundTransUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

import de.greenrobot.event.EventBus;

public class CarMarkHisStoryHolder extends BaseViewHolder<CarMarkHisPersonalList.DataBean> implements View.OnClickListener {
    private TextView titleView,shareView,commentsView,zanView;
    private RelativeLayout itemLayout;
    private LinearLayout zanLayout,shareLayout,commentsLayout;
    private ImageView storyImage,videoImage,zanImage,playImage;
    /**
     * Holds the item from the latest setData. onClick reads and mutates it, so setData must run
     * before any click arrives.
     */
    private CarMarkHisPersonalList.DataBean dataBean;
    private RelativeLayout headLayout;
    private View bottomView;

    public CarMarkHisStoryHolder(ViewGroup parent) {
        super(parent, R.layout.layout_his_story_item);
        headLayout=findView(R.id.rl_head);
        TextView contentView = findView(R.id.tv_content);
        titleView = findView(R.id.tv_title);
        storyImage = findView(R.id.iv_story);
        videoImage = findView(R.id.iv_video);
        shareView = findView(R.id.tv_share);
        commentsView = findView(R.id.tv_comments);
        zanView = findView(R.id.tv_zan);
        itemLayout = findView(R.id.rl_item);
        zanImage = findView(R.id.ib_support);
        zanLayout = findView(R.id.ll_zan);
        playImage = findView(R.id.iv_play);
        shareLayout = findView(R.id.ll_share);
        commentsLayout = findView(R.id.ll_comments);
        bottomView = findView(R.id.bottom);
        // The header and bottom areas of the layout are hidden once here, and this holder never
        // shows them again.
        headLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    @Override
    public void setData(CarMarkHisPersonalList.DataBean item) {
        this.dataBean = item;
        titleView.setText(item.getTitle());
        // A zero count shows a fixed label instead of "0". The same pattern follows for likes and
        // comments.
        if (item.getShare_num()!=0) {
            shareView.setText(item.getShare_num()+"");
        }else {
            shareView.setText("转发");
        }
        if (item.getZan_num()!=0) {
            zanView.setText(item.getZan_num()+"");
        }else {
            zanView.setText("点赞");
        }
        if (item.getPlnum()!=0) {
            commentsView.setText(item.getPlnum()+"");
        }else {
            commentsView.setText("评论");
        }
        // News posts show the story image, and video posts show the video image with a play icon.
        // Both load the first piclist entry through Glide with a rounded transform and use
        // R.drawable.one as the placeholder and error image. For any other media_type neither
        // branch runs, and the image views keep the visibility from the previous bind.
        if (item.getMedia_type().equals("cheshihao_news")) {
            storyImage.setVisibility(View.VISIBLE);
            videoImage.setVisibility(View.GONE);
            playImage.setVisibility(View.GONE);
            Glide.with(AutomakerApplication.getContext())
                    .load(item.getPiclist().get(0))
                    .transform(new GlideRoundTransUtils(getContext()))
                    .placeholder(R.drawable.one)
                    .error(R.drawable.one)
                    .into(storyImage);
        }else if(item.getMedia_type().equals("cheshihao_video")){
            storyImage.setVisibility(View.GONE);
            videoImage.setVisibility(View.VISIBLE);
            playImage.setVisibility(View.VISIBLE);
            Glide.with(AutomakerApplication.getContext())
                    .load(item.getPiclist().get(0))
                    .transform(new GlideRoundTransUtils(getContext()))
                    .placeholder(R.drawable.one)
                    .error(R.drawable.one)
                    .into(videoImage);
        }
        // Listeners are attached on every bind. All four route into onClick, which tells them
        // apart by view id.
        itemLayout.setOnClickListener(this);
        commentsLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        // An is_zan of 1 shows the filled like icon; any other value shows the plain one.
        if (item.getIs_zan()==1) {
            zanImage.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.his_zan_1));
        }else {
            zanImage.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.his_zan));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_item:
            // A tap on the row and a tap on the comments area fall through to the same case and
            // open the same detail screen.
            case R.id.ll_comments:
                // Whichever branch runs, the transition after the if/else is applied too, even
                // when neither media type matched and no activity started. Its cast requires an
                // Activity context.
                if (dataBean.getMedia_type().equals("cheshihao_news")) {
                    intent=new Intent(getContext(), NewDetaActivity.class);
                    intent.putExtra("url",dataBean.getUrl());
                    // The news screen gets id as a String built by concatenation. The video screen
                    // below gets getId() unconverted, so the two receiving activities read
                    // different extra types.
                    intent.putExtra("id",""+dataBean.getId());
                    intent.putExtra("channel","cheshihao");
                    getContext().startActivity(intent);
                }else if(dataBean.getMedia_type().equals("cheshihao_video")){
                    intent=new Intent(getContext(), WebVideoPlayActivity.class);
                    intent.putExtra("channel","cheshihao");
                    intent.putExtra("id",dataBean.getId());
                    getContext().startActivity(intent);
                }
                ((Activity)getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.ll_share:
                // Passes shareView along with the item, so the event carries the view that shows
                // the share count.
                EventBus.getDefault().post(new CarMarkShareData(dataBean,shareView));
                break;
            case R.id.ll_zan:
                // Liking is one-way: only an unliked item is changed, and a later tap shows a
                // toast instead.
                if (dataBean.getIs_zan()!=1){
                    zanView.setEnabled(false);
                    dataBean.setIs_zan(1);
                    // The label and the bean are updated locally and kept in step, e.g. zan_num 4
                    // shows "5" and the bean then stores 5.
                    zanView.setText((dataBean.getZan_num()+1)+"");
                    dataBean.setZan_num(dataBean.getZan_num()+1);
                    zanImage.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.his_zan_1));
                    // Posted with a null view, unlike the share event, which carries shareView.
                    EventBus.getDefault().post(new CarMarkShareData(dataBean,null));
                }else {
                    MyToast.show(getContext(),"亲，您已赞过");
                }
                break;
        }
    }
}
