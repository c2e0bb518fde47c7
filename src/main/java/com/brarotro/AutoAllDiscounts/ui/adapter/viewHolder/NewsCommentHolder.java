/*
 * Binds one news comment row in a recycler list: author avatar and name, date, HTML comment body,
 * nested replies, and a like count with a like icon. The constructor reads the stored session id
 * and takes the device id and comment type from the hosting NewsCommentsActivity, so the holder
 * only works inside that activity. setData fills the views and attaches click handlers on every
 * bind. Tapping the action area either shows a toast for an already liked comment or calls
 * submitPraise, which updates the icon, the count and the bound item on success. Reply taps and
 * "all replies" taps post a CommentsEvent on the default EventBus, where a subscriber handles
 * them.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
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

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.HisPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewsCommentsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.AllCommentsReplyAdapter;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CommentsEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

public class NewsCommentHolder extends BaseViewHolder<NewsComment1.DataBean.ListBean> {

    private CircleImg headView;
    private TextView usernameView;
    private View tagView;
    private TextView tagTitleView;
    private TextView dateView;
    private TextView contentView;
    private NestListView replyList;
    private TextView allReplyView;
    private TextView zanView;
    private ImageView praiseView;
    private LinearLayout actionLayout;
    private LinearLayout replyButton;

    /**
     * Set by the constructor; sent in the non-"cheshihao" like request and passed on to the reply
     * adapter.
     */
    private String storyId;
    private String deviceId;
    private String sourceType;
    /**
     * Read once when the holder is built, with "" as the default when nothing is stored, so a
     * later login is not seen by this holder.
     */
    String sessionId;
    /** The item this holder currently shows. */
    private NewsComment1.DataBean.ListBean boundItem;

    public NewsCommentHolder(ViewGroup parent, String storyId) {
        super(parent, R.layout.news_comment_item);

        this.sessionId = SharedPreferencesUitl.getString(getContext(), "session_id", "");
        this.headView = (CircleImg) findViewById(R.id.iv_head);
        this.usernameView = (TextView) findViewById(R.id.tv_username);
        this.replyList = (NestListView) findViewById(R.id.nlv_all_reply);
        this.praiseView = (ImageView) findViewById(R.id.ib_support);
        this.actionLayout = (LinearLayout) findViewById(R.id.ll_action);
        this.replyButton = (LinearLayout) findViewById(R.id.tv_reply);
        this.tagView = findViewById(R.id.tag);
        this.tagTitleView = (TextView) findViewById(R.id.tv_tag_title);
        this.dateView = (TextView) findViewById(R.id.tv_date);
        this.allReplyView = (TextView) findViewById(R.id.tv_all_level);
        this.zanView = (TextView) findViewById(R.id.zan);
        this.contentView = (TextView) findViewById(R.id.tv_content);

        this.storyId = storyId;
        // Both values come from a cast of the context, which throws ClassCastException if the
        // holder is inflated outside a NewsCommentsActivity.
        this.deviceId = ((NewsCommentsActivity) getContext()).deviceId;
        this.sourceType = ((NewsCommentsActivity) getContext()).commentType;
    }

    /**
     * 提交点赞
     */
    private void submitPraise(final NewsComment1.DataBean.ListBean item) {
        String url = null;
        // The parameter map is a static shared through AutomakerApplication, so it is cleared
        // first to keep keys from an earlier request, such as those of the other branch, out of
        // this one.
        AutomakerApplication.map.clear();
        // "cheshihao" selects the endpoint that takes id, action and type; any other sourceType
        // sends story, comment, device and session ids. A null sourceType would throw here.
        if (sourceType.equals("cheshihao")){
            AutomakerApplication.map.put("id", item.getId() + "");
            AutomakerApplication.map.put("action", "zan");
            AutomakerApplication.map.put("type", "cheshihao_comments");
            url = "https://apix.carsite.example/youhui/user/person/zan-or-collect";
        }else {
            AutomakerApplication.map.put("act", "dingcomment");
            AutomakerApplication.map.put("story_id", storyId);
            AutomakerApplication.map.put("comment_id", item.getId() + "");
            AutomakerApplication.map.put("device_id", deviceId);
            AutomakerApplication.map.put("session_id", sessionId);
            url = "https://api.carsite.example/services/mobile/api.php?api=mobile.app_v4.data&app_version=5.3.0";
        }
        // 290 is passed as the request code, and the response is parsed as a Status.
        HttpLoader.postRequest(url, AutomakerApplication.map, Status.class, 290, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                Status status = (Status) response;
                // Only code 200 changes anything; any other code leaves the icon, the count and
                // the item as they were, with no message.
                if (status.getCode() == 200) {
                    if (boundItem == item) {
                        AnimationSet animationSet = new AnimationSet(true);
                        // Grows the icon from half size to full size around its own centre over 500
                        // ms.
                        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(500);
                        animationSet.addAnimation(scaleAnimation);
                        praiseView.startAnimation(scaleAnimation);
                        praiseView.setImageBitmap(BitmapFactory.decodeResource(AutomakerApplication.getContext().getResources(), R.drawable.select_praise));
                        // The screen, while it still shows this item, and the item are both updated.
                        // For example, ding 7 shows 8 and stores 8, and isding becomes 1, so the next
                        // tap shows the toast and a rebind draws the selected icon.
                        zanView.setText((item.getDing() + 1) + "");
                    }
                    item.setDing(item.getDing() + 1);
                    item.setIsding(1);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // A failed request only shows a toast; the item keeps isding unchanged, so the
                // user can tap again.
                MyToast.showToast(getContext(), "请检查网络");
            }
        });
    }

    @Override
    public void setData(final NewsComment1.DataBean.ListBean data,final int position) {
        boundItem = data;
        // Only the first row shows the section header. Visibility is set in both branches because
        // recycled holders keep whatever they had before.
        if (position == 0) {
            tagView.setVisibility(View.VISIBLE);
            tagTitleView.setText("最新评论");
        }else {
            tagView.setVisibility(View.GONE);
        }
        usernameView.setText(data.getUsername());
        dateView.setText(data.getDt());

        contentView.setText(Html.fromHtml(data.getComments(), new URLImageGetter(contentView), null));
        // The reply list is shown when there is at least one reply, and it gets a new adapter on
        // each bind with the comment id, storyId and row position.
        if (data.getReplys().size() > 0) {
            replyList.setVisibility(View.VISIBLE);
            replyList.setAdapter(new AllCommentsReplyAdapter(getContext(), R.layout.all_comment_reply_item, data.getReplys(), data.getId(), storyId,position));
        } else {
            replyList.setVisibility(View.GONE);
        }
        // The "all replies" link needs more than one reply. For example, 3 replies gives the
        // check_all_reply string, then "3", then the suffix.
        if (data.getReplys().size() > 1) {
            allReplyView.setVisibility(View.VISIBLE);
            allReplyView.setText(getContext().getString(R.string.check_all_reply) + data.getReplys().size() + "条评论 >");
        } else {
            allReplyView.setVisibility(View.GONE);
        }

        zanView.setText(data.getDing() + "");
        ImageLoader.getInstance().displayImage(data.getUser_img_url(), headView, ImageLoaderUtils.getDefaultOptions());

        // Both branches set a bitmap so a recycled row never keeps the previous comment's like
        // state.
        if (data.getIsding() == 1) {
            praiseView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.select_praise));
        } else {
            praiseView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.normal_praise));
        }

        // The listener is replaced on every bind and captures this row's data, so a tap always
        // acts on the item currently shown.
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getIsding() == 1) {
                    MyToast.showToast(getContext(), "亲，您已赞过此条评论");
                } else {
                    submitPraise(data);
                }
            }
        });

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HisPersonalCenterActivity.class);
                intent.putExtra("id", data.getUserid());
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in,R.anim.open_out);
            }
        });

        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the username, the comment id, a 0 and the row position.
                EventBus.getDefault().post(new CommentsEvent(data.getUsername(), data.getId(),0,position));
            }
        });
        allReplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This one-argument form carries only the comment id.
                EventBus.getDefault().post(new CommentsEvent(data.getId()));
            }
        });
    }

}
