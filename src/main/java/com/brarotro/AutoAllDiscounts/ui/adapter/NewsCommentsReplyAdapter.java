/*
 * Shows the replies under one top-level comment and binds only the newest reply, whatever position
 * is asked for. The reply button posts a CommentsEvent2 carrying the parent comment's id and the
 * replied user's id, so an answer joins the parent's thread. A like uses the same dingcomment
 * request as the parent adapter. It fills the application-wide AutomakerApplication.map, and only
 * a confirmed success updates the row and the ReplysBean.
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
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CommentsEvent2;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.RelativeDateFormat;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NewsCommentsReplyAdapter extends CommonAdapter<NewsComment1.DataBean.ListBean.ReplysBean> {
    private int commentId;
    private String storyId;
    private String sessionId;
    private String deviceId;
    /**
     * commentId is the parent comment's id, not a reply's id, and it is used only for the reply
     * event.
     */
    public NewsCommentsReplyAdapter(Context context, int layoutResId, List<NewsComment1.DataBean.ListBean.ReplysBean> datas, int commentId, String storyId) {
        super(context, layoutResId, datas);
        this.commentId = commentId;
        this.storyId = storyId;
        // Session and device ids are the same values the parent comment adapter sends with its
        // like requests.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        deviceId = ((NewDetaActivity)context).deviceId;
    }

    @Override
    public void onUpdate(BaseAdapterHelper viewHolder, final NewsComment1.DataBean.ListBean.ReplysBean reply, int position) {
        viewHolder.setText(R.id.tv_user_name, reply.getUsername());
        viewHolder.setVisible(R.id.ll,false);
        viewHolder.setText(R.id.tv_dt, RelativeDateFormat.format(reply.getDt()));
        viewHolder.setText(R.id.zan, reply.getDing() + "");
        viewHolder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event names the replied user and their user id, but the thread id comes from
                // the parent comment.
                EventBus.getDefault().post(new CommentsEvent2(reply.getUsername(), commentId,reply.getUserid()));
            }
        });
        viewHolder.setOnClickListener(R.id.ll_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already-liked reply only shows a toast and sends no request.
                if(reply.getIsding() == 1){
                    MyToast.show(context, "亲，您已赞过此条评论");
                } else {
                    // The map is static and shared, so it is cleared before filling to drop keys
                    // left by other requests.
                    AutomakerApplication.map.clear();
                    AutomakerApplication.map.put("act","dingcomment");
                    AutomakerApplication.map.put("story_id",storyId);
                    // comment_id is the reply's own id, so the like counts for this reply and not
                    // for the parent comment.
                    AutomakerApplication.map.put("comment_id",reply.getId()+"");
                    AutomakerApplication.map.put("device_id",deviceId);
                    AutomakerApplication.map.put("session_id",sessionId);
                    HttpLoader.getRequest("https://api.carmarket.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", AutomakerApplication.map, Status.class, 290, new HttpLoader.ResponseListener() {
                        @Override
                        public void onGetResponseError(int request_code, VolleyError error) {
                            MyToast.show(context,"请检查网络");
                        }

                        @Override
                        public void onGetResponseSuccess(int request_code, RBResponse response) {
                            Status status = (Status) response;
                            // Nothing changes unless the server reports success.
                            if (status.getData().getStatus()){
                                AnimationSet set = new AnimationSet(true);
                                ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                scaleAnimation.setDuration(500);
                                set.addAnimation(scaleAnimation);
                                viewHolder.startAnimation(R.id.ib_support,scaleAnimation);
                                viewHolder.setImageLoad(new UniversalImageLoad());
                                viewHolder.setImageBitmap(R.id.ib_support,BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
                                // Example: ding 4 shows 5, then the bean is set to 5 and isding to
                                // 1, so later binds show the selected icon and refuse a repeat
                                // like.
                                viewHolder.setText(R.id.zan, (reply.getDing() + 1) + "");
                                reply.setDing(reply.getDing() + 1);
                                reply.setIsding(1);
                            }
                        }
                    });

                }
            }
        });
        TextView tv_comments = (TextView) viewHolder.getView(R.id.tv_comments);
        // The image getter lets any img tags in the reply's HTML load into tv_comments.
        tv_comments.setText(Html.fromHtml(reply.getComments(),new URLImageGetter(tv_comments),null));
        if (reply.getTo_username().equals("")){
            viewHolder.setVisible(R.id.tv_to_uName,false);
        }else {
            viewHolder.setVisible(R.id.tv_to_uName,true);
            viewHolder.setText(R.id.tv_to_uName, reply.getTo_username());
        }
        // The icon is set on every bind from isding, since rows can be reused.
        if (reply.getIsding() == 1){
            viewHolder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
        }else {
            viewHolder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.normal_praise));

        }
    }

    // Only the latest reply is shown.
    @Override
    public int getCount() {
        // A count of 1 means the nested list always has one row. The full set of replies is
        // reached through the parent's "view all" link instead.
        return 1;
    }

    @Override
    public NewsComment1.DataBean.ListBean.ReplysBean getItem(int position) {
        // Position is ignored. The parent only creates this adapter when a comment has at least
        // one reply, so the index here is never -1 on that path.
        return items.get(items.size()-1);
    }
}
