/*
 * Renders a comment's replies under a video comment, but always as a single row showing the last
 * reply. The row shows author, time, like count, HTML comment text with inline images and an
 * optional reply-to name. Tapping reply posts a VideoCommentsEvent with the author's name, the
 * parent comment's position, the author's id and the event type. Tapping the like area sends a
 * like request unless already liked, and on a 200 code animates the icon and raises the count both
 * on screen and in the reply object, so later binds show the liked state.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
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
import com.brarotro.AutoAllDiscounts.ui.eventbus.VideoCommentsEvent;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class VideoAllCommentsReplyAdapter extends CommonAdapter<NewsComment1.DataBean.ListBean.ReplysBean> {

    /**
     * Position of the parent comment in the outer list; it is put into every reply event to
     * identify that comment row.
     */
    private int targetPosition;
    private String videoId;
    private String sessionId;
    private String deviceId;
    /**
     * Passed through unchanged into every VideoCommentsEvent posted from this adapter.
     */
    private int eventType;


    public VideoAllCommentsReplyAdapter(Context context, int resLayout, List<NewsComment1.DataBean.ListBean.ReplysBean> data, int targetPosition,
                                        String videoId2, int eventType) {
        super(context, resLayout, data);
        this.targetPosition = targetPosition;
        this.videoId = videoId2;
        this.eventType = eventType;
        // Session and device ids are read once at construction, the session id falling back to an
        // empty string when none is stored; both go only into the video-comment like request.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        deviceId = AppInfoUtil.getUniqueId(context);
    }

    @Override
    public int getCount() {
        // A fixed count of 1 means one row is drawn whatever the list size, so the data list needs
        // at least one reply.
        return 1;
    }

    @Override
    public NewsComment1.DataBean.ListBean.ReplysBean getItem(int position) {
        // Ignores position and returns the last reply, e.g. with replies r1, r2 and r3 the shown
        // row is r3.
        return items.get(items.size() - 1);
    }

    @Override
    public void onUpdate(final BaseAdapterHelper helper, final NewsComment1.DataBean.ListBean.ReplysBean data, int position) {

        helper.setText(R.id.tv_user_name, data.getUsername());
        helper.setVisible(R.id.ll, false);
        helper.setText(R.id.tv_dt, data.getDt());
        // Appending "" turns the numeric like count into text for setText.
        helper.setText(R.id.zan, data.getDing() + "");
        helper.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(
                        new VideoCommentsEvent(data.getUsername(), targetPosition
                                , data.getUserid(), eventType));
            }
        });
        helper.setOnClickListener(R.id.ll_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply already liked (isding 1) gets only a toast saying so, and no request is
                // sent.
                if (data.getIsding() == 1) {
                    MyToast.showToast(context, "亲，您已赞过此条评论");
                } else {
                    String url = "";
                    // The application-wide parameter map is cleared first so keys from an earlier
                    // request are not sent with this one.
                    AutomakerApplication.map.clear();

                    // A non-null type selects the user-content like endpoint keyed by the reply
                    // id; otherwise the video-comment endpoint is used, which also needs the
                    // video, comment, device and session ids.
                    if (data.getType() != null) {
                        url = "https://apix.autodeals.example/youhui/user/person/zan-or-collect";
                        AutomakerApplication.map.put("id", data.getId() + "");
                        AutomakerApplication.map.put("action", "zan");
                        AutomakerApplication.map.put("type", "cheshihao_comments");

                    } else {
                        url = "https://api.autodeals.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0";
                        AutomakerApplication.map
                                .put("act", "dingVideoComment");
                        AutomakerApplication.map.put("video_id", videoId);
                        AutomakerApplication.map.put("comment_id", data.getId() + "");
                        AutomakerApplication.map.put("device_id", deviceId);
                        AutomakerApplication.map.put("session_id", sessionId);

                    }

                    // The response is parsed as Status; a network error only shows a toast asking
                    // to check the network.
                    HttpLoader.postRequest(url, AutomakerApplication.map, Status.class, 290, new HttpLoader.ResponseListener() {
                        @Override
                        public void onGetResponseError(int id, VolleyError error) {
                            MyToast.showToast(context, "请检查网络");
                        }

                        @Override
                        public void onGetResponseSuccess(int id, RBResponse response) {
                            Status dian_comment_result = (Status) response;
                            // Only code 200 counts as success; other codes leave the icon and the
                            // count as they were, without any message.
                            if (dian_comment_result.getCode() == 200) {

                                // The icon grows from half to full size around its own centre over
                                // 500 ms.
                                AnimationSet animationSet = new AnimationSet(true);
                                // 缩放动画
                                ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f,
                                        1.0f, 0.5f, 1.0f,
                                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                scaleAnimation.setDuration(500); // 设置动画的持续时间

                                animationSet.addAnimation(scaleAnimation);
                                helper.startAnimation(R.id.ib_support, scaleAnimation); // 执行动画

                                helper.setImageLoad(new UniversalImageLoad());
                                helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
                                // Screen text and model both go up by one, e.g. 4 likes become 5,
                                // and isding is set so a second tap reaches the toast branch and a
                                // rebind draws the liked icon.
                                helper.setText(R.id.zan, "" + (data.getDing() + 1));
                                data.setDing(data.getDing() + 1);
                                data.setIsding(1);
                            }

                        }
                    });
                }


            }
        });
        TextView tv_comments = (TextView) helper.getView(R.id.tv_comments);

        // Comment text is parsed as HTML, with URLImageGetter supplying images for embedded img
        // tags into this TextView.
        tv_comments.setText(Html
                .fromHtml(data.getComments(), new URLImageGetter(tv_comments),
                        null));
        // Both branches set visibility, so the reply-to label shows only when this reply names a
        // recipient.
        if (data.getTo_username().equals("")) {
            helper.setVisible(R.id.tv_to_uName, false);
        } else {
            helper.setVisible(R.id.tv_to_uName, true);
            helper.setText(R.id.tv_to_uName, data.getTo_username());
        }
        // The praise icon is picked from isding on every bind, matching the icon the success
        // callback sets.
        if (data.getIsding() == 1) {
            helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));

        } else {
            helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.normal_praise));

        }
    }


}
