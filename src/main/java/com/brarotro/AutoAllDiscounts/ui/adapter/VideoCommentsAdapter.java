/*
 * Adapter for a video's full comment list, reusing rows through a ButterKnife-bound ViewHolder
 * kept as each row view's tag. Each row shows the author, date, HTML body, like count, avatar and
 * a nested reply list built by VideoCommentsReplyAdapter. Reply and "view all" taps are posted as
 * VideoCommentsEvent2 on the default EventBus, and an avatar tap opens HisPersonalCenterActivity
 * for result. Liking goes through likeComment, which fills the adapter's own requestParams map and
 * sends it with HttpLoader.getRequest. On success it updates the item, and the holder's views
 * while that row still shows the item.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.HisPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.base.MyBaseAdapter;
import com.brarotro.AutoAllDiscounts.ui.eventbus.VideoCommentsEvent2;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 视频所有评论
 *
 */
public class VideoCommentsAdapter extends MyBaseAdapter {

    /**
     * One map is reused for every like request, and likeComment clears it before filling it.
     * Because it is public, other code can read or change it between calls.
     */
    public HashMap<String, String> requestParams = new HashMap<>();
    /**
     * The same list reference that is handed to MyBaseAdapter. getView indexes into it directly,
     * so every position must be within its size.
     */
    private List<NewsComment1.DataBean.ListBean> items;
    private Context context;
    private String videoId;
    /**
     * Taken from AppInfoUtil.getUniqueId when the adapter is built, and sent with every like
     * request.
     */
    private final String deviceId;
    /**
     * Read once from shared preferences under "session_id", with an empty default. A session
     * stored later is not seen by this instance.
     */
    private final String sessionId;


