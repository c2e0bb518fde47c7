/*
 * Binds one video comment row: author, date, HTML body, nested replies, praise count and praise
 * icon. Taps send a praise request, open the author's page, or post a VideoCommentsEvent for
 * replying or for viewing all replies. A comment whose type is set is praised through a different
 * endpoint and parameter set than one whose type is null. praiseComment answers asynchronously, so
 * the holder remembers which bean it last bound and touches views only if that bean is still
 * shown. The bean itself is updated either way.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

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

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.HisPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoAllCommentsReplyAdapter;
import com.brarotro.AutoAllDiscounts.ui.eventbus.VideoCommentsEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

public class VideoCommentHolder extends BaseViewHolder<NewsComment1.DataBean.ListBean> {
    private CircleImg headImage;
    private TextView usernameView;
    private NestListView replyListView;
    private ImageView supportButton;
    private LinearLayout actionLayout;
    private LinearLayout replyLayout;
    private View tagView;
    private TextView tagTitleView;
    private TextView dateView;
    private TextView allLevelView;
    private TextView zanView;
    private TextView contentView;
    private String videoId;
    private String deviceId;
    /**
     * Set on every bind; the praise callback compares it by reference with the bean the request
     * was sent for, because a recycled holder may show another comment by the time the response
     * arrives.
     */
    private NewsComment1.DataBean.ListBean boundBean;
    /**
     * Read from preferences once per holder, with an empty default, so a stored value that changes
     * later is seen only by holders created afterwards.
     */
    String sessionId = SharedPreferencesUitl.getString(getContext(), "session_id", "");
    /**
     * videoId is sent with null-type praise requests and handed to each reply adapter.
     */
    public VideoCommentHolder(ViewGroup parent, String videoId) {
        super(parent, R.layout.news_comment_item);
        headImage = findViewById(R.id.iv_head);
        usernameView = findViewById(R.id.tv_username);
        replyListView = findViewById(R.id.nlv_all_reply);
        supportButton = findViewById(R.id.ib_support);
        actionLayout = findViewById(R.id.ll_action);
        replyLayout = findViewById(R.id.tv_reply);
        tagView = findViewById(R.id.tag);
        tagTitleView = findViewById(R.id.tv_tag_title);
        dateView = findViewById(R.id.tv_date);
        allLevelView = findViewById(R.id.tv_all_level);
        zanView = findViewById(R.id.zan);
        contentView = findViewById(R.id.tv_content);
        this.videoId = videoId;
        deviceId = AppInfoUtil.getDeviceId(getContext());
    }
    private void praiseComment(final NewsComment1.DataBean.ListBean bean) {
        String url="";
        // The map is application-wide and is cleared, refilled and then passed to HttpLoader, so
        // leftover keys from an earlier request never reach this one.
        AutomakerApplication.map.clear();
      // A non-null type selects the zan-or-collect endpoint keyed by comment id; a null type
      // selects the API call keyed by video, comment, device and session ids.
      if (bean.getType()!=null){
          AutomakerApplication.map.put("id",""+bean.getId());
          AutomakerApplication.map.put("action","zan");
          AutomakerApplication.map.put("type","cheshihao_comments");
          url="https://apix.carsite.example/youhui/user/person/zan-or-collect";
      }else {
          url="https://api.carsite.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0";
          AutomakerApplication.map.put("act", "dingVideoComment");
          AutomakerApplication.map.put("video_id", videoId);
          AutomakerApplication.map.put("comment_id", "" + bean.getId());
          AutomakerApplication.map.put("device_id", deviceId);
          AutomakerApplication.map.put("session_id", sessionId);
      }

        // 290 is the request id that HttpLoader hands back to the listener; the response is parsed
        // as Status so its code can be checked.
        HttpLoader.postRequest(url, AutomakerApplication.map, Status.class, 290,new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int RequestId, VolleyError mVolleyError) {
                MyToast.show(getContext(), "请检查网络");
            }

            @Override
            public void onGetResponseSuccess(int whichRequest, RBResponse response) {
                // Only code 200 counts as success; any other code leaves both views and bean
                // unchanged and shows nothing.
                if (((Status) response).getCode() == 200) {

                    AnimationSet mAnimationSet = new AnimationSet(true);

                    // Grows the icon from half to full size around its own centre over 500 ms.
                    ScaleAnimation mScaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f,
                            1f,
                            Animation.RELATIVE_TO_SELF, .5f,
                            Animation.RELATIVE_TO_SELF, .5f);
                    mScaleAnimation.setDuration(500);
                    mAnimationSet.addAnimation(mScaleAnimation);
                    // If the holder now shows a different comment, its views are left alone, yet
                    // the bean below is still marked praised, so it renders pressed when it is
                    // bound again.
                    if (boundBean == bean) {
                        supportButton.startAnimation(mScaleAnimation);
                        supportButton.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.select_praise));
                        // Counts up from the bean's own value, e.g. ding 4 shows 5.
                        zanView.setText(""+(bean.getDing()+1));
                    }
                    // Setting isding to 1 makes a later rebind show the pressed icon, and further
                    // taps are refused without a request.
                    bean.setDing(bean.getDing()+1);
                    bean.setIsding(1);
                }
            }
        });
    }

    @Override
    public void bindData(final NewsComment1.DataBean.ListBean bean,int position,final Context context) {
        boundBean = bean;

        // Only the first row shows the section header above it.
        if (position == 0) {
            tagView.setVisibility(View.VISIBLE);
            tagTitleView.setText("最新评论");
        } else {
            tagView.setVisibility(View.GONE);
        }
        usernameView.setText(bean.getUsername());
        dateView.setText(bean.getDt());
        // The comment body is HTML; URLImageGetter supplies the images for any img tags, drawing
        // into contentView.
        contentView.setText(Html.fromHtml(bean.getComments(), new URLImageGetter(contentView),null));
        // A new reply adapter is built on every bind, receiving the comment id, videoId and row
        // position along with the replies.
        if (bean.getReplys().size() > 0) {
            replyListView.setVisibility(View.VISIBLE);
            VideoAllCommentsReplyAdapter mVideoAllCommentsReplyAdapter = new VideoAllCommentsReplyAdapter(getContext(), R.layout.all_comment_reply_item, bean.getReplys(),bean.getId(),videoId,position);
            replyListView.setAdapter(mVideoAllCommentsReplyAdapter);
        } else {
            replyListView.setVisibility(View.GONE);
        }
        // The view-all link appears only with two or more replies, for example 3 replies gives the
        // string resource followed by "3条评论 >". A single reply shows the list but no link.
        if(bean.getReplys().size()>1){
            allLevelView.setVisibility(View.VISIBLE);
            allLevelView.setText(getContext().getString(R.string.check_all_reply)+bean.getReplys().size()+"条评论 >");
        }else {
            allLevelView.setVisibility(View.GONE);
        }
        zanView.setText(""+bean.getDing());
        ImageLoader.getInstance().displayImage(bean.getUser_img_url(), headImage, ImageLoaderUtils.getDefaultOptions());
        // The icon is set on every bind because a recycled view would otherwise keep the previous
        // comment's icon.
        if (bean.getIsding() == 1) {
            supportButton.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.select_praise));
        } else {
            supportButton.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.normal_praise));
        }
        // Listeners are replaced on each bind, so they capture the bean now shown rather than one
        // bound earlier.
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a praise that succeeded earlier in this session also
                // blocks a repeat.
                if(bean.getIsding()==1){
                    MyToast.show(getContext(),"亲，您已赞过此条评论");
                }else {
                    praiseComment(bean);
                }
            }
        });
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toHispersonalCenterActivity = new Intent(getContext(), HisPersonalCenterActivity.class);
                toHispersonalCenterActivity.putExtra("id", bean.getUserid());
                ((Activity)context).startActivityForResult(toHispersonalCenterActivity, 1);
                ((Activity)context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries username, comment id, 0 and the row position to whichever subscriber
                // handles replies.
                EventBus.getDefault().post(new VideoCommentsEvent(bean.getUsername(), bean.getId(), 0,position));
            }
        });
        allLevelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single-argument event carries only the comment id for the all-replies view.
                EventBus.getDefault().post(new VideoCommentsEvent(bean.getId()));
            }
        });
    }

}
