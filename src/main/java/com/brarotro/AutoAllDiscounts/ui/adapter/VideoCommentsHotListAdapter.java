/*
 * Binds each reply under a hot comment and handles its reply and like taps. A reply tap posts an
 * EventBus event with the reply's username, its floor level and the position given to the
 * constructor. A like tap on an unliked reply fills the app-wide request map and sends it through
 * HttpLoader. On a true status, the handler animates the icon, marks the item liked and rebinds
 * every row. Each bind picks the like icon from the item's liked flag and hides the ll view on the
 * last row only.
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

public class VideoCommentsHotListAdapter extends CommonAdapter<NewsComment.DataBean.HotBean.ReplysBean> {
    /**
     * This value comes from the creator and is the same for every row, so reply events carry it
     * instead of the row index.
     */
    private int position;
    private String sessionId, deviceId, videoId;

    public VideoCommentsHotListAdapter(Context context, int layoutId, List<NewsComment.DataBean.HotBean.ReplysBean> datas, int position,String videoId) {
        super(context, layoutId, datas);
        this.position = position;
        this.videoId=videoId;
        // Read once when the adapter is built; when nothing is stored it is an empty string, and
        // that empty value is still sent with likes.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");//上传到后台服务器的sessionId
        deviceId = AppInfoUtil.getUniqueId(context);//设备号
    }

    @Override
    public void onUpdate(final BaseAdapterHelper holder, final NewsComment.DataBean.HotBean.ReplysBean item, final int keys) {

        // A level of 3 shows as "3楼", and the like count becomes text by joining it to an empty
        // string.
        holder
                .setText(R.id.tv_user_name, item.getUsername())   // 用户名
                .setText(R.id.tv_level, item.getLevel() + "楼")  // 楼层
                .setText(R.id.tv_dt, RelativeDateFormat.format(item.getDt()))    // 时间
                .setText(R.id.tv_comments, item.getComments())   // 评论回复的内容
                .setText(R.id.zan, "" + item.getDing());  // 赞的个数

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

                        // An isding of 1 means the current user already liked this reply, so only
                        // a toast shows and no request is sent.
                        if (item.getIsding() == 1) {
                            MyToast.show(context, "亲，您已赞过此条评论");
                        } else {
                            // The map is a static shared by the whole app, so it is cleared first
                            // to keep keys from an earlier request out of this one.
                            AutomakerApplication.map.clear();
                            AutomakerApplication.map.put("act", "dingVideoComment");
                            AutomakerApplication.map.put("video_id", videoId);
                            AutomakerApplication.map.put("comment_id", "" + item.getId());
                            AutomakerApplication.map.put("device_id", deviceId);
                            AutomakerApplication.map.put("session_id", sessionId);

                            // 290 comes back as requestCode in both callbacks, and Status.class is
                            // the type the reply is parsed into, which is why the success branch
                            // can cast it.
                            HttpLoader.getRequest("https://api.carportal.example/services/mobile/api.php?api=mobile.app_v4.data&app_version=5.3.0", AutomakerApplication.map, Status.class, 290, new HttpLoader.ResponseListener() {
                                @Override
                                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                                    // Only a true status counts as a like; false leaves the item
                                    // and views as they were and shows no message.
                                    if (((Status) response).getData().getStatus()) {
                                        AnimationSet as = new AnimationSet(true);
                                        // Grows the icon from half to full size around its own
                                        // centre over 500 ms.
                                        ScaleAnimation sa = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        sa.setDuration(500);
                                        as.addAnimation(sa);

                                        holder.startAnimation(R.id.ib_support, sa);
                                        holder.setImageLoad(new UniversalImageLoad());
                                        // The item is updated first, e.g. 4 stores 5, and the rows
                                        // are then bound again, so whichever row now shows this
                                        // reply displays the liked icon and the new count.
                                        item.setDing(item.getDing() + 1);
                                        item.setIsding(1);
                                        VideoCommentsHotListAdapter.this.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onGetResponseError(int requestCode, VolleyError error) {
                                    // On any network error the item stays unliked, so a later tap
                                    // sends the request again.
                                    MyToast.show(context,"请检查网络");
                                }
                            });

                        }
                    }
                });

        // 如果get isding 为 1 表示当前用户已经赞过该评论  设置到初次不用请求
        if(item.getIsding()==1){
            // Chosen on every bind from the item, since a reused row view may still show the icon
            // of the reply it held before.
            holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
        }else{
            holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.normal_praise));
        }

        // keys is the row index; with three replies, row 2 hides ll while rows 0 and 1 show it.
        if (keys== items.size()-1) {
            holder.setVisible(R.id.ll,false);
        } else {
            holder.setVisible(R.id.ll,true);
        }

    }
}
