/*
 * Feeds the newest-comments list of a video: each row shows a top-level comment with its avatar,
 * HTML text, like count and a nested list of its replies. getView reuses rows through a
 * ButterKnife-bound ViewHolder and records in that holder which comment is currently bound.
 * Tapping like runs praiseComment, whose asynchronous HttpLoader callback always updates the bean,
 * and updates the row only if the holder still shows that comment. Reply and view-all taps post
 * VideoCommentsEvent2 events over EventBus, and the avatar opens HisPersonalCenterActivity, which
 * needs context to be an Activity.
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
import com.brarotro.AutoAllDiscounts.ui.base.MyBaseAdapter;
import com.brarotro.AutoAllDiscounts.ui.eventbus.VideoCommentsEvent2;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class VideoCarMarkCommentsAdapter extends MyBaseAdapter {
    /**
     * The same list is passed to the superclass; getView reads each row from it by position.
     */
    private List<NewsComment1.DataBean.ListBean> comments;
    private Context context;
    private String videoId;

    public VideoCarMarkCommentsAdapter(Context context, List<NewsComment1.DataBean.ListBean> comments, String id, int number) {
        super(comments);
        this.context = context;
        this.comments = comments;
        videoId = id;
        AppInfoUtil.getUniqueId(context);
        SharedPreferencesUitl.getString(context, "session_id", "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row: the layout is inflated and bound once, and the
        // holder is stored as its tag; otherwise the tag returns the holder made earlier.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.news_comment_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the section header titled 最新评论 along with its count view; other
        // rows hide the header.
        if (position == 0) {
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_tag_title.setText("最新评论");
        } else {
            holder.tv_tag.setVisibility(View.GONE);
        }

        final NewsComment1.DataBean.ListBean comment = comments.get(position);
        // Records the comment this row now shows; praiseComment's callback compares against it,
        // because the holder may be recycled for another comment before the response arrives.
        holder.boundComment = comment;

        // A new reply adapter is built on each bind, with the parent comment id passed in its
        // position slot and the video id in its id slot; that adapter reports only one row.
        if (comment.getReplys().size() > 0) {
            holder.nlv_all_reply.setVisibility(View.VISIBLE);
            VideoCarMarkCommentsReplyAdapter adapter = new VideoCarMarkCommentsReplyAdapter(context,
                    R.layout.all_comment_reply_item, comment.getReplys(), comment.getId(), videoId);
            holder.nlv_all_reply.setAdapter(adapter);
        } else {
            holder.nlv_all_reply.setVisibility(View.GONE);
        }
        holder.tv_username.setText(comment.getUsername());
        holder.tv_date.setText(comment.getDt());
        holder.tv_content.setText(Html.fromHtml(comment.getComments(), new URLImageGetter(holder.tv_content), null));
        holder.zan.setText(comment.getDing() + "");

        // With more than one reply, the rest are reached through a link, e.g. 3 replies gives the
        // check_all_reply text followed by 3条评论 >; a single reply needs no link.
        if (comment.getReplys().size() > 1) {
            holder.tv_all_level.setVisibility(View.VISIBLE);
            holder.tv_all_level.setText(context.getString(R.string.check_all_reply) + comment.getReplys().size() + "条评论 >");
        } else {
            holder.tv_all_level.setVisibility(View.GONE);
        }
        // 加载用户头像
        ImageLoader.getInstance().displayImage(comment.getUser_img_url(), holder.iv_head, ImageLoaderUtils.getDefaultOptions());
        // The icon is reset on every bind, so a recycled row does not keep another comment's liked
        // state.
        if (comment.getIsding() == 1)
            holder.ib_support.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
        else
            holder.ib_support.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.normal_praise));

        // 点赞效果设置
        final ViewHolder boundHolder = holder;
        // Listeners are reassigned on every bind and capture this row's comment, so a recycled row
        // never acts on the comment it showed before; the holder is copied into a final local for
        // the callback.
        holder.ll_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment.getIsding() == 1)
                    MyToast.show(context, "亲，您已赞过此条评论");
                else {
                    praiseComment(comment, boundHolder);
                }
            }
        });
        holder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply event carries the commenter's name, the comment id and 0.
                EventBus.getDefault().post(new VideoCommentsEvent2(comment.getUsername(), comment.getId(), 0));
            }
        });
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到个人中心页面
                Intent intent = new Intent(context, HisPersonalCenterActivity.class);
                // context is cast to Activity for startActivityForResult with request code 1, so
                // this adapter must be built with an Activity context; the user id travels as the
                // id extra.
                intent.putExtra("id", comment.getUserid());
                ((Activity) context).startActivityForResult(intent, 1);
                ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        holder.tv_all_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the reply event, this single-argument event carries only the comment id.
                EventBus.getDefault().post(new VideoCommentsEvent2(comment.getId()));
            }
        });
        return convertView;
    }

    /**
     * Reused by every like request from this adapter and cleared first, so only one request's
     * fields are present at a time; it is the very map HttpLoader receives.
     */
    public HashMap<String, String> params = new HashMap<>();
    private static String zanUrl = "https://apix.service.example/youhui/user/person/zan-or-collect";

    /**
     * Sends a like for comment with request id 310. On code 200 it scales the icon from half to
     * full size over 500 ms, swaps in the selected image and shows ding + 1, but only while
     * holder.boundComment is still comment. For example, if the row was scrolled away and rebound
     * to another comment, the view is left alone. The bean's ding and isding are updated either
     * way, so the next bind of that comment shows it as liked. Other codes change nothing, and
     * network errors show a toast.
     */
    private void praiseComment(final NewsComment1.DataBean.ListBean comment, final ViewHolder holder) {
        params.clear();
        params.put("id", "" + comment.getId());
        params.put("action", "zan");
        params.put("type", "cheshihao_comments");
        HttpLoader.postRequest(zanUrl, params, Status.class, 310, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int id, VolleyError error) {
                MyToast.show(context, "请检查网络");
            }

            @Override
            public void onGetResponseSuccess(int id, RBResponse response) {
                Status status = (Status) response;
                if (status.getCode() == 200) {
                    AnimationSet set = new AnimationSet(true);

                    ScaleAnimation animation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f);
                    animation.setDuration(500);
                    set.addAnimation(animation);
                    if (holder.boundComment == comment) {
                        holder.ib_support.startAnimation(animation);
                        holder.ib_support.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
                        holder.zan.setText((comment.getDing() + 1) + "");
                    }
                    comment.setDing(comment.getDing() + 1);
                    comment.setIsding(1);
                }
            }
        });
    }

    /**
     * Filled by the generated VideoCarMarkCommentsAdapter$ViewHolder_ViewBinding; boundComment is
     * not a view and is set by getView.
     */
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
        NewsComment1.DataBean.ListBean boundComment;


        public ViewHolder(View view) {
            // Fills every @BindView field from view, throwing if any required view is absent.
            ButterKnife.bind(this, view);
        }
    }

}
