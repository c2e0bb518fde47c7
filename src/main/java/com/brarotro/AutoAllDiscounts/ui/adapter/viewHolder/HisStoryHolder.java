/*
 * One article, video or community post of another user's home page, with its share, like and
 * comment counts. A tap on the row or the comments opens the piece (posts in
 * CommunityDetailsActivity, videos in WebVideoPlayActivity, articles in NewDetaActivity). Share and
 * like go to HisPersonalCenterActivity as ShareData: a share carries the count view to update, a
 * like none.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.HisPersonalList;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ShareData;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

import de.greenrobot.event.EventBus;

/**
 * A single listener serves four click targets, and onClick tells them apart by view id.
 */
public class HisStoryHolder extends BaseViewHolder<HisPersonalList.DataBean> implements View.OnClickListener {
    private TextView titleView, shareView, commentsView, zanView;
    private ImageView zanImage;
    /**
     * The item from the latest bind. onClick reads it, and a like updates this same object.
     */
    private HisPersonalList.DataBean dataBean;

    public HisStoryHolder(ViewGroup parent) {
        super(parent, R.layout.layout_his_story_item);
        titleView = findView(R.id.tv_title);
        shareView = findView(R.id.tv_share);
        commentsView = findView(R.id.tv_comments);
        zanView = findView(R.id.tv_zan);
        zanImage = findView(R.id.ib_support);
        // Listeners are attached once, when the holder is built, not on each bind. That is why the
        // current item must be kept in dataBean.
        findView(R.id.rl_item).setOnClickListener(this);
        findView(R.id.ll_comments).setOnClickListener(this);
        findView(R.id.ll_share).setOnClickListener(this);
        findView(R.id.ll_zan).setOnClickListener(this);
    }

    @Override
    public void setData(HisPersonalList.DataBean item) {
        this.dataBean = item;
        titleView.setText(item.getTitle());
        // A zero count shows the action's name instead of "0".
        shareView.setText(item.getShare_num() != 0 ? item.getShare_num() + "" : "转发");
        zanView.setText(item.getZan_num() != 0 ? item.getZan_num() + "" : "点赞");
        commentsView.setText(item.getPlnum() != 0 ? item.getPlnum() + "" : "评论");
        // Only is_zan 1 shows the liked icon; any other value shows the plain one.
        zanImage.setImageResource(item.getIs_zan() == 1 ? R.drawable.his_zan_1 : R.drawable.his_zan);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The row and the comments area both open the piece itself.
            case R.id.rl_item:
            case R.id.ll_comments:
                String storyType = dataBean.getStory_type();
                // Comparing from the constant means a null story type opens the article page
                // instead of throwing.
                if ("bbs".equals(storyType)) {
                    intent = new Intent(getContext(), CommunityDetailsActivity.class);
                    intent.putExtra("url", dataBean.getUrl());
                    intent.putExtra("title", "");
                    intent.putExtra("type", 1);
                } else if ("video".equals(storyType)) {
                    // A video gets only its story id, not the url.
                    intent = new Intent(getContext(), WebVideoPlayActivity.class);
                    intent.putExtra("id", dataBean.getStory_id());
                } else {
                    intent = new Intent(getContext(), NewDetaActivity.class);
                    intent.putExtra("url", dataBean.getUrl());
                    intent.putExtra("id", dataBean.getStory_id());
                }
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.ll_share:
                // The share count view goes with the bean so the receiver can update that row's
                // count.
                EventBus.getDefault().post(new ShareData(dataBean, shareView));
                break;
            case R.id.ll_zan:
                // A like is given once; the count and the bean follow at once.
                if (dataBean.getIs_zan() != 1) {
                    dataBean.setIs_zan(1);
                    dataBean.setZan_num(dataBean.getZan_num() + 1);
                    zanView.setText(dataBean.getZan_num() + "");
                    zanImage.setImageResource(R.drawable.his_zan_1);
                    // The null view is what tells the receiver this is a like and not a share.
                    EventBus.getDefault().post(new ShareData(dataBean, null));
                } else {
                    MyToast.show(getContext(), "亲，您已赞过");
                }
                break;
        }
    }
}
