/*
 * Renders one reply under a regular (non-hot) comment as a single row, always binding the last
 * reply in the supplied list. Tapping the reply label posts a CommentsEvent on the default
 * EventBus, which carries the parent comment id and the index given at construction. Tapping the
 * like area sends a POST through HttpLoader to an endpoint chosen by the hosting activity's
 * commentType. The request parameters go in the application-wide AutomakerApplication.map. On a
 * successful reply the row animates, the bean's like count and liked flag are updated, and later
 * rebinds show the liked state. The constructor casts its Context to NewsCommentsActivity, so the
 * adapter can only be built from that activity.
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
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AllCommentsReplyAdapter extends CommonAdapter<NewsComment1.DataBean.ListBean.ReplysBean> {
    /**
     * Id of the top-level comment this reply belongs to; it is forwarded in every CommentsEvent so
     * the listener knows which thread the new reply targets.
     */
    private int parentCommentId;
    private  String storyId;
    /**
     * Position passed in by the caller and forwarded unchanged in CommentsEvent; the hot-comments
     * adapter sends -1 in the same slot.
     */
    private int replyIndex;
    private String sessionId;
    private String deviceId;
    private String sourceType;

    public AllCommentsReplyAdapter(Context context, int layoutId, List<NewsComment1.DataBean.ListBean.ReplysBean> data, int parentCommentId, String storyId, int index) {
        super(context, layoutId, data);
        this.parentCommentId=parentCommentId;
        this.storyId=storyId;
        this.replyIndex = index;
        // Read once at construction with an empty-string default, so a later login is not seen by
        // an adapter that already exists.
        sessionId= SharedPreferencesUitl.getString(context,"session_id","");
        deviceId= AppInfoUtil.getUniqueId(context);
        // The cast throws ClassCastException for any other Context; the value picks the like
        // endpoint and its parameter set in the ll_action handler.
        sourceType=((NewsCommentsActivity)context).commentType;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final NewsComment1.DataBean.ListBean.ReplysBean reply, int position) {
        helper.setText(R.id.tv_user_name,reply.getUsername());
        // The ll container is always hidden in this row.
        helper.setVisible(R.id.ll,false);
        helper.setText(R.id.tv_dt,reply.getDt());
        helper.setText(R.id.tv_comments,reply.getComments());
        // Appending "" turns the int count into display text.
        helper.setText(R.id.zan,reply.getDing() + "");
        helper.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new CommentsEvent(reply.getUsername(),parentCommentId,reply.getUserid(),replyIndex));
            }
        });
        helper.setOnClickListener(R.id.ll_action, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reply already marked liked only shows a toast and sends no request, so each
                // reply can be liked once from the client.
                if(reply.getIsding()==1){
                    MyToast.show(context,"亲，您已赞过此条评论");
                }else{
                    // The map is static and shared, and the two branches put different keys, so it
                    // is cleared first to keep keys from an earlier request out of this one.
                    AutomakerApplication.map.clear();
                    String url;
                    // "cheshihao" sends id, action and type. Any other source type sends act,
                    // story_id, comment_id, device_id and session_id.
                    if(sourceType.equals("cheshihao")){
                        AutomakerApplication.map.put("id", reply.getId()+"");
                        AutomakerApplication.map.put("action", "zan");
                        AutomakerApplication.map.put("type", "cheshihao_comments");
                        url="https://apix.autodeals.example/youhui/user/person/zan-or-collect";
                    }else{
                        AutomakerApplication.map.put("act", "dingcomment");
                        AutomakerApplication.map.put("story_id", storyId);
                        AutomakerApplication.map.put("comment_id", reply.getId()+"");
                        AutomakerApplication.map.put("device_id", deviceId);
                        AutomakerApplication.map.put("session_id", sessionId);
                        url="https://api.autodeals.example/services/mobile/api.php?api=mobile.app_v4.data&app_version=5.3.0";
                    }
                    HttpLoader.postRequest(url, AutomakerApplication.map,
                            Status.class, 290, new HttpLoader.ResponseListener() {
                                @Override
                                public void onGetResponseError(int flag, VolleyError error) {
                                    MyToast.show(context,"请检查网络");
                                }

                                @Override
                                public void onGetResponseSuccess(int flag, RBResponse responseObject) {
                                    Status status = (Status) responseObject;
                                    // Success here is judged by the boolean inside data, while the
                                    // hot-comments adapter checks code == 200 instead.
                                    if (status.getData().getStatus()) {
                                        AnimationSet animationSet = new AnimationSet(true);
                                        // Scales the like icon from half size to full size around
                                        // its own centre.
                                        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        scaleAnimation.setDuration(500);// 时间间隔
                                        animationSet.addAnimation(scaleAnimation);
                                        helper.startAnimation(R.id.ib_support, scaleAnimation);
                                        helper.setImageLoad(new UniversalImageLoad());
                                        helper.setImageBitmap(R.id.ib_support,BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
                                        // Java evaluates this left to right, so the int sum comes
                                        // first: with ding 4 the label shows "5", not "41". The
                                        // bean is then set to 5 and marked liked, so a rebind
                                        // keeps the count and the guard above blocks a second
                                        // like.
                                        helper.setText(R.id.zan,reply.getDing() + 1+"");
                                        reply.setDing(reply.getDing() + 1);
                                        reply.setIsding(1);
                                    }
                                }
                            });
                }
            }
        });
        // An empty target name hides the "to user" label. Otherwise the label is shown, because a
        // reused row may have hidden it earlier.
        if(reply.getTo_username().equals("")){
            helper.setVisible(R.id.tv_to_uName,false);
        }else{
            helper.setVisible(R.id.tv_to_uName,true);
            helper.setText(R.id.tv_to_uName,reply.getTo_username());
        }
        // The icon is reset on every bind because rows are recycled, so a liked icon cannot leak
        // onto an unliked reply.
        if(reply.getIsding()==1){
            helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
        }else{
            helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.normal_praise));
        }
        // This replaces the plain text set earlier with HTML-rendered text; URLImageGetter
        // supplies drawables for any img tags in the comment.
        TextView textView = helper.getView(R.id.tv_comments);
        String str = reply.getComments();
        URLImageGetter urlImageGetter = new URLImageGetter(textView);
        textView.setText(Html.fromHtml(str, urlImageGetter, null));
    }

    @Override
    public NewsComment1.DataBean.ListBean.ReplysBean getItem(int position) {
        // The position is ignored and the last reply is always returned. This pairs with getCount
        // returning 1, and an empty list throws IndexOutOfBoundsException.
        return items.get(items.size()-1);
    }

    @Override
    public int getCount() {
        // The count is fixed at one row whatever the list size, so only the last reply is ever
        // displayed.
        return 1;
    }
}
