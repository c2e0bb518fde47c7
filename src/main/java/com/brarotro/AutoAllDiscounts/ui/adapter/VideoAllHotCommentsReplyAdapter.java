/*
 * Binds the reply under a hot video comment into a nested list row and handles liking it and
 * starting a reply to it. getCount always reports one row, and getItem returns the last reply
 * whatever position is asked for. onUpdate fills the row from a ReplysBean and posts a
 * VideoCommentsEvent when reply is tapped. On a like tap it sends a POST through HttpLoader using
 * the application-wide AutomakerApplication.map. The success callback animates the icon and writes
 * the new count back into the bean, so later rebinds agree with what was shown.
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
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class VideoAllHotCommentsReplyAdapter extends CommonAdapter<NewsComment1.DataBean.HotBean.ReplysBean> {

    /**
     * Position of the parent comment, as passed in by the creator; every reply event carries this
     * value rather than the row index that onUpdate receives.
     */
    private int position;
    private String videoId;
    private String sessionId;
    private String deviceId;

    /**
     * 构造函数
     *
     * @param context     上下文对象
     * @param layoutResId 列表项资源id
     * @param lDatas      数据列表
     */
    public VideoAllHotCommentsReplyAdapter(Context context, int layoutResId,
                                           List<NewsComment1.DataBean.HotBean.ReplysBean> lDatas, int position, String id,int number, String device_id) {
        super(context, layoutResId, lDatas);
        this.position = position;
        videoId = id;
        // Read once at construction with an empty-string default, so a session stored after this
        // adapter is built is not seen by its like requests.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        deviceId=device_id;
    }

    @Override
    public NewsComment1.DataBean.HotBean.ReplysBean getItem(int position) {
        // Ignores the requested position and returns the final element, e.g. for three replies it
        // returns index 2 for any position; an empty list makes the index -1 and get throws
        // IndexOutOfBoundsException.
        return items.get(items.size() - 1);
    }

    @Override
    public void onUpdate(final BaseAdapterHelper holder, final NewsComment1.DataBean.HotBean.ReplysBean items, int position) {

        holder.setText(R.id.tv_user_name, items.getUsername());
        holder.setVisible(R.id.ll, false);
        holder.setText(R.id.tv_dt, items.getDt());
        holder.setText(R.id.zan, items.getDing() + "");

        // Posts the reply author's name and user id together with the stored parent position and
        // -1 to whichever EventBus subscriber handles replies.
        holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通知回复该子评论
                EventBus.getDefault().post(new VideoCommentsEvent(items.getUsername(), VideoAllHotCommentsReplyAdapter.this.position, items.getUserid(),-1));
            }
        });

        holder.setOnClickListener(R.id.ll_action, new View.OnClickListener() {//评论点赞
            @Override
            public void onClick(View v) {
                // An isding of 1 marks a reply this user already liked; only then is the request
                // skipped and a toast shown instead.
                if (items.getIsding() == 1)
                    MyToast.show(context, "亲，您已赞过此条评论");
                else {
                    String url;
                    // AutomakerApplication.map is a static map shared across the app, so it is
                    // cleared before filling; entries any other caller left there are dropped, and
                    // HttpLoader receives this same instance that the next caller will clear.
                    AutomakerApplication.map.clear();
                    // A non-null type selects the zan-or-collect endpoint with id, action and
                    // type; a null type selects the video api endpoint, which also needs the video
                    // id, device id and session id held by this adapter.
                    if (items.getType()!=null){
                        AutomakerApplication.map.put("id", "" + items.getId());
                        AutomakerApplication.map.put("action", "zan");
                        AutomakerApplication.map.put("type", "cheshihao_comments");
                        url= "https://apix.service.example/youhui/user/person/zan-or-collect";
                    }else {
                        AutomakerApplication.map.put("act", "dingVideoComment");
                        AutomakerApplication.map.put("video_id", videoId);
                        AutomakerApplication.map.put("comment_id", items.getId() + "");
                        AutomakerApplication.map.put("device_id", deviceId);
                        AutomakerApplication.map.put("session_id", sessionId);
                        url= "https://api.service.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0";
                    }
                    // Request id 290 is handed back to both callbacks, and the response body is
                    // parsed as Status.
                    HttpLoader.postRequest(url,
                            AutomakerApplication.map, Status.class, 290, new HttpLoader.ResponseListener() {
                                @Override
                                public void onGetResponseError(int id, VolleyError error) {
                                    MyToast.show(context, "请检查网络");
                                }

                                @Override
                                public void onGetResponseSuccess(int id, RBResponse response) {
                                    Status status = (Status) response;
                                    // Only code 200 changes anything; any other code leaves the
                                    // row and the bean untouched, with no message.
                                    if (status.getCode() == 200) {
                                        AnimationSet set = new AnimationSet(true);

                                        // Scales the like icon from half size to full around its
                                        // centre over 500 ms, after which the icon is swapped to
                                        // the selected image.
                                        ScaleAnimation animation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                                                Animation.RELATIVE_TO_SELF,
                                                0.5f,
                                                Animation.RELATIVE_TO_SELF,
                                                0.5f);
                                        animation.setDuration(500);
                                        set.addAnimation(animation);
                                        holder.startAnimation(R.id.ib_support, animation);
                                        holder.setImageLoad(new UniversalImageLoad());
                                        holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));

                                        // The shown count is computed from the old ding before the
                                        // bean is incremented, e.g. ding 4 displays 5 and then
                                        // stores 5; setting isding to 1 makes the next tap show
                                        // the toast and the next bind pick the selected icon.
                                        holder.setText(R.id.zan, (items.getDing() + 1) + "");
                                        items.setDing(items.getDing() + 1);
                                        items.setIsding(1);
                                    }
                                }
                            });
                }

            }
        });

        final TextView tvComments = holder.getView(R.id.tv_comments);
        // The comment text is HTML, and URLImageGetter supplies the images its img tags refer to
        // into tvComments.
        tvComments.setText(Html.fromHtml(items.getComments(), new URLImageGetter(tvComments), null));
        // An empty to_username hides the target-name view; getTo_username must not return null, or
        // equals throws NullPointerException.
        if (items.getTo_username().equals("")) {
            holder.setVisible(R.id.tv_to_uName, false);
        } else {
            holder.setVisible(R.id.tv_to_uName, true);
            holder.setText(R.id.tv_to_uName, items.getTo_username());
        }

        // The icon is set on every bind, so a recycled row never keeps the previous reply's liked
        // state.
        if (items.getIsding() == 1)
            holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
        else
            holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.normal_praise));
    }


    @Override
    public int getCount() {
        // Fixed at one regardless of items.size(), so the adapter reports a single row even when
        // the list holds several replies or none.
        return 1;
    }

}
