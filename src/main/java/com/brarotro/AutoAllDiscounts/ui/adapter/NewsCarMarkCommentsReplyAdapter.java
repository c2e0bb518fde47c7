/*
 * Shows a single reply row, the newest reply, under a car-mark comment. Tapping reply posts a
 * CommentsEvent2 on the default EventBus, and tapping the like area sends a "zan" POST built in
 * the application's shared map. When the server answers with code 200, the row animates, and both
 * the view and the reply bean are updated so a later rebind keeps the liked state.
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
import com.brarotro.AutoAllDiscounts.ui.eventbus.CommentsEvent2;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.RelativeDateFormat;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NewsCarMarkCommentsReplyAdapter extends CommonAdapter<NewsComment1.DataBean.ListBean.ReplysBean> {
    /**
     * Copied into each CommentsEvent2 posted from the reply button, together with the reply's user
     * name and user id.
     */
    private int commentIndex;
    /**
     * Endpoint for the like request; the like action, the comment id and a content type go in the
     * POST body.
     */
    private static String zanOrCollectUrl = "https://api.autoportal.example/youhui/user/person/zan-or-collect";
    public NewsCarMarkCommentsReplyAdapter(Context context, int layoutResId, List<NewsComment1.DataBean.ListBean.ReplysBean> data,int commentIndex,String zanUrl) {
        super(context, layoutResId, data);
        this.commentIndex=commentIndex;
    }

    // Only the latest reply is shown.
    @Override
    public NewsComment1.DataBean.ListBean.ReplysBean getItem(int position) {
        // Returns the last element whatever position is asked for, so the list must not be empty
        // or this throws IndexOutOfBoundsException.
        return items.get(items.size()-1);
    }

    @Override
    public int getCount() {
        // Fixed at one row, and that row is paired with getItem's last-element rule.
        return 1;
    }

    @Override
    public void onUpdate(final BaseAdapterHelper adapterHelper, final NewsComment1.DataBean.ListBean.ReplysBean reply, int position) {
        adapterHelper.setText(R.id.tv_user_name,reply.getUsername());
        adapterHelper.setVisible(R.id.ll,false);
        // The raw timestamp is turned into relative text by RelativeDateFormat.
        adapterHelper.setText(R.id.tv_dt, RelativeDateFormat.format(reply.getDt()));
        adapterHelper.setText(R.id.zan, "" + reply.getDing());
        adapterHelper.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CommentsEvent2(reply.getUsername(),commentIndex,reply.getUserid()));
            }
        });
        adapterHelper.setOnClickListener(R.id.ll_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An isding value of 1 marks a reply the user already liked, so a toast appears
                // and no request is sent.
                if (reply.getIsding() == 1) {
                    MyToast.show(context, "亲，您已赞过此条评论");
                } else {
                    // The map is static and shared, so it is cleared first to keep keys from any
                    // earlier request out of this POST.
                    AutomakerApplication.map.clear();
                    AutomakerApplication.map.put("id", "" + reply.getId());
                    AutomakerApplication.map.put("action", "zan");
                    AutomakerApplication.map.put("type", "cheshihao_comments");
                    // 290 comes back as requestCode in both callbacks, and the response is parsed
                    // as Status.
                    HttpLoader.postRequest(zanOrCollectUrl, AutomakerApplication.map, Status.class, 290, new HttpLoader.ResponseListener() {
                        @Override
                        public void onGetResponseError(int requestCode, VolleyError volleyError) {
                            MyToast.show(context, "请检查网络");
                        }

                        @Override
                        public void onGetResponseSuccess(int requestCode, RBResponse rbResponse) {
                            final Status response = (Status) rbResponse;
                            // Only code 200 changes the row; any other code leaves it as it was,
                            // with no message.
                            if(response.getCode() == 200){
                                AnimationSet animationSet = new AnimationSet(true);
                                final ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                scaleAnimation.setDuration(500);
                                animationSet.addAnimation(scaleAnimation);

                                adapterHelper.startAnimation(R.id.ib_support, scaleAnimation);
                                adapterHelper.setImageLoad(new UniversalImageLoad());
                                adapterHelper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
                                // The view and the bean both get ding + 1, so a count of 3 shows 4
                                // now and still shows 4 after a rebind; setting isding to 1 makes
                                // the next tap show the toast.
                                adapterHelper.setText(R.id.zan, "" + (reply.getDing() + 1));
                                reply.setDing(reply.getDing() + 1);
                                reply.setIsding(1);
                            }

                        }
                    });
                }
            }
        });
        TextView tvComment = adapterHelper.getView(R.id.tv_comments);
        // Comments are HTML, and URLImageGetter supplies the drawables for any inline images in
        // the TextView.
        tvComment.setText(Html.fromHtml(reply.getComments(), new URLImageGetter(tvComment), null));
        // An empty target name hides the "to user" label; a null name would throw here.
        if (reply.getTo_username().equals("")) {
            adapterHelper.setVisible(R.id.tv_to_uName, false);
        } else {
            adapterHelper.setVisible(R.id.tv_to_uName, true);
            adapterHelper.setText(R.id.tv_to_uName, reply.getTo_username());
        }

        // The like icon is set on every bind so the row matches the bean's isding value.
        if (reply.getIsding() == 1) {
            adapterHelper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.select_praise));
        } else {
            adapterHelper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(context.getResources(), R.drawable.normal_praise));
        }
    }

}
