/*
 * Binds a list of news comments into recycled rows, each showing the author, date, HTML body, like
 * count and a nested list of replies. getView fills a ViewHolder cached in the row's tag and sets
 * the click handlers. The like area calls praiseComment, the reply and all-replies controls post
 * CommentsEvent2 objects on the default EventBus, and the avatar opens HisPersonalCenterActivity.
 * praiseComment sends a POST through HttpLoader and, on a 200 code, changes the same ListBean it
 * was given, so later rebinds show the new count and the selected icon. The list passed to
 * MyBaseAdapter is the one read here by position.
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

public class NewsCraMarkCommentsAdapter extends MyBaseAdapter {

    private Context context;

    private List<NewsComment1.DataBean.ListBean> comments;

    private String newsId;

    /**
     * Reused by every like request: praiseComment clears and refills it each time, so it holds
     * only the parameters of the latest request.
     */
    public HashMap<String, String> requestParams = new HashMap<>();

    /**
     * Endpoint for the like action, shared by all instances.
     */
    private static String zanOrCollectUrl = "https://apix.example/youhui/user/person/zan-or-collect";

    /**
     * The context is cast to NewDetaActivity without a check, so any other Context throws
     * ClassCastException here. The id is the news item id, handed on to every reply adapter.
     */
    public NewsCraMarkCommentsAdapter(Context context, final List<NewsComment1.DataBean.ListBean> comments,String id, int resource) {
        super(comments);
        this.context = context;
        this.comments = comments;
        this.newsId = id;

        NewDetaActivity activity = (NewDetaActivity) context;
        String session_id = activity.sessionId;
        SharedPreferencesUitl.getString(this.context, "session_id", "");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a new row is inflated and bound; a recycled convertView already carries its holder
        // in its tag, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.news_comment_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first row shows the section header with its title; other rows hide the tag
        // view, so a recycled first row doesn't keep its header.
        if (position == 0) {
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_tag_title.setText("最新评论");
        } else {
            holder.tv_tag.setVisibility(View.GONE);
        }


        final NewsComment1.DataBean.ListBean comment = comments.get(position);

        // getReplys() must not be null. An empty list hides the nested list; otherwise a new reply
        // adapter is built on every bind, given the replies, this comment's id and the news id.
        if (comment.getReplys().size() > 0){
            holder.nlv_all_reply.setVisibility(View.VISIBLE);
            holder.nlv_all_reply.setAdapter(new NewsCarMarkCommentsReplyAdapter(context, R.layout.all_comment_reply_item, comment.getReplys(), comment.getId(), newsId));
        }else{
            holder.nlv_all_reply.setVisibility(View.GONE);
        }

        holder.tv_username.setText(comment.getUsername());
        holder.tv_date.setText(comment.getDt());
        // The body is parsed as HTML, and URLImageGetter gets the target TextView so it can load
        // inline images into it.
        holder.tv_content.setText(Html.fromHtml(comment.getComments(),new URLImageGetter(holder.tv_content), null));
        holder.zan.setText(comment.getDing()+"");

        // The all-replies link appears only with two or more replies. For example, 3 replies shows
        // the check_all_reply text, then 3, then the count suffix; 1 reply hides it.
        if (comment.getReplys().size() > 1) {
            holder.tv_all_level.setVisibility(View.VISIBLE);
            holder.tv_all_level.setText(context.getString(R.string.check_all_reply) + comment.getReplys().size() + "条评论 >");
        } else {
            holder.tv_all_level.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(comment.getUser_img_url(), holder.iv_head, ImageLoaderUtils.getDefaultOptions());

        // An isding value of 1 marks a comment the user has already liked; any other value shows
        // the normal icon.
        if (comment.getIsding() == 1){
            holder.ib_support.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
        }else {
            holder.ib_support.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.normal_praise));
        }

        holder.ib_support.setTag(comment);
        final ViewHolder finalHolder = holder;

        // Listeners are set again on every bind, so a recycled row's callbacks always refer to the
        // comment now at its position.
        holder.ll_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A second like is blocked here. The flag is only set after a successful response
                // in praiseComment, so taps made while a request is pending still reach it.
                if(comment.getIsding() == 1){
                    MyToast.show(context, "亲，您已赞过此条评论");
                    return;
                }else {
                    praiseComment(comment, finalHolder);
                }

            }
        });

        holder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the reply action, with the author name, comment id and 0, to the EventBus
                // subscriber that handles CommentsEvent2.
                EventBus.getDefault().post(new CommentsEvent2(comment.getUsername(), comment.getId(), 0));
            }
        });

        holder.tv_all_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one-argument CommentsEvent2 carries only the comment id for the all-replies
                // action.
                EventBus.getDefault().post(new CommentsEvent2(comment.getId()));
            }
        });

        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile, with the user id under the id extra. The cast for
                // the transition needs the adapter's context to be an Activity.
                Intent intent = new Intent(context, HisPersonalCenterActivity.class);
                intent.putExtra("id", comment.getUserid());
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

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Sends a zan action of type cheshihao_comments for this comment id, with request code 290,
     * and parses the reply as Status. Only a 200 code changes the icon, the count and the bean.
     * Other codes are ignored without notice.
     */
    private void praiseComment(final NewsComment1.DataBean.ListBean comment, final ViewHolder holder) {

        requestParams.clear();
        requestParams.put("id",comment.getId()+"");
        requestParams.put("action","zan");
        requestParams.put("type","cheshihao_comments");

        HttpLoader.postRequest(zanOrCollectUrl, requestParams, Status.class, 290, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                Status status = (Status)response;
                if (status.getCode() == 200){

                    if (holder.ib_support.getTag() == comment) {
                        AnimationSet animationSet = new AnimationSet(true);
                        // Scales from half size to full about the icon's centre over 500 ms.
                        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(500);
                        animationSet.addAnimation(scaleAnimation);
                        holder.ib_support.startAnimation(scaleAnimation);
                        holder.ib_support.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
                        // The displayed count and the bean both rise by one, e.g. 4 becomes 5.
                        holder.zan.setText((comment.getDing() + 1) + "");
                    }
                    // setIsding(1) then makes later taps show the already-liked toast and later
                    // rebinds show the selected icon.
                    comment.setDing(comment.getDing() + 1);
                    comment.setIsding(1);
                }
            }
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // Any Volley error gives the same toast and leaves the comment unliked, so a later
                // tap can retry.
                MyToast.show(context, "请检查网络");
            }
        });
    }


}
