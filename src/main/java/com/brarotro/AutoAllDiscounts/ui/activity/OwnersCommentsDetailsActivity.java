/*
 * Shows one owner's car review: the review id comes from the launching intent, the review is
 * fetched, and the screen fills its header, price and buying details, eight star ratings and their
 * optional text notes. initView binds the views and starts loadDetails, whose success callback
 * stores the first returned record in comment. The like listener installed by refreshData reads
 * and updates that same record. A like sends a second request and, on a positive status, animates
 * the icon, raises the shown count by one and marks the record so that later taps only show a
 * toast.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.OwnersCommentsDetails;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.ratingbar.BaseRatingBar;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

/**
 * 主   题：车主点评详情界面
 */

public class OwnersCommentsDetailsActivity extends BaseActivity {

    /**
     * The views below are assigned by ButterKnife.bind in initView and are null before that call,
     * so no code that fills them may run earlier.
     */
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.iv_head)
    CircleImg iv_head;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_car_model)
    TextView tv_model;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_actualoil)
    TextView tv_actualoil;
    @BindView(R.id.tv_buy_city)
    TextView tv_buy_city;
    @BindView(R.id.tv_buy_time)
    TextView tv_buy_time;
    @BindView(R.id.tv_good)
    TextView tv_good;
    @BindView(R.id.tv_bad)
    TextView tv_bad;
    @BindView(R.id.rb_space)
    BaseRatingBar rb_space;
    @BindView(R.id.tv_space_describe)
    TextView tv_space_describe;
    @BindView(R.id.rb_power)
    BaseRatingBar rb_power;
    @BindView(R.id.tv_power_describe)
    TextView tv_power_describe;
    @BindView(R.id.rb_control)
    BaseRatingBar rb_control;
    @BindView(R.id.tv_control_describe)
    TextView tv_control_describe;
    @BindView(R.id.rb_oil)
    BaseRatingBar rb_oil;
    @BindView(R.id.tv_oil_describe)
    TextView tv_oil_describe;

    @BindView(R.id.rb_comfortableness)
    BaseRatingBar rb_comfortableness;
    @BindView(R.id.tv_comfortableness_describe)
    TextView tv_comfortableness_describe;
    @BindView(R.id.rb_appearance)
    BaseRatingBar rb_appearance;
    @BindView(R.id.tv_appearance_describe)
    TextView tv_appearance_describe;
    @BindView(R.id.rb_ratio)
    BaseRatingBar rb_ratio;
    @BindView(R.id.tv_ratio_describe)
    TextView tv_ratio_describe;
    @BindView(R.id.rb_trim)
    BaseRatingBar rb_trim;
    @BindView(R.id.tv_trim_describe)
    TextView tv_trim_describe;

    @BindView(R.id.tv_zan)
    TextView tv_zan;
    @BindView(R.id.rl_zan)
    View rl_zan;
    @BindView(R.id.iv_zan)
    ImageView iv_zan;
    @BindView(R.id.loading)
    View loading;
    /**
     * Base endpoint for the detail request; loadDetails adds the act and id values from params
     * instead of putting them in this string.
     */
    private String detailsUrl = "https://api.carreviews.example/services/product/api.php?api=product.dianping.H5Dianping";
    /**
     * Read from the intent extra "id" in initView and sent as the id parameter of the detail
     * request.
     */
    public String commentId;
    private OwnersCommentsDetails details;
    /**
     * First record of the detail response, set only when the list is non-empty; the like handler
     * reads its id, its like count and its already-liked flag.
     */
    private OwnersCommentsDetails.DataBean comment;

    /**
     * Tied to the title bar's left button through the view binding, which runs its own tap filter
     * before calling this.
     */
    @OnClick(R.id.imgbtn_left)
    void back() {

        // overridePendingTransition must follow finish so the back_in/back_out pair replaces the
        // default exit transition.
        finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);

    }

    @Override
    public void refreshData() {
        // The listener checks comment's click flag first, so from this screen at most one
        // successful like is recorded for each loaded record.
        rl_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断用户是否点过赞
                if (comment == null) {
                    return;
                }

                if (comment.isClick()) {

                    // The toast tells the user this review is already liked, and no request is
                    // sent.
                    MyToast.showToast(context, "亲，您已赞过此条评论");

                } else {
                    // Every parameter of the like call is in this URL, which is why null params
                    // are passed below.
                    String zan_url = "https://api.carreviews.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=zandianping&id="
                            + comment.getId();

                    // Request code 282 marks this like call, and 281 marks the detail load.
                    HttpLoader.getRequest(zan_url, null, Status.class, 282, new HttpLoader.ResponseListener() {
                        @Override
                        public void onGetResponseError(int requestCode, VolleyError error) {
                            // A network failure only shows a toast asking the user to check the
                            // network; the flag stays false, so the user can tap again.
                            MyToast.showToast(context, "请检查网络");
                        }

                        @Override
                        public void onGetResponseSuccess(int requestCode, RBResponse responseObj) {

                            // The like counts as accepted only when the nested status is true; a
                            // false status leaves the icon, the count and the flag unchanged.
                            if (((Status) responseObj).getData().getStatus()) {
                                //点赞成功
                                AnimationSet animationSet = new AnimationSet(true);
                                // Scales the icon from half size to full size on both axes around
                                // its own centre, with both pivots at 0.5 of its size, over the
                                // 500 ms set next.
                                ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                scaleAnimation.setDuration(500);
                                animationSet.addAnimation(scaleAnimation);
                                iv_zan.startAnimation(scaleAnimation);
                                iv_zan.setImageDrawable(getResources().getDrawable(R.drawable.select_praise));
                                // The shown count is the loaded count plus one, and comment's ding
                                // itself is not changed. With ding 4 the label reads "5个赞" and
                                // stays that way.
                                tv_zan.setText((comment.getDing() + 1) + "个赞");
                                // Needed when the loaded count was 0, because loadDetails then
                                // made this label INVISIBLE.
                                tv_zan.setVisibility(View.VISIBLE);
                                //记录该条评论被用户已点赞
                                comment.setClick(true);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up every bound view in it.
        setContentView(R.layout.activity_owners_comments_details);
        ButterKnife.bind(this);
        commentId = getIntent().getStringExtra("id");
        tv_title_content.setText("点评详情");
        loadDetails();

    }

    private void loadDetails() {
        // params is reused across requests, so clearing it removes keys left from an earlier call
        // before act and id are added.
        params.clear();
        params.put("act", "getDetailDianping");
        params.put("id", commentId);


        // The response is parsed into OwnersCommentsDetails, and the listener casts it back to
        // that type.
        HttpLoader.getRequest(detailsUrl, params, OwnersCommentsDetails.class, 281, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                loading.setVisibility(View.GONE);
                MyToast.showToast(context, "请检查网络");
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse responseObj) {
                details = (OwnersCommentsDetails) responseObj;
                // Only the first record is shown. An empty list changes no view and leaves the
                // loading view visible.
                if (details.getData().size() > 0) {
                    comment = details.getData().get(0);
                    ImageLoader.getInstance().displayImage(comment.getAvatar(), iv_head, ImageLoaderUtils.getDefaultOptions());
                    tv_username.setText(comment.getUsername());
                    tv_date.setText(comment.getDt());
                    tv_model.setText(comment.getPrdname());
                    tv_price.setText(comment.getPrice());
                    tv_actualoil.setText(comment.getActualoilconsumption());
                    tv_buy_city.setText(comment.getBuyArea());
                    tv_buy_time.setText(comment.getBuycar());
                    tv_good.setText(comment.getFell_my());
                    tv_bad.setText(comment.getFell_bmy());
                    // The getter names differ from the bar names: getManeuverability feeds
                    // rb_control, getCostefficient feeds rb_ratio, getInternal feeds rb_trim and
                    // getApperance feeds rb_appearance.
                    rb_space.setRating(comment.getSpace());
                    rb_appearance.setRating(comment.getApperance());
                    rb_comfortableness.setRating(comment.getComfortableness());
                    rb_control.setRating(comment.getManeuverability());
                    rb_oil.setRating(comment.getOilconsumption());
                    rb_ratio.setRating(comment.getCostefficient());
                    rb_trim.setRating(comment.getInternal());
                    rb_power.setRating(comment.getPower());

                    // Each aspect note is optional. An empty string sets its view to GONE so no
                    // blank line takes space; any other text is shown. The blocks below repeat
                    // this, pairing fell_ck with control, fell_dl with power, fell_yh with oil,
                    // fell_ssx with comfort, fell_wg with appearance, fell_ns with trim and
                    // fell_xjb with ratio.
                    if (comment.getFell_kj().equals("")) {
                        tv_space_describe.setVisibility(View.GONE);
                    } else {
                        tv_space_describe.setVisibility(View.VISIBLE);
                        tv_space_describe.setText(comment.getFell_kj());
                    }

                    if (comment.getFell_ck().equals("")) {
                        tv_control_describe.setVisibility(View.GONE);
                    } else {
                        tv_control_describe.setVisibility(View.VISIBLE);
                        tv_control_describe.setText(comment.getFell_ck());
                    }
                    if (comment.getFell_dl().equals("")) {
                        tv_power_describe.setVisibility(View.GONE);
                    } else {
                        tv_power_describe.setVisibility(View.VISIBLE);
                        tv_power_describe.setText(comment.getFell_dl());
                    }
                    if (comment.getFell_yh().equals("")) {
                        tv_oil_describe.setVisibility(View.GONE);
                    } else {
                        tv_oil_describe.setVisibility(View.VISIBLE);
                        tv_oil_describe.setText(comment.getFell_yh());
                    }
                    if (comment.getFell_ssx().equals("")) {
                        tv_comfortableness_describe.setVisibility(View.GONE);
                    } else {
                        tv_comfortableness_describe.setVisibility(View.VISIBLE);
                        tv_comfortableness_describe.setText(comment.getFell_ssx());
                    }
                    if (comment.getFell_wg().equals("")) {
                        tv_appearance_describe.setVisibility(View.GONE);
                    } else {
                        tv_appearance_describe.setVisibility(View.VISIBLE);
                        tv_appearance_describe.setText(comment.getFell_wg());
                    }
                    if (comment.getFell_ns().equals("")) {
                        tv_trim_describe.setVisibility(View.GONE);
                    } else {
                        tv_trim_describe.setVisibility(View.VISIBLE);
                        tv_trim_describe.setText(comment.getFell_ns());
                    }
                    if (comment.getFell_xjb().equals("")) {
                        tv_ratio_describe.setVisibility(View.GONE);
                    } else {
                        tv_ratio_describe.setVisibility(View.VISIBLE);
                        tv_ratio_describe.setText(comment.getFell_xjb());
                    }
                    // Zero likes sets the label to INVISIBLE, which keeps its space in the row so
                    // that the like handler can show it later without moving the layout. With ding
                    // 3 the label reads "3个赞".
                    if (comment.getDing() == 0) {
                        tv_zan.setVisibility(View.INVISIBLE);
                    } else {
                        tv_zan.setVisibility(View.VISIBLE);
                        tv_zan.setText(comment.getDing() + "个赞");
                    }
                    // The loading view is removed only after every field has been filled.
                    loading.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void setStatusBar() {

        // Sets the status bar to the white colour resource through StatusBarUtil.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));

    }
}
