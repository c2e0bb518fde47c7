/*
 * Binds each reply under a regular comment and handles its reply and like taps. A reply tap posts
 * an EventBus event with the reply's username, its floor level and the position given to the
 * constructor. A like tap on an unliked reply fills the app-wide request map and sends it through
 * HttpLoader. On a true status, the handler writes the liked icon and new count straight into this
 * row's views, then updates the item so later binds agree, without rebinding the list.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsComment;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.eventbus.VideoCommentsEvent3;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.RelativeDateFormat;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import de.greenrobot.event.EventBus;

import java.util.List;

/*
 VideoList评论回复的list  适配器
 */

public class VideoCommentsListAdapter extends CommonAdapter<NewsComment.DataBean.ListBean.ReplysBean> {
    /**
     * The same value for every row, taken from the creator; reply events carry it instead of the
     * row index.
     */
    private int position;
    private String sessionId, deviceId,videoId;

    public VideoCommentsListAdapter(Context context, int layoutId, List<NewsComment.DataBean.ListBean.ReplysBean> datas, int position,String videoId) {
        super(context, layoutId, datas);
        this.position = position;
        this.videoId=videoId;
        // Read once when the adapter is built, with an empty string when nothing is stored.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");//上传到后台服务器的sessionId
        deviceId = AppInfoUtil.getUniqueId(context);
    }

    @Override
    public void onUpdate(final BaseAdapterHelper holder, final NewsComment.DataBean.ListBean.ReplysBean item, final int keys) {

        // The date goes through RelativeDateFormat, and a level of 5 shows as "5楼".
        holder
                .setText(R.id.tv_user_name, item.getUsername()) // 用户名
                .setText(R.id.tv_level, item.getLevel() + "楼")
                .setText(R.id.tv_dt, RelativeDateFormat.format(item.getDt()))
                .setText(R.id.tv_comments, item.getComments())
                .setText(R.id.zan, "" + item.getDing());

        holder
                .setOnClickListener(R.id.tv_reply, new View.OnClickListener() {    // 回复按钮监听
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new VideoCommentsEvent3(item.getUsername(), position,item.getLevel()));
                    }
                });

        holder
                .setOnClickListener(R.id.ll_action, new View.OnClickListener() {    // 点赞按钮监听
                    @Override
                    public void onClick(View view) {
                        // Already liked (isding 1): only a toast, no request.
                        if (item.getIsding() == 1) {
                            MyToast.show(context, "亲，您已赞过此条评论");
                        } else {

                            // The map is a shared static, so it is cleared so that keys left by an
                            // earlier request are not sent with this one.
                            AutomakerApplication.map.clear();
                            AutomakerApplication.map.put("act", "dingVideoComment");
                            AutomakerApplication.map.put("video_id", videoId);
                            AutomakerApplication.map.put("comment_id", "" + item.getId());
                            AutomakerApplication.map.put("device_id", deviceId);
                            AutomakerApplication.map.put("session_id", sessionId);

                            // 290 is echoed back as requestCode, and the response is parsed as
                            // Status, matching the cast in the success branch.
                            HttpLoader.getRequest("https://api.carportal.example/services/mobile/api.php?api=mobile.app_v4.data&app_version=5.3.0", AutomakerApplication.map, Status.class, 290, new HttpLoader.ResponseListener() {
                                @Override
                                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                                    // A false status changes nothing and shows nothing.
                                    if (((Status) response).getData().getStatus()) {
                                        AnimationSet as = new AnimationSet(true);
                                        // Scales the icon from half to full size about its centre
                                        // over 500 ms.
                                        ScaleAnimation sa = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        sa.setDuration(500);
                                        as.addAnimation(sa);

                                        holder.startAnimation(R.id.ib_support, sa);
                                        holder.setImageLoad(new UniversalImageLoad());
                                        holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
                                        // Reads the count before the increment below: a count of 4
                                        // shows 5, then the item stores 5. Moving this line after
                                        // the increment would show 6.
                                        holder.setText(R.id.zan, "" + (item.getDing() + 1));

                                        item.setDing(item.getDing() + 1);
                                        item.setIsding(1);
                                    }
                                }

                                @Override
                                public void onGetResponseError(int requestCode, VolleyError error) {
                                    // The item stays unliked on error, so a later tap retries.
                                    MyToast.show(context,"请检查网络");
                                }
                            });
                        }
                    }
                });

        // 如果get isding 为 1 表示当前用户已经赞过该评论  设置到初次不用请求
        if(item.getIsding()==1){
            // Set on each bind from the item, because a recycled row view may still show the
            // previous reply's icon.
            holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
        }else{
            holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.normal_praise));
        }

        // With four replies, only row 3 hides ll.
        if (keys== items.size()-1) {
            holder.setVisible(R.id.ll,false);
        } else {
            holder.setVisible(R.id.ll,true);
        }
    }
}
