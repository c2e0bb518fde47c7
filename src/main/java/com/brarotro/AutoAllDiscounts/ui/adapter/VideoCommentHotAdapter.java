/*
 * Binds each hot comment of a video into a row: the author, date, like count, avatar, HTML body
 * with inline images, and a nested reply list built by VideoAllHotCommentsReplyAdapter. Reply taps
 * and "view all" taps are posted on the default EventBus as VideoCommentsEvent objects, for
 * whatever listens to handle. An avatar tap opens HisPersonalCenterActivity for result. A like tap
 * builds its parameters in the application-wide AutomakerApplication.map and posts them through
 * HttpLoader. On success it updates both the row and the item, so later binds show the new count.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.activity.HisPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.VideoCommentsEvent;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 视频详情：热门评论
 *
 */
public class VideoCommentHotAdapter extends CommonAdapter<NewsComment1.DataBean.HotBean> {

    /**
     * Supplied by the caller. It is sent with the video-comment like request and passed to each
     * nested reply adapter.
     */
    private String deviceId;
    /**
     * Read once from shared preferences under "session_id" with an empty default, so a session
     * stored after this adapter is built is not picked up.
     */
    private String sessionId;
    /**
     * Identifies the video in the like request and is passed on to every nested reply adapter.
     */
    private String videoId;

    public VideoCommentHotAdapter(Context context, int layoutResId, List<NewsComment1.DataBean.HotBean> data, String videoId, String deviceId) {
        super(context, layoutResId, data);
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        this.deviceId = deviceId;
        this.videoId = videoId;
    }

    /**
     * Runs for each row with that row's item and position. All handlers are created again on every
     * call, so each one captures the item of the current call.
     */
    @Override
    public void onUpdate(final BaseAdapterHelper helper, final NewsComment1.DataBean.HotBean item, final int position) {

        TextView view = (TextView) helper.getView(R.id.tv_content);
        // Only the first row gets the "最热评论" heading. Every other row passes false for R.id.tag,
        // so the heading is tied to position 0 and not to any particular comment.
        if (position == 0) {
            helper.setVisible(R.id.tag, true);
            helper.setVisible(R.id.v_tag, false);
            helper.setText(R.id.tv_tag_title, "最热评论");
        } else {
            helper.setVisible(R.id.tag, false);
        }

        helper.setText(R.id.tv_username, item.getUsername());
        helper.setText(R.id.tv_date, item.getDt());
        helper.setText(R.id.zan, item.getDing() + "");
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_head, item.getUser_img_url(), ImageLoaderUtils.getDefaultOptions());

