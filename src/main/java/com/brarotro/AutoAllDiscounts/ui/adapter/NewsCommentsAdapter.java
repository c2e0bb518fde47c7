/*
 * Shows the comment list of a news detail screen, one top-level comment per row. Each row fills in
 * the author, date, HTML body and like count, and nests a NewsCommentsReplyAdapter for its
 * replies. Taps on reply, "view all" and the avatar are handed off: the first two post
 * CommentsEvent2 on the default EventBus, and the avatar opens HisPersonalCenterActivity. A like
 * sends a dingcomment request through HttpLoader. Only when the server confirms does the adapter
 * change both the row's views and the ListBean, so later binds show the liked state. The context
 * must be a NewDetaActivity, because the constructor reads deviceId from it.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.HisPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.base.MyBaseAdapter;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CommentsEvent2;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class NewsCommentsAdapter extends MyBaseAdapter{
    private Context context;
    private String storyId;
    /**
     * 跟帖列表数据
     */
    private List<NewsComment1.DataBean.ListBean> comments;
    private final String sessionId;
    private final String deviceId;
    /**
     * Shared by every like request: likeComment clears and refills it each time, so it only ever
     * holds the parameters of the latest request.
     */
    public HashMap<String, String> params = new HashMap<String, String>();
    /**
     * The cast throws ClassCastException unless the context is a NewDetaActivity. The session id
     * is read once here, so a session that changes later is not seen until a new adapter is built.
     */
    public NewsCommentsAdapter(Context context, List<NewsComment1.DataBean.ListBean> comments, String storyId, int commentsCount) {
        super(comments);
        this.context = context;
        this.comments = comments;
        this.storyId = storyId;
        deviceId = ((NewDetaActivity)context).deviceId;
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new row is inflated and bound only when none is offered, otherwise
        // the holder stored in the tag is reused.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.news_comment_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first row carries the "最新评论" section header.
        if (position == 0) {
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_tag_title.setText("最新评论");
        } else {
            holder.tv_tag.setVisibility(View.GONE);
        }
        final NewsComment1.DataBean.ListBean item = comments.get(position);
        holder.item = item;
        // A nested adapter is built on every bind. It gets this comment's id and the story id so
        // its replies can be answered and liked.
        if (item.getReplys().size() > 0) {
            holder.nlv_all_reply.setVisibility(View.VISIBLE);
            NewsCommentsReplyAdapter adapter = new NewsCommentsReplyAdapter(context, R.layout.all_comment_reply_item,item.getReplys(),item.getId(),storyId);
            holder.nlv_all_reply.setAdapter(adapter);
        }else{
            holder.nlv_all_reply.setVisibility(View.GONE);
        }
        holder.tv_username.setText(item.getUsername());
        holder.tv_date.setText(item.getDt());
        // The image getter lets any img tags in the HTML body load into tv_content.
        URLImageGetter imgGetter = new URLImageGetter(holder.tv_content);
        holder.tv_content.setText(Html.fromHtml(item.getComments(), imgGetter, null));
        holder.zan.setText(item.getDing() + "");
        // Example: with 3 replies the nested list shows one (its count is fixed at 1) and this
        // link reads the check_all_reply text + "3条评论 >". With a single reply the link is hidden,
        // since that reply is already visible.
        if (item.getReplys().size() > 1) {
            holder.tv_all_level.setVisibility(View.VISIBLE);
            holder.tv_all_level.setText(context.getString(R.string.check_all_reply) + item.getReplys().size() + "条评论 >");
        } else {
            holder.tv_all_level.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(item.getUser_img_url(), holder.iv_head, ImageLoaderUtils.getDefaultOptions());
        // Both branches set the icon, because a recycled row may still show the previous comment's
        // state.
        if (item.getIsding() == 1) {
            holder.ib_support.setImageBitmap((BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.select_praise)));
        } else {
            holder.ib_support.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.normal_praise));
        }
        // The listener must capture a final reference, because holder is reassigned above.
        final ViewHolder finalHolder = holder;
        holder.ll_action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An already-liked comment only shows a toast and sends no request.
                if(item.getIsding() == 1){
                    MyToast.show(context, "亲，您已赞过此条评论");
                } else {
                    likeComment(item, finalHolder);
                }
            }
        });
        holder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Third argument is 0 for a top-level reply. The reply adapter passes the replied
                // user's id in this slot instead.
                EventBus.getDefault().post(new CommentsEvent2(item.getUsername(),item.getId(),0));
            }
        });
        holder.tv_all_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CommentsEvent2(item.getId()));
            }
        });
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile screen gets the author's user id under the "id" extra. The
                // transition call needs the context cast to Activity.
                Intent intent = new Intent(context,HisPersonalCenterActivity.class);
                intent.putExtra("id",item.getUserid());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        return convertView;
    }
    static class ViewHolder {
        @BindView(R.id.iv_head)
        CircleImg iv_head;
        @BindView(R.id.tv_username)
        TextView tv_username;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.ib_support)
        ImageView ib_support;
        @BindView(R.id.zan)
        TextView zan;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tag)
        View tv_tag;
        @BindView(R.id.tv_tag_title)
        TextView tv_tag_title;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.tv_num)
        TextView tv_num;
        @BindView(R.id.tv_all_level)
        TextView tv_all_level;
        @BindView(R.id.nlv_all_reply)
        NestListView nlv_all_reply;
        @BindView(R.id.tv_reply)
        LinearLayout tv_reply;
        @BindView(R.id.ll_action)
        LinearLayout ll_action;
        NewsComment1.DataBean.ListBean item;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Sends request code 290 with the story, comment, device and session ids. On a network error
     * it shows a toast and changes nothing.
     */
    private void likeComment(final NewsComment1.DataBean.ListBean item, final ViewHolder holder) {
        params.clear();
        params.put("act","dingcomment");
        params.put("story_id",storyId);
        params.put("comment_id",item.getId()+"");
        params.put("device_id",deviceId);
        params.put("session_id",sessionId);
        HttpLoader.getRequest("https://api.carmarket.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", params, Status.class, 290, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int request_code, VolleyError error) {
                MyToast.show(context,"请检查网络");
            }

            @Override
            public void onGetResponseSuccess(int request_code, RBResponse response) {
                Status status = (Status) response;
                // Views and data change only when the server reports success, so a refused like
                // leaves the row as it was.
                if (status.getData().getStatus()){
                    item.setDing(item.getDing() + 1);
                    item.setIsding(1);
                    if (holder.item != item) {
                        return;
                    }
                    AnimationSet set = new AnimationSet(true);
                    // Grows the icon from half to full size around its centre over 500 ms.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(500);
                    set.addAnimation(scaleAnimation);
                    holder.ib_support.startAnimation(scaleAnimation);
                    holder.ib_support.setImageBitmap((BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.select_praise)));
                    // The model is always updated, the view only while the row still shows this
                    // comment. Example: ding 4 shows 5 and the bean becomes 5 with isding 1, so a
                    // rebind keeps the selected icon and a second tap is refused.
                    holder.zan.setText(item.getDing() + "");
                }
            }
        });
    }

}
