/*
 * Renders the hottest comments on a news page. Each row shows the author, date, like count,
 * avatar, HTML body and a nested list of replies. Tapping reply or view-all does not act here; it
 * posts an EventBus event for the hosting activity to handle. Tapping the avatar opens the
 * author's profile. Tapping like sends a request whose parameters depend on the source type, built
 * in the application-wide shared map. On success the row and the bean are both updated, so later
 * binds show the liked state.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.brarotro.AutoAllDiscounts.ui.activity.HisPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewsCommentsActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CommentsEvent;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CommentHotAdapter extends CommonAdapter<NewsComment1.DataBean.HotBean> {
  /**
   * Read from the hosting activity at construction and compared against "cheshihao" on every like,
   * so it must be non-null.
   */
  private final String sourceType;//新闻源类型
  private String deviceId;
  private String sessionId;
  private String storyId;//新闻id

  public CommentHotAdapter(Context context, int layoutId, List<NewsComment1.DataBean.HotBean> data, String storyId) {
    super(context, layoutId, data);
    // The context must be a NewsCommentsActivity, or this cast throws ClassCastException. The
    // device id and source type are copied once here, not re-read per bind.
    deviceId = ((NewsCommentsActivity) context).deviceId;
    sourceType = ((NewsCommentsActivity) context).commentType;
    // The session id is read once and defaults to an empty string when none is stored.
    sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
    this.storyId = storyId;
  }

  @Override
  public void onUpdate(final BaseAdapterHelper helper, final NewsComment1.DataBean.HotBean hotBean, int position) {

    // Only the first row carries the section header, so the hottest-comments title appears once
    // above the whole list.
    if (position == 0) {
      helper.setVisible(R.id.tag, true);
      helper.setVisible(R.id.v_tag, false);
      helper.setText(R.id.tv_tag_title, "最热评论");
    } else {
      helper.setVisible(R.id.tag, false);
    }

    helper.setText(R.id.tv_username, hotBean.getUsername());
    helper.setText(R.id.tv_date, hotBean.getDt());
    helper.setText(R.id.zan, hotBean.getDing() + "");
    helper.setImageLoad(new UniversalImageLoad());
    helper.setImageUrl(R.id.iv_head, hotBean.getUser_img_url(), ImageLoaderUtils.getDefaultOptions());
    helper.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Carries the author name, comment id and the values 0 and -1 to the subscriber that opens
        // the reply input.
        EventBus.getDefault().post(new CommentsEvent(hotBean.getUsername(), hotBean.getId(), 0, -1));
      }
    });
    // The view-all link appears only when there are two or more replies. With 3 replies it reads
    // the check_all_reply string followed by "3条评论 >".
    if (hotBean.getReplys().size() > 1) {
      helper.setVisible(R.id.tv_all_level, true);
      helper.setText(R.id.tv_all_level, context.getString(R.string.check_all_reply) + hotBean.getReplys().size() + "条评论 >");
      helper.setOnClickListener(R.id.tv_all_level, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          EventBus.getDefault().post(new CommentsEvent(hotBean.getId()));
        }
      });
    } else {
      helper.setVisible(R.id.tv_all_level, false);
    }
    //如果我赞过这条评论则点亮赞
    if (hotBean.getIsding() == 1) {
      helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
    } else {
      helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.normal_praise));
    }
    // A fresh nested adapter is built on every bind from this comment's replies, passing the
    // comment id and story id down so replies can be liked too.
    if (hotBean.getReplys().size() > 0) {
      helper.setVisible(R.id.nlv_all_reply, true);
      AllHotCommentsReplyAdapter adapter = new AllHotCommentsReplyAdapter(context, R.layout.all_comment_reply_item, hotBean.getReplys(), hotBean.getId(), storyId);
      helper.setAdapter(R.id.nlv_all_reply, adapter);
    } else {
      helper.setVisible(R.id.nlv_all_reply, false);
    }
    TextView tv = (TextView) helper.getView(R.id.tv_content);

    //评论内容中能显示图片
    tv.setText(Html.fromHtml(hotBean.getComments(), new URLImageGetter(tv), null));
    //跳转个人主页
    helper.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The profile screen receives the author's user id under the "id" extra. The context is
        // also cast to Activity to apply the open transition.
        Intent intent = new Intent(context, HisPersonalCenterActivity.class);
        intent.putExtra("id", hotBean.getUserid());
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
      }
    });
    //评论点赞
    helper.setOnClickListener(R.id.ll_action, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A comment already marked as liked only shows a toast; no request is sent.
        if (hotBean.getIsding() == 1) {
          MyToast.show(context, "亲，您已赞过此条评论");
        } else {
          String url = null;
          // The map is shared application-wide, so it is cleared first. Otherwise parameters from
          // an earlier request could be sent with this one.
          AutomakerApplication.map.clear();
          // The "cheshihao" source uses the id/action/type parameter set. Any other source uses
          // the act/story_id/comment_id/device_id/session_id set against a different endpoint.
          if (sourceType.equals("cheshihao")) {
            AutomakerApplication.map.put("id", hotBean.getId() + "");
            AutomakerApplication.map.put("action", "zan");
            AutomakerApplication.map.put("type", "cheshihao_comments");
            url = "https://apix.autosite.example/youhui/user/person/zan-or-collect";
          } else {
            AutomakerApplication.map.put("act", "dingcomment");
            AutomakerApplication.map.put("story_id", storyId);
            AutomakerApplication.map.put("comment_id", hotBean.getId() + "");
            AutomakerApplication.map.put("device_id", deviceId);
            AutomakerApplication.map.put("session_id", sessionId);
            url = "https://api.autosite.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0";
          }
          // Posts the form and parses the reply as Status, with request code 290.
          HttpLoader.postRequest(url, AutomakerApplication.map, Status.class, 290, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
              MyToast.show(context, "请检查网络");
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
              Status status = (Status) response;
              // Only a code of 200 counts as success. Any other code leaves the row unchanged,
              // with no message.
              if (status.getCode() == 200) {
                AnimationSet animationSet = new AnimationSet(true);// 是否使用同一个插值器
                // Scales from half size to full size around the icon's centre over 500 ms, as
                // visual feedback for the like.
                ScaleAnimation animation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                animation.setDuration(500);// 设置动画持续时间
                animationSet.addAnimation(animation);
                helper.startAnimation(R.id.ib_support, animation);//动画
                helper.setImageLoad(new UniversalImageLoad());
                helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
                // With 7 likes the label shows 8. The bean is then set to 8 and marked as liked,
                // so a rebind keeps the lit icon and a second tap only toasts.
                helper.setText(R.id.zan, hotBean.getDing() + 1 + "");
                hotBean.setDing(hotBean.getDing() + 1);
                hotBean.setIsding(1);
              }
            }
          });
        }
      }
    });
  }
}
