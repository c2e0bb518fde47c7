/*
 * Binds comment replies into list rows showing user name, time, like count, HTML comment text and
 * an optional reply-to name. Tapping the reply view posts a VideoCommentsEvent on the default
 * EventBus with the user name, sourceType, user id and -2. Tapping the like area sends a POST to
 * zanUrl through HttpLoader. On a 200 code it animates the support icon, raises the count and
 * marks the reply as liked, so later taps only show a toast.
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

public class CarMarkCommentsListAdapter extends CommonAdapter<CommentInfo.DataBean.ReplysBean> {
    /**
     * This value comes from the constructor and is forwarded unchanged in every VideoCommentsEvent
     * posted from the reply view.
     */
    private int sourceType;
    private static String zanUrl = "https://apix.example/youhui/user/person/zan-or-collect";

    public CarMarkCommentsListAdapter(Context context, int layoutId,
                                      List<CommentInfo.DataBean.ReplysBean> datas, int sourceType, String shareName) {
        super(context, layoutId, datas);
        this.sourceType = sourceType;
        SharedPreferencesUitl.getString(context, "session_id", "");
        AppInfoUtil.getUniqueId(context);
    }

    @Override
    public void onUpdate(final BaseAdapterHelper holder, final CommentInfo.DataBean.ReplysBean reply, final int position) {
        holder.setText(R.id.tv_user_name, reply.getUsername());
        holder.setText(R.id.tv_dt, reply.getDt());
        holder.setText(R.id.zan, reply.getDing() + "");
        holder.getView(R.id.zan).setTag(reply);
        holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论
                EventBus.getDefault().post(new VideoCommentsEvent(reply.getUsername(), sourceType, reply.getUserid(), -2));
            }
        });
        holder.setOnClickListener(R.id.ll_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //点赞
                if (reply.getIsding() == 1) {
                    MyToast.show(context, "亲，您已赞过此条评论");
                } else {
                    // AutomakerApplication.map is a shared static map reused across requests.
                    // Clearing it first drops parameters left by any earlier request before this
                    // like's id, action and type go in.
                    AutomakerApplication.map.clear();
                    AutomakerApplication.map.put("id", reply.getId() + "");
                    AutomakerApplication.map.put("action", "zan");
                    AutomakerApplication.map.put("type", "cheshihao_comments");


                    // 290 is the request code handed to HttpLoader and back to the listener;
                    // neither callback here checks it.
                    HttpLoader.postRequest(zanUrl, AutomakerApplication.map, Status.class, 290, new HttpLoader.ResponseListener() {

                        @Override
                        public void onGetResponseSuccess(int requestCode, RBResponse response) {
                            Status temp = (Status) response;
                            // Only a code of 200 changes the row. Any other code leaves it as it
                            // was and shows no message.
                            if (temp.getCode() == 200) {
                                // The model is updated first, so later rebinds show the new count
                                // even when this row now shows another reply. For example, a count
                                // of 4 becomes 5 with isding 1.
                                reply.setDing(reply.getDing() + 1);
                                reply.setIsding(1);
                                if (holder.getView(R.id.zan).getTag() != reply) {
                                    return;
                                }
                                AnimationSet as = new AnimationSet(true);
                                // Scales the support icon from half size to full size around its
                                // own centre over 500 ms.
                                ScaleAnimation sa = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                                        Animation.RELATIVE_TO_SELF,
                                        0.5f,
                                        Animation.RELATIVE_TO_SELF,
                                        0.5f);
                                sa.setDuration(500);
                                as.addAnimation(sa);
                                holder.startAnimation(R.id.ib_support, sa);
                                holder.setImageLoad(new UniversalImageLoad());
                                holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
                                holder.setText(R.id.zan, reply.getDing() + "");
                            }
                        }

                        @Override
                        public void onGetResponseError(int requestCode, VolleyError volleyError) {
                            MyToast.show(context, "请检查网络");
                        }
                    });
                }
            }
        });
        TextView replyTextView = (TextView) holder.getView(R.id.tv_comments);
        // The comment body is parsed as HTML, with a URLImageGetter bound to this TextView
        // supplying images for img tags.
        replyTextView.setText(Html.fromHtml(reply.getComments(), new URLImageGetter(replyTextView), null));
        // The icon is set in both branches on every bind, because a reused row would otherwise
        // keep the previous reply's icon.
        if (reply.getIsding() == 1) {
            holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.select_praise));
        } else {
            holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.normal_praise));
        }
        // When the reply-to name is empty, R.id.tv_to_uName gets false from holder.u. Otherwise it
        // gets true and the name is passed to holder.s.
        if (reply.getTo_username().equals("")) {
            holder.setVisible(R.id.tv_to_uName, false);
        } else {
            holder.setVisible(R.id.tv_to_uName, true);
            holder.setText(R.id.tv_to_uName, reply.getTo_username());
        }
        // Only the row at position c.size() - 1 gets false for R.id.ll; every other row gets true.
        if (position == items.size() - 1) {
            holder.setVisible(R.id.ll, false);
        } else {
            holder.setVisible(R.id.ll, true);
        }
    }
}
