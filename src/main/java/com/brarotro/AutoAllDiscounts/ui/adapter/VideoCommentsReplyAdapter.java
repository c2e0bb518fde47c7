/*
 * Shows a single reply out of a reply list: getCount reports one row and getItem returns the
 * list's last element. The row shows the username, the date as received, the like count, an
 * optional target username, and comment text parsed as HTML whose images load through
 * URLImageGetter. The reply tap posts VideoCommentsEvent2 with the username, the constructor's
 * position and the reply's user id. The like tap sends the same request as the other comment
 * adapters with request code 310; on a true status it writes the liked icon and count into the row
 * and marks the item.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spanned;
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
import com.brarotro.AutoAllDiscounts.ui.eventbus.VideoCommentsEvent2;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

import java.util.List;

/*
 VideoList评论回复的回复  适配器
 */

public class VideoCommentsReplyAdapter extends CommonAdapter<NewsComment1.DataBean.ListBean.ReplysBean> {
    /**
     * Given by the creator and shared by the single row; reply events carry it.
     */
    private int position;
    private String sessionId, deviceId,videoId;
    public VideoCommentsReplyAdapter(Context context, int layoutId, List<NewsComment1.DataBean.ListBean.ReplysBean> datas, int position,String videoId) {
        super(context, layoutId, datas);
        this.position = position;
        this.videoId=videoId;
        // Read once at construction; an empty string when nothing is stored.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");//上传到后台服务器的sessionId
        deviceId = AppInfoUtil.getUniqueId(context);
    }

    @Override
    public void onUpdate(final BaseAdapterHelper holder, final NewsComment1.DataBean.ListBean.ReplysBean item, final int keys) {

        // ll is hidden on every bind here, while the other comment adapters hide it only on the
        // last row, and the date is shown without relative formatting.
        holder
                .setText(R.id.tv_user_name, item.getUsername())
                .setVisible(R.id.ll, false)    // 楼层false
                .setText(R.id.tv_dt, item.getDt())
                .setText(R.id.zan, "" + item.getDing());

        holder
                .setOnClickListener(R.id.tv_reply, new View.OnClickListener() {    // 回复按钮监听
                    @Override
                    public void onClick(View view) {

                        // Carries the reply's user id where the other comment adapters pass the
                        // floor level.
                        EventBus.getDefault().post(new VideoCommentsEvent2(item.getUsername(), position,item.getUserid()));
                    }
                });

        holder
                .setOnClickListener(R.id.ll_action, new View.OnClickListener() {    // 点赞按钮监听
                    @Override
                    public void onClick(View view) {
                        // An isding of 1 means already liked: a toast and no request.
                        if (item.getIsding() == 1) {
                            MyToast.show(context, "亲，您已赞过此条评论");
                        } else {
                            // The shared static map is cleared first so keys from any earlier
                            // request are not sent with this like.
                            AutomakerApplication.map.clear();
                            AutomakerApplication.map.put("act", "dingVideoComment");
                            AutomakerApplication.map.put("video_id", videoId);
                            AutomakerApplication.map.put("comment_id", "" + item.getId());
                            AutomakerApplication.map.put("device_id", deviceId);
                            AutomakerApplication.map.put("session_id", sessionId);
                            // 310 is returned as requestCode in both callbacks, and Status.class
                            // matches the cast below.
                            HttpLoader.getRequest("https://api.carportal.example/services/mobile/api.php?api=mobile.app_v4.data&app_version=5.3.0", AutomakerApplication.map, Status.class, 310, new HttpLoader.ResponseListener() {
                                @Override
                                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                                    // A false status leaves the row and the item unchanged.
                                    if (((Status) response).getData().getStatus()) {
                                        AnimationSet as = new AnimationSet(true);
                                        ScaleAnimation sa = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        sa.setDuration(500);
                                        as.addAnimation(sa);

                                        holder.startAnimation(R.id.ib_support, sa);
                                        holder.setImageLoad(new UniversalImageLoad());
                                        holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
                                        // Reads the count before the increment below: a count of 7
                                        // shows 8, then the item stores 8.
                                        holder.setText(R.id.zan, "" + (item.getDing() + 1));

                                        item.setDing(item.getDing() + 1);
                                        item.setIsding(1);
                                    }
                                }

                                @Override
                                public void onGetResponseError(int requestCode, VolleyError error) {
                                    // The item stays unliked, so tapping again retries.
                                    MyToast.show(context,"请检查网络");
                                }
                            });

                        }
                    }
                });

        // The TextView itself is needed because URLImageGetter is built around it, so images it
        // loads land in this view.
        final TextView textView = (TextView) holder.getView(R.id.tv_comments);

        // Tags render as styled text and img sources go through the getter; with no tag handler,
        // unknown tags are dropped.
        Spanned span = Html.fromHtml(item.getComments(), new URLImageGetter(textView), null);
        textView.setText(span);

        // An empty to_username hides the label; the value must not be null, since equals is called
        // on it.
        if (item.getTo_username().equals("")) {
            holder.setVisible(R.id.tv_to_uName,false);
        }else{
            holder.setVisible(R.id.tv_to_uName,true);
            holder.setText(R.id.tv_to_uName,item.getTo_username());
        }
        // Picked on every bind from the item, so a reused view does not keep a stale icon.
        if(item.getIsding()==1){
            holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
        }else{
            holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.normal_praise));
        }

    }

    // 只显示最后一条回复
    @Override
    public NewsComment1.DataBean.ListBean.ReplysBean getItem(int position) {
        // Ignores position; the list must hold at least one reply, since an empty list makes this
        // index -1.
        return items.get(items.size()-1);
    }

    @Override
    public int getCount() {
        // One row however many replies the list holds.
        return 1;
    }
}