        // The reply tap posts the author name and comment id together with 0 and -1. The receiver
        // of the event decides what to do with them.
        helper.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new VideoCommentsEvent(item.getUsername(), item.getId(), 0, -1));
            }
        });

        // The comment text is parsed as HTML. URLImageGetter is handed the same TextView, so
        // inline img sources are resolved for that view. No tag handler is passed.
        view.setText(Html.fromHtml(item.getComments(), new URLImageGetter(view), null));

        // The "view all" entry appears only with more than one reply. With 3 replies the text is
        // the check_all_reply string followed by "3条评论 >", and a tap posts a VideoCommentsEvent
        // holding only the comment id. With 0 or 1 reply, false is passed instead.
        if (item.getReplys().size() > 1) {
            helper.setVisible(R.id.tv_all_level, true);
            helper.setText(R.id.tv_all_level, context.getString(R.string.check_all_reply) + item.getReplys().size() + "条评论 >");
            helper.setOnClickListener(R.id.tv_all_level, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new VideoCommentsEvent(item.getId()));
                }
            });
        } else {
            helper.setVisible(R.id.tv_all_level, false);
        }
        // Isding equal to 1 picks the select_praise bitmap, and any other value picks
        // normal_praise. The bitmap is decoded from resources on every bind.
        if (item.getIsding() == 1) {
            helper.setImageLoad(new UniversalImageLoad());
            helper.setImageBitmap(R.id.ib_support, BitmapFactory
                    .decodeResource(context.getResources(), R.drawable.select_praise));
        } else {
            helper.setImageLoad(new UniversalImageLoad());
            helper.setImageBitmap(R.id.ib_support, BitmapFactory
                    .decodeResource(context.getResources(), R.drawable.normal_praise));
        }

        // Any non-empty reply list gets its own adapter, built with this comment's id, the video
        // id, the row position and the device id. With exactly 1 reply, the nested list is shown
        // but the "view all" entry above is not.
        if (item.getReplys().size() > 0) {
            helper.setVisible(R.id.nlv_all_reply, true);
            VideoAllHotCommentsReplyAdapter dapter = new VideoAllHotCommentsReplyAdapter(context, R.layout.all_comment_reply_item, item.getReplys(), item.getId(), videoId, position, deviceId);
            helper.setAdapter(R.id.nlv_all_reply, dapter);
        } else {
            helper.setVisible(R.id.nlv_all_reply, false);
        }

        // Opens the commenter's personal page, passing the user id as the "id" extra, with request
        // code 1 and the open_in/open_out transition. The casts mean this only works when the
        // row's context is an Activity.
        helper.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HisPersonalCenterActivity.class);
                intent.putExtra("id", item.getUserid());
                ((Activity) context).startActivityForResult(intent, 1);
                ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });

        helper.setOnClickListener(R.id.ll_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment already liked (isding 1) only shows a toast, and no request is sent.
                if (item.getIsding() == 1) {
                    MyToast.show(context, "亲，您已赞过此条评论");
                } else {
                    // The map is a single static instance reused across requests. It is cleared
                    // first so that keys from an earlier request are not sent along with this one.
                    AutomakerApplication.map.clear();
                    String url;
                    // A non-null type selects the user zan-or-collect request with id, action
                    // "zan" and type "cheshihao_comments". A null type selects the video-comment
                    // API with the video, comment, device and session ids.
                    if (item.getType() != null) {
                        AutomakerApplication.map.put("id", item.getId() + "");
                        AutomakerApplication.map.put("action", "zan");
                        AutomakerApplication.map.put("type", "cheshihao_comments");
                        url = "https://apix.carsite.example/youhui/user/person/zan-or-collect";
                    } else {
                        AutomakerApplication.map.put("act", "dingVideoComment");
                        AutomakerApplication.map.put("video_id", videoId);
                        AutomakerApplication.map.put("comment_id", item.getId() + "");
                        AutomakerApplication.map.put("device_id", deviceId);
                        AutomakerApplication.map.put("session_id", sessionId);
                        url = "https://api.carsite.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0";
                    }
                    // The response is parsed as Status. Only code 200 counts as success; any other
                    // code leaves the row and the item unchanged and shows nothing.
                    HttpLoader.postRequest(url, AutomakerApplication.map, Status.class, 290, new HttpLoader.ResponseListener() {

                        @Override
                        public void onGetResponseSuccess(int responseCode, RBResponse response) {
                            Status status = (Status) response;
                            if (status.getCode() == 200) {//赞成功
                                // Scales the like icon from half size to full size about its own
                                // centre over 500 ms.
                                AnimationSet animationSet = new AnimationSet(true);
                                ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                scaleAnimation.setDuration(500);
                                animationSet.addAnimation(scaleAnimation);
                                helper.startAnimation(R.id.ib_support, scaleAnimation);
                                /*
                                 设置新的图片
                                 */
                                helper.setImageLoad(new UniversalImageLoad());
                                helper.setImageBitmap(R.id.ib_support, BitmapFactory
                                        .decodeResource(context.getResources(), R.drawable.select_praise));

                                // The label and the model are both incremented. With ding 7 the
                                // label becomes "8", and the item then stores 8 with isding 1, so
                                // a rebind shows 8 with select_praise and a second tap only
                                // toasts.
                                helper.setText(R.id.zan,
                                        (item.getDing() + 1) + "");
                                item.setDing(item.getDing() + 1);
                                item.setIsding(1);
                            }
                        }

                        @Override
                        public void onGetResponseError(int errorCode, VolleyError error) {
                            // Any request failure shows the network toast. The item keeps its
                            // previous state, so the user can tap again.
                            MyToast.show(context, "请检查网络");
                        }
                    });
                }
            }
        });
    }

}
