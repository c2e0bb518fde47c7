/*
 * Binds a reply under a newest-list comment into the nested reply list and handles its reply and
 * like actions. getCount always reports one row, and getItem returns the last reply for any
 * position. onUpdate fills the row from a ReplysBean and posts a VideoCommentsEvent2 when reply is
 * tapped. On a like tap it posts to the zan-or-collect endpoint through the shared
 * AutomakerApplication.map, and on success writes the new count and liked flag back into the bean.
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
import com.brarotro.AutoAllDiscounts.ui.eventbus.VideoCommentsEvent2;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class VideoCarMarkCommentsReplyAdapter extends CommonAdapter<NewsComment1.DataBean.ListBean.ReplysBean> {

    private static String zanUrl = "https://apix.service.example/youhui/user/person/zan-or-collect";
    /**
     * Holds what the creator passes as position; VideoCarMarkCommentsAdapter passes the parent
     * comment id here, and reply events forward it.
     */
    private int position;

    /**
     * 构造函数
     *
     * @param context     上下文对象
     * @param layoutResId 列表项资源id
     * @param lDatas      数据列表
     */
    public VideoCarMarkCommentsReplyAdapter(Context context, int layoutResId,
                                            List<NewsComment1.DataBean.ListBean.ReplysBean> lDatas, int position, String id) {
        super(context, layoutResId, lDatas);
        this.position = position;
        SharedPreferencesUitl.getString(context, "session_id", "");
        AppInfoUtil.getUniqueId(context);

    }

    @Override
    public NewsComment1.DataBean.ListBean.ReplysBean getItem(int position) {
        // Returns the final reply whatever position is asked for; an empty list makes the index
        // -1, and get throws IndexOutOfBoundsException.
        return items.get(items.size() - 1);
    }

    @Override
    public void onUpdate(final BaseAdapterHelper holder, final NewsComment1.DataBean.ListBean.ReplysBean items, int position) {

        holder.setText(R.id.tv_user_name, items.getUsername());
        holder.setVisible(R.id.ll, false);
        holder.setText(R.id.tv_dt, items.getDt());
        holder.setText(R.id.zan, items.getDing() + "");

        // Posts the reply author's name and user id with the stored parent value, not this row's
        // index.
        holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通知回复该子评论
                EventBus.getDefault().post(new VideoCommentsEvent2(items.getUsername(), VideoCarMarkCommentsReplyAdapter.this.position, items.getUserid()));
            }
        });

        holder.setOnClickListener(R.id.ll_action, new View.OnClickListener() {//评论点赞
            @Override
            public void onClick(View v) {
                // An isding of 1 means already liked, so a toast replaces the request.
                if (items.getIsding() == 1)
                    MyToast.show(context, "亲，您已赞过此条评论");
                else {

                    // The static map is shared app-wide, so it is cleared before this request's
                    // id, action and type are put in; entries any other caller left there are
                    // dropped.
                    AutomakerApplication.map.clear();
                    AutomakerApplication.map.put("id", "" + items.getId());
                    AutomakerApplication.map.put("action", "zan");
                    AutomakerApplication.map.put("type", "cheshihao_comments");
                    // Request id 310 is returned to both callbacks; the body is parsed as Status,
                    // and only code 200 changes the row.
                    HttpLoader.postRequest(zanUrl,
                            AutomakerApplication.map, Status.class, 310, new HttpLoader.ResponseListener() {
                                @Override
                                public void onGetResponseError(int id, VolleyError error) {
                                    MyToast.show(context, "请检查网络");
                                }

                                @Override
                                public void onGetResponseSuccess(int id, RBResponse response) {
                                    Status status = (Status) response;
                                    if (status.getCode() == 200) {
                                        AnimationSet set = new AnimationSet(true);

                                        // Scales from half to full size around the icon's centre
                                        // over 500 ms.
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

                                        // The displayed count is the old ding plus one, computed
                                        // before the bean is incremented, e.g. 0 shows 1 and then
                                        // stores 1; isding 1 blocks a second like and picks the
                                        // selected icon on later binds.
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
        // The comment text is HTML, and URLImageGetter loads its images into tvComments.
        tvComments.setText(Html.fromHtml(items.getComments(), new URLImageGetter(tvComments), null));
        // An empty to_username hides the target-name view; a null value would make equals throw.
        if (items.getTo_username().equals("")) {
            holder.setVisible(R.id.tv_to_uName, false);
        } else {
            holder.setVisible(R.id.tv_to_uName, true);
            holder.setText(R.id.tv_to_uName, items.getTo_username());
        }

        // Set on each bind, so a recycled row shows this reply's own liked state.
        if (items.getIsding() == 1)
            holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
        else
            holder.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.normal_praise));
    }


    @Override
    public int getCount() {
        // Fixed at one whatever items.size() is, so a single reply row is reported;
        // VideoCarMarkCommentsAdapter shows a link to the rest when there are several.
        return 1;
    }

}
