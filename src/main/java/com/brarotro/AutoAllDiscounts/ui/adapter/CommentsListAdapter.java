/*
 * Renders the replies under a video or news comment. Each row shows the user, date, like count,
 * HTML body, an optional target user name and a bottom divider. Tapping reply posts a
 * VideoCommentsEvent for the screen to open an input. Tapping like sends a GET request with
 * parameters in the shared application map. On success the row and the reply bean are updated, so
 * the liked state survives rebinding.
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
import com.brarotro.AutoAllDiscounts.bean.CommentInfo;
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

public class CommentsListAdapter extends CommonAdapter<CommentInfo.DataBean.ReplysBean> {
    /**
     * Passed in by the caller and forwarded unchanged in every reply event.
     */
    private int sourceId;
    private String sessionId;
    private String storyId;//新闻id
    private String deviceId;

    /**
     * The session id comes from stored preferences, with an empty default. The device id comes
     * from AppInfoUtil. Both are read once and reused for every like.
     */
    public CommentsListAdapter(Context context, int layoutId, List<CommentInfo.DataBean.ReplysBean> data, int sourceId, String storyId) {
        super(context, layoutId, data);
        this.sourceId = sourceId;
        this.storyId = storyId;
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        deviceId = AppInfoUtil.getUniqueId(context);
    }

    @Override
    public void onUpdate(final BaseAdapterHelper helper, final CommentInfo.DataBean.ReplysBean replyBean, int position) {
        helper.setText(R.id.tv_user_name, replyBean.getUsername());
        helper.setText(R.id.tv_dt, replyBean.getDt());
        helper.setText(R.id.zan, replyBean.getDing() + "");
        helper.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the replier's name, the adapter's sourceId, the replier's user id and
                // the value -2.
                EventBus.getDefault().post(new VideoCommentsEvent(replyBean.getUsername(), sourceId, replyBean.getUserid(), -2));
            }
        });
        //评论点赞
        helper.setOnClickListener(R.id.ll_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already-liked reply only shows a toast, so the same like is never sent twice
                // from this row.
                if (replyBean.getIsding() == 1) {
                    MyToast.show(context, "亲，您已赞过此条评论");
                } else {
                    // The shared map is cleared before filling so that keys left by another
                    // request are not sent along.
                    AutomakerApplication.map.clear();
                    AutomakerApplication.map.put("act", "dingcomment");
                    AutomakerApplication.map.put("story_id", storyId);
                    AutomakerApplication.map.put("comment_id", replyBean.getId() + "");
                    AutomakerApplication.map.put("device_id", deviceId);
                    AutomakerApplication.map.put("session_id", sessionId);
                    // Unlike the hot-comment like, this goes as a GET with the same parameter
                    // names. The result is parsed as Status with request code 290.
                    HttpLoader.getRequest("https://api.autosite.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", AutomakerApplication.map, Status.class, 290, new HttpLoader.ResponseListener() {

                        @Override
                        public void onGetResponseError(int requestCode, VolleyError error) {
                            MyToast.show(context, "请检查网络");
                        }

                        @Override
                        public void onGetResponseSuccess(int requestCode, RBResponse response) {
                            Status status = (Status) response;
                            // Success is judged by the nested data status flag, not by a response
                            // code. A false flag leaves the row untouched.
                            if (status.getData().getStatus()) {
                                AnimationSet animationSet = new AnimationSet(true);// 是否使用同一个插值器
                                ScaleAnimation animation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                        0.5f);
                                animation.setDuration(500);// 设置动画持续时间
                                animationSet.addAnimation(animation);
                                helper.startAnimation(R.id.ib_support, animation);//动画
                                helper.setImageLoad(new UniversalImageLoad());
                                helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
                                // With 2 likes the label becomes 3. The bean then stores 3 and is
                                // marked as liked, so the next bind lights the icon.
                                helper.setText(R.id.zan, replyBean.getDing() + 1 + "");
                                replyBean.setDing(replyBean.getDing() + 1);
                                replyBean.setIsding(1);
                            }
                        }
                    });
                }
            }
        });

        TextView tv = (TextView) helper.getView(R.id.tv_comments);
        //评论内容中能显示图片
        tv.setText(Html.fromHtml(replyBean.getComments(), new URLImageGetter(tv), null));
        //我是否赞过这条评论
        if (replyBean.getIsding() == 1) {
            helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
        } else {
            helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.normal_praise));
        }

        // An empty target name hides the field. The getter must not return null here, or equals
        // throws.
        if (replyBean.getTo_username().equals("")) {
            helper.setVisible(R.id.tv_to_uName, false);
        } else {
            helper.setVisible(R.id.tv_to_uName, true);
            helper.setText(R.id.tv_to_uName, replyBean.getTo_username());
        }
        // The last row hides the trailing block. With 4 replies only position 3 hides it, and both
        // branches set visibility so earlier view state never carries over.
        if (position == items.size() - 1) {
            helper.setVisible(R.id.ll, false);
        } else {
            helper.setVisible(R.id.ll, true);
        }
    }
}