    public VideoCommentsAdapter(Context context, List<NewsComment1.DataBean.ListBean> items, String videoId, int categoryID) {
        super(items);
        this.context = context;
        this.items = items;
        this.videoId = videoId;

        deviceId = AppInfoUtil.getUniqueId(context);
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle: the layout is inflated and its
        // holder is bound once and stored as the tag. Otherwise the stored holder is reused, so
        // every view state below must be set again on each call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.news_comment_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Row 0 shows the "最新评论" heading and tv_num. Other rows hide the heading block, which
        // matters because a recycled first row would otherwise keep it visible.
        if (position == 0) {
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_tag_title.setText("最新评论");
        } else {
            holder.tv_tag.setVisibility(View.GONE);
        }
        final NewsComment1.DataBean.ListBean item = items.get(position);

        // Replies get a new VideoCommentsReplyAdapter on every bind. With 1 reply the nested list
        // shows and the "view all" text stays hidden. With 3 replies that text reads the
        // check_all_reply string followed by "3条评论 >".
        if (item.getReplys().size() > 0) {
            holder.nlv_all_reply.setVisibility(View.VISIBLE);
            holder.nlv_all_reply.setAdapter(new VideoCommentsReplyAdapter(context, R.layout.all_comment_reply_item, item.getReplys(), item.getId(), videoId));
        } else {
            holder.nlv_all_reply.setVisibility(View.GONE);
        }
        holder.tv_username.setText(item.getUsername());
        holder.tv_date.setText(item.getDt());
        holder.tv_content.setText(Html.fromHtml(item.getComments(), new URLImageGetter(holder.tv_content), null));
        holder.zan.setText(item.getDing() + "");
        if (item.getReplys().size() > 1) {
            holder.tv_all_level.setVisibility(View.VISIBLE);
            holder.tv_all_level.setText(context.getString(R.string.check_all_reply) + item.getReplys().size() + "条评论 >");
        } else {
            holder.tv_all_level.setVisibility(View.GONE);
        }

        // The avatar is loaded through the Universal Image Loader singleton with the shared
        // default display options.
        ImageLoader.getInstance().displayImage(item.getUser_img_url(), holder.iv_head, ImageLoaderUtils.getDefaultOptions());

        holder.ib_support.setTag(item);

        if (item.getIsding() == 1) {
            holder.ib_support.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
        } else {
            holder.ib_support.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.normal_praise));
        }

        // holder is assigned in two branches, so it is not effectively final and cannot be
        // captured by the anonymous listener. This copy, which is never reassigned, can be.
        ViewHolder finalHolder = holder;
        // Listeners are replaced on every bind, so a recycled view always acts on the item for its
        // current position.
        holder.ll_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIsding() == 1) {
                    MyToast.show(context, "亲，您已赞过此条评论");
                } else {
                    likeComment(item,finalHolder);
                }
            }
        });

        // The reply tap posts the author name, comment id and 0. The "view all" tap further down
        // posts only the comment id.
        holder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new VideoCommentsEvent2(item.getUsername(), item.getId(), 0));
            }
        });

        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HisPersonalCenterActivity.class);
                intent.putExtra("id", item.getUserid());
                ((Activity) context).startActivityForResult(intent, 1);
                ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });

        // This listener is set even when tv_all_level is GONE, but a GONE view receives no taps,
        // so it fires only on rows with more than one reply.
        holder.tv_all_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new VideoCommentsEvent2(item.getId()));
            }
        });
        return convertView;
    }

    /**
     * 点赞
     *
     * @param item
     * @param holder
     */
    private void likeComment(final NewsComment1.DataBean.ListBean item, final ViewHolder holder) {

        // Cleared first so that keys left from an earlier call are not sent. It is then filled
        // with the action name and the video, comment, device and session ids.
        requestParams.clear();
        requestParams.put("act", "dingVideoComment");
        requestParams.put("video_id", videoId);
        requestParams.put("comment_id", item.getId() + "");
        requestParams.put("device_id", deviceId);
        requestParams.put("session_id", sessionId);
        // Unlike the hot-comment adapter, the parameters are sent with getRequest, and success is
        // read from the data status rather than a code field.
        HttpLoader.getRequest("https://api.carsite.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0",
                requestParams, Status.class,
                310, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseSuccess(int responseCode, RBResponse response) {
                Status status = (Status) response;
                // Success only when data status is true. A false result changes nothing and shows
                // no message.
                if (status.getData().getStatus()) {
                    AnimationSet animationSet = new AnimationSet(true);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(500);
                    animationSet.addAnimation(scaleAnimation);
                    // The same centred scale from 0.5 to 1.0 over 500 ms, started directly on the
                    // like icon.
                    if (holder.ib_support.getTag() == item) {
                        holder.ib_support.startAnimation(scaleAnimation);
                        /*
                         * 设置新的图片
                         */
                        holder.ib_support.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
                        // With ding 4, the label becomes "5", then the item stores 5 and isding 1. The
                        // next bind shows the selected icon, and another tap only shows the
                        // already-liked toast.
                        holder.zan.setText((item.getDing() + 1) + "");
                    }
                    item.setDing(item.getDing() + 1);
                    item.setIsding(1);
                }
            }

            @Override
            public void onGetResponseError(int errorCode, VolleyError erorr) {
                // On failure the item stays unliked, so the like can be retried.
                MyToast.show(context, "请检查网络");
            }
        });
    }

    /**
     * Holds one row's views. Field names do not always match their ids: tv_tag is bound to
     * R.id.tag. tv_reply and ll_action are LinearLayouts used as tap targets for replying and
     * liking.
     */
    static class ViewHolder {
        @BindView(R.id.iv_head)
        CircleImg iv_head;
        @BindView(R.id.tv_username)
        TextView tv_username;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.ib_support)
        ImageView ib_support;
        @BindView(R.id.zan)
        TextView zan;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tag)
        View tv_tag;
        @BindView(R.id.tv_tag_title)
        TextView tv_tag_title;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.tv_num)
        TextView tv_num;
        @BindView(R.id.tv_all_level)
        TextView tv_all_level;
        @BindView(R.id.nlv_all_reply)
        NestListView nlv_all_reply;
        @BindView(R.id.tv_reply)
        LinearLayout tv_reply;  //回复
        @BindView(R.id.ll_action)
        LinearLayout ll_action;  //点赞

        /**
         * Binding happens once per inflated row. ButterKnife fills every annotated field from this
         * view, and a missing required view makes the bind fail.
         */
        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
