/*
 * Binds one owner review into a row and handles its "like" and detail actions. bindData fills the
 * text fields and picks the like icon from the item's click flag. A like tap sends a request, and
 * on success it raises the item's count and sets its flag. The model object is shared across
 * binds. zanView's tag records which item the row shows, so a reply that arrives after the row was
 * recycled updates only the model and leaves the view alone. Tapping the comment area opens the
 * detail screen for the review's id.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.OwnersComments;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.OwnersCommentsDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

public class OwnersComListHolder extends BaseViewHolder<OwnersComments.DataEntity.DianpingEntity> {
    private CircleImg headImage;
    private TextView usernameView;
    private TextView dateView;
    private TextView zanView;
    private TextView badView;
    private TextView goodView;
    private TextView modelView;
    private TextView priceView;
    private TextView fuelView;
    private TextView cityView;
    private TextView buyTimeView;
    private LinearLayout commentsContainer;
    /**
     * This intent is rebuilt on every tap on the comment area.
     */
    private Intent detailsIntent;
    /**
     * The left compound drawable as it was when inflated. Reviews the user has not liked are shown
     * with it again after a recycled row had the liked icon.
     */
    private Drawable defaultZanDrawable;

    public OwnersComListHolder(ViewGroup parent) {
        super(parent, R.layout.owners_comment_item);
        headImage = findView(R.id.iv_head);
        usernameView = findView(R.id.tv_username);
        dateView = findView(R.id.tv_date);
        zanView = findView(R.id.zan);
        // Index 0 of getCompoundDrawables() is the left drawable, and it is captured before any
        // bind replaces it.
        defaultZanDrawable = zanView.getCompoundDrawables()[0];
        goodView = findView(R.id.tv_good);
        badView = findView(R.id.tv_bad);
        priceView = findView(R.id.tv_price);
        modelView = findView(R.id.tv_model);
        fuelView = findView(R.id.tv_actualoil);
        cityView = findView(R.id.tv_buy_city);
        commentsContainer = findView(R.id.ll_comments);
        buyTimeView = findView(R.id.tv_buy_time);
    }


    @Override
    public void bindData(final OwnersComments.DataEntity.DianpingEntity item) {
        usernameView.setText(item.getUsername());
        badView.setText(item.getBad());
        goodView.setText(item.getGood());
        dateView.setText(item.getDate());
        modelView.setText(item.getPrdtitle());
        priceView.setText(item.getPrice());
        cityView.setText(item.getBuy_city());
        buyTimeView.setText(item.getBuy_car());
        fuelView.setText(item.getActualoil());
        // Prefixing "" turns the int count into text. Passing the int alone would call the setText
        // overload that looks up a resource id.
        zanView.setText("" + item.getZan());
        Drawable zanDrawable = defaultZanDrawable;
        // setBounds is needed because setCompoundDrawables uses the drawable's existing bounds. A
        // freshly loaded drawable has empty bounds and would not show.
        if (item.isClick()) {
            zanDrawable = getContext().getResources().getDrawable(R.drawable.select_praise);
            zanDrawable.setBounds(0, 0,
                    zanDrawable.getMinimumWidth(), zanDrawable.getMinimumHeight());
        }
        zanView.setCompoundDrawables(zanDrawable, null, null, null);
        // The tag marks the item this row currently shows, and the network callback compares
        // against it.
        zanView.setTag(item);
        ImageLoader.getInstance().displayImage(item.getAvatar(),
                headImage, ImageLoaderUtils.getDefaultOptions());
        zanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model's click flag blocks a second like: the tap only shows a toast and
                // sends no request.
                if (item.isClick()) {
                    MyToast.show(getContext(), "亲，您已赞过此条评论");
                } else {
                    // The review id goes at the end of the query string, and the reply is parsed
                    // as Status. The value 282 is passed as the request id.
                    HttpLoader.getRequest("https://api.autoportal.example/services/mobile/api.php?api=mobile.portal_v4.data&app_version=5.3.0&act=zandianping&id="
                                    + item.getId(),
                            null, Status.class, 282, new HttpLoader.ResponseListener() {
                                @Override
                                public void onGetResponseError(int requestId, VolleyError error) {
                                    // On a network error only a toast is shown; the count and the
                                    // flag stay unchanged.
                                    MyToast.show(getContext(), "请检查网络");
                                }

                                @Override
                                public void onGetResponseSuccess(int requestId, RBResponse response) {
                                    Status status = (Status) response;
                                    // The model is updated before the tag check. A recycled row
                                    // then shows the new count and the liked icon when this review
                                    // is bound again.
                                    if (status.getData().getStatus()) {
                                        item.setZan(item.getZan() + 1);
                                        item.setClick(true);
                                        // The row is redrawn only while it still shows this review.
                                        if (zanView.getTag() != item) {
                                            return;
                                        }
                                        AnimationSet animationSet = new AnimationSet(true);
                                        // The icon scales from half size to full size around its
                                        // centre over 500 ms.
                                        ScaleAnimation animation = new ScaleAnimation(0.5f, 1.0f, 0.5f,
                                                1.0f, Animation.RELATIVE_TO_SELF,
                                                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        animation.setDuration(500);
                                        animationSet.addAnimation(animation);
                                        zanView.startAnimation(animation);
                                        // This sets the same liked drawable, with bounds, as
                                        // bindData uses for a liked item, so the row matches what
                                        // a later rebind would show.
                                        Drawable drawable = getContext().getResources().getDrawable(
                                                R.drawable.select_praise);
                                        drawable.setBounds(0, 0,
                                                drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        zanView.setCompoundDrawables(drawable, null, null, null);
                                        // Shows the review's count, now one more: 7 becomes 8.
                                        zanView.setText("" + item.getZan());
                                    }
                                }
                            });
                }
            }
        });
        commentsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review id is passed as "id". The cast below needs the context to be an
                // Activity.
                detailsIntent = new Intent(getContext(), OwnersCommentsDetailsActivity.class);
                detailsIntent.putExtra("id", item.getId());
                getContext().startActivity(detailsIntent);
                ((Activity) getContext()).overridePendingTransition(
                        R.anim.open_in, R.anim.open_out);
            }
        });

    }


}
