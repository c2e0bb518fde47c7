/*
 * Renders the last reply of a hot comment as a single row, following the same flow as the regular
 * reply adapter with a few differences. The device id comes from the hosting NewsCommentsActivity
 * rather than being computed here. Reply taps post a CommentsEvent with -1 as the index. A like
 * counts as successful only when the response code is 200. The like request shares the static
 * AutomakerApplication.map, and a success updates the bound bean so later binds show the liked
 * state. The Context must be a NewsCommentsActivity because the constructor casts it twice.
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
import com.brarotro.AutoAllDiscounts.ui.activity.NewsCommentsActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CommentsEvent;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AllHotCommentsReplyAdapter extends CommonAdapter<NewsComment1.DataBean.HotBean.ReplysBean> {
    /**
     * Forwarded in CommentsEvent so the reply composer attaches the new reply to this hot comment.
     */
    private int parentCommentId;
    private String storyId;
    private String sessionId;
    private String deviceId;
    private String sourceType;

    public AllHotCommentsReplyAdapter(Context context, int layoutId, List<NewsComment1.DataBean.HotBean.ReplysBean> data, int parentCommentId, String storyId) {
        super(context, layoutId, data);
        this.parentCommentId = parentCommentId;
        this.storyId = storyId;
        // Read once with an empty default, so an adapter created before login keeps sending an
        // empty session id.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        // Both fields are read from the activity at construction and are not refreshed afterwards.
        deviceId = ((NewsCommentsActivity) context).deviceId;
        sourceType = ((NewsCommentsActivity) context).commentType;
    }

    @Override
    public NewsComment1.DataBean.HotBean.ReplysBean getItem(int position) {
        // Ignores position and returns the final reply; together with a fixed count of one, only
        // that reply is shown, and an empty list throws.
        return items.get(items.size() - 1);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final NewsComment1.DataBean.HotBean.ReplysBean reply, int position) {
        helper.setText(R.id.tv_user_name, reply.getUsername());
        helper.setText(R.id.zan, reply.getDing() + "");
        helper.setVisible(R.id.ll, false);
        helper.setText(R.id.tv_dt, reply.getDt());
        helper.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 takes the index slot that the regular adapter fills with a real position.
                EventBus.getDefault().post(new CommentsEvent(reply.getUsername(), parentCommentId, reply.getUserid(), -1));
            }
        });
        helper.setOnClickListener(R.id.ll_action, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An already-liked reply only gets a toast; no request is made.
                if (reply.getIsding() == 1) {
                    MyToast.show(context, "亲，您已赞过此条评论");
                } else {
                    // Cleared because the static map is reused by every request, and the two
                    // branches below use different key sets.
                    AutomakerApplication.map.clear();
                    String url;
                    // The "cheshihao" source uses the id/action/type form; every other value uses
                    // the act/story_id form with device and session ids.
                    if (sourceType.equals("cheshihao")) {
                        AutomakerApplication.map.put("id", reply.getId() + "");
                        AutomakerApplication.map.put("action", "zan");
                        AutomakerApplication.map.put("type", "cheshihao_comments");
                        url = "https://apix.autodeals.example/youhui/user/person/zan-or-collect";
                    } else {
                        AutomakerApplication.map.put("act", "dingcomment");
                        AutomakerApplication.map.put("story_id", storyId);
                        AutomakerApplication.map.put("comment_id", reply.getId() + "");
                        AutomakerApplication.map.put("device_id", deviceId);
                        AutomakerApplication.map.put("session_id", sessionId);
                        url = "https://api.autodeals.example/services/mobile/api.php?api=mobile.app_v4.data&app_version=5.3.0";
                    }
                    HttpLoader.postRequest(url, AutomakerApplication.map,
                            Status.class, 290, new HttpLoader.ResponseListener() {
                                @Override
                                public void onGetResponseError(int flag, VolleyError error) {
                                    MyToast.show(context, "请检查网络");
                                }

                                @Override
                                public void onGetResponseSuccess(int flag, RBResponse responseObject) {
                                    Status status = (Status) responseObject;
                                    // Only a 200 code counts as success here; other codes leave
                                    // the icon and count unchanged without telling the user.
                                    if (status.getCode() == 200) {
                                        AnimationSet animationSet = new AnimationSet(true);
                                        // Grows the icon from 0.5 to 1.0 scale around its centre
                                        // over 500 ms.
                                        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        scaleAnimation.setDuration(500);// 时间间隔
                                        animationSet.addAnimation(scaleAnimation);
                                        helper.startAnimation(R.id.ib_support, scaleAnimation);
                                        helper.setImageLoad(new UniversalImageLoad());
                                        helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
                                        // Integer addition runs before the string append, so ding
                                        // 7 displays "8"; the bean is then updated to match and
                                        // flagged as liked.
                                        helper.setText(R.id.zan, reply.getDing() + 1+"");
                                        reply.setDing(reply.getDing() + 1);
                                        reply.setIsding(1);
                                    }
                                }
                            });
                }
            }
        });
        // Comment text is only set here, as HTML, with URLImageGetter loading any inline images
        // into this TextView.
        TextView textView = helper.getView(R.id.tv_comments);
        String str = reply.getComments();
        URLImageGetter urlImageGetter = new URLImageGetter(textView);
        textView.setText(Html.fromHtml(str, urlImageGetter, null));
        // The "to user" label visibility is set in both branches so a recycled row does not keep
        // the previous reply's state.
        if (reply.getTo_username().equals("")) {
            helper.setVisible(R.id.tv_to_uName, false);
        } else {
            helper.setVisible(R.id.tv_to_uName, true);
            helper.setText(R.id.tv_to_uName, reply.getTo_username());
        }

        // The liked or unliked icon is chosen from the bean on every bind, which is what keeps a
        // successful like visible after scrolling.
        if(reply.getIsding()==1){
            helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
        }else{
            helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.normal_praise));
        }
    }
}
