/*
 * Shows another user's profile page: initView reads the user id from the launching intent, sets up
 * the collapsing header and calls loadPersonalData. That method's success callback fills the
 * header views, picks the follow-button style and builds one ViewPager page and one tab title for
 * each entry of the profile's list. personalData stays null until that callback runs, and onClick
 * heeds only back until then. Share events arriving through EventBus either start a share via
 * ShareUtil or call sendZan, and later events carrying a count write it back to the remembered
 * view and item. Follow-state events either restyle the follow button or reload the whole profile.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarMarkHisPersonalList;
import com.brarotro.AutoAllDiscounts.bean.CarMarkPersonal;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarMarkPersonalPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CarMarkShareData;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.view.RoundImageView;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.CarMarkAttentionUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 个人中心页面
 */
public class CarMarkPersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * User id taken from the launching intent's "id" extra; it is sent as the profile request's id
     * parameter and passed to the pager adapter.
     */
    private String personalId;
    @BindView(R.id.toolbar_back)
    ImageView back_img;
    private CommonNavigator navigator;
    private CarMarkPersonal personalResponse;
    /**
     * Null until the first profile response with data arrives; onClick and the tab navigator
     * adapter both read it.
     */
    private CarMarkPersonal.DataBean personalData;
    public String personalUrl = "https://api.example/youhui/user/person/account-user";
    public String zanUrl = "https://api.example/youhui/user/person/zan-or-collect";
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    MagicIndicator tabs;

    @BindView(R.id.iv_head)
    RoundImageView iv_head;
    @BindView(R.id.iv_v)
    ImageView iv_v;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar_title)
    TextView toolBar_title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_letter)
    TextView tv_letter;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.tv_work_count)
    TextView tv_work_count;


    @BindView(R.id.loading_view)
    View loading_view;
    private String cheshiToken;
    /**
     * Overwritten by every call to the navigator's title factory, so it refers only to the most
     * recently built tab title.
     */
    private SimplePagerTitleView titleView;
    private ShareUtil shareUtil;


    /**
     * Remembered from a share event whose count is -1, so that a later event carrying the new
     * count can update this view and currentShareItem together; it stays null if that event
     * carried no view.
     */
    private TextView shareNumView;
    private CarMarkHisPersonalList.DataBean currentShareItem;


    /**
     * Posts a "zan" action for the given story id and type under request code 303; both callbacks
     * are empty, so the result never reaches the UI. params is also filled by loadPersonalData, so
     * it is cleared first to keep that request's id out of this one.
     */
    private void sendZan(String type, String id) {
        params.clear();
        params.put("action", "zan");
        params.put("story_id", id);
        params.put("type", type);
        HttpLoader.postRequest(zanUrl, params, Status.class, 303, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {

            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        });
    }

    /**
     * Requests the profile for personalId under code 352 and, on success, fills the whole screen.
     * It runs from initView and again whenever a follow event arrives with an empty event.getExtra(), so
     * each call rebuilds the pager adapter and the navigator from scratch.
     */
    private void loadPersonalData() {
        params.clear();
        params.put("id", personalId);
        HttpLoader.getRequest(personalUrl, params, CarMarkPersonal.class, 352, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                personalResponse = (CarMarkPersonal) response;
                personalData = personalResponse.getData();
                // A response without data leaves the loading view shown and the fields untouched.
                if (personalData != null) {
                    toolBar_title.setText(personalData.getUsername());
                    tv_name.setText(personalData.getUsername());
                    tv_work_count.setText("" + personalData.getWork_count());
                    tv_tag.setText(personalData.getDesc());
                    // A space is appended so the image span below can replace that last character,
                    // placing the mark icon right after the note text; for the note "abc" the
                    // string is "abc " with length 4, and the span covers index 3 to 4.
                    SpannableString spanableInfo = new SpannableString(personalData.getNote() + " ");
                    int end = spanableInfo.length();
                    Drawable d = ContextCompat.getDrawable(context, R.drawable.bottom_mark);
                    // ImageSpan needs the drawable to have bounds before it can draw it; the
                    // drawable's intrinsic size is used.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    spanableInfo.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), end - 1, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_des.setText(spanableInfo);
                    ImageLoader.getInstance().displayImage(personalData.getUser_img(), iv_head, ImageLoaderUtils.getDefaultOptions());
                    // is_focus 0 shows the blue follow button; any other value shows the grey
                    // unfollow style. These are the same two styles onEventMainThread applies.
                    if (personalData.getIs_focus() == 0) {
                        tv_attention.setText("关注");
                        tv_attention.setTextColor(getResources().getColor(R.color.white));
                        tv_attention.setBackgroundResource(R.drawable.background_0096ff_1);
                    } else {
                        tv_attention.setText("取消关注");
                        tv_attention.setTextColor(getResources().getColor(R.color.color_8E8E93));
                        tv_attention.setBackgroundResource(R.drawable.background_efeff4_1);
                    }
                    //设置ViewPager
                    pager.setAdapter(new CarMarkPersonalPagerAdapter(getSupportFragmentManager(), personalData.getList(), personalId));
                    //指示器
                    tabs.setBackgroundColor(getResources().getColor(R.color.white));
                    navigator = new CommonNavigator(AutomakerApplication.getContext());
                    navigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            // The tab count matches the pager's page count and is zero when the
                            // list is null.
                            return personalData.getList() == null ? 0 : personalData.getList().size();
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            LinePagerIndicator indicator = new LinePagerIndicator(context);
                            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                            indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                            indicator.setLineWidth(UIUtil.dip2px(context, 16.0));
                            indicator.setColors(Color.parseColor("#1590E3"));
                            return indicator;
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int position) {
                            titleView = new SimplePagerTitleView(context);
                            titleView.setText(personalData.getList().get(position).getName());
                            titleView.setNormalColor(Color.parseColor("#050B25"));
                            titleView.setSelectedColor(Color.parseColor("#050B25"));
                            titleView.setBold(true);
                            titleView.setmSelectedSize(21.0F);
                            titleView.setmNormalSize(16.0F);
                            titleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pager.setCurrentItem(position);
                                    appBarLayout.setExpanded(false, false);
                                }
                            });
                            return titleView;
                        }
                    });
                    tabs.setNavigator(navigator);
                    ViewPagerHelper.bind(tabs, pager);
                    pager.setCurrentItem(0);
                    // Keeps every page alive, so switching tabs never recreates them; ViewPager
                    // raises values below 1 to 1, which covers an empty list.
                    pager.setOffscreenPageLimit(personalData.getList() == null ? 0 : personalData.getList().size());

                    // Hidden only after the header and tabs are set up.
                    loading_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On failure only a toast shows, and the loading view stays visible.
                MyToast.show(context, "请检查网络");
            }
        });
    }

    /**
     * Overridden with an empty body, so nothing from BaseActivity's version runs for this screen.
     */
    @Override
    protected void setStatusBar() {

    }

    /**
     * Every result is also handed to UMShareAPI so that share flows started from this screen can
     * deliver their outcome.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(CarMarkPersonalCenterActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // All taps except back are ignored until a profile has loaded.
        if (personalData != null || v.getId() == R.id.toolbar_back) {
            switch (v.getId()) {
                case R.id.toolbar_back:
                    finish();
                    // Called right after finish() to replace the default exit animation.
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    break;
                case R.id.tv_letter:
                    // InspectionUtil.d is called only when the stored cheshi_token is empty; when
                    // a token is stored, the tap does nothing here.
                    if (cheshiToken.isEmpty())
                        InspectionUtil.startLoginAuth(this);
                    break;
                case R.id.tv_attention:
                    CarMarkAttentionUtil.markAttention(CarMarkPersonalCenterActivity.this, personalId, "1", -1, "");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the share API, then hands request codes 352 and 303 (used by loadPersonalData
        // and sendZan) to HttpLoader.c along with 362, all before the base class teardown.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        InspectionUtil.dismissDialog();
        HttpLoader.cancelRequest(352);
        HttpLoader.cancelRequest(303);
        HttpLoader.cancelRequest(362);
        CarMarkAttentionUtil.dismissDialog();
        super.onDestroy();

    }

    /**
     * EventBus calls this on the main thread, since a count is written to a view. A value of -1 from event.getPosition() marks the start of
     * a share: the item and view are remembered, and with a view present ShareUtil starts a share,
     * otherwise sendZan is posted for that item. Any other value is stored as the remembered
     * item's new share count.
     */
    public void onEventMainThread(CarMarkShareData event) {
        if (event.getPosition() == -1) {
            currentShareItem = event.getBean();
            String type = currentShareItem.getMedia_type();
            String id = currentShareItem.getId();
            shareNumView = event.getTextView();

            if (shareNumView != null) {
                shareUtil.fetchAndShare(SHARE_MEDIA.MORE, type, id, 3);
            } else {
                sendZan(type,id);
            }
        } else {
            // Applies only if an earlier -1 event supplied a view; otherwise the count is dropped.
            if (shareNumView != null) {
                shareNumView.setText("" + event.getPosition());
                currentShareItem.setShare_num(event.getPosition());
            }
        }
    }


    /**
     * Runs on the main thread and reacts only when event.getType() is 4. A non-empty event.getExtra() restyles
     * the follow button from event.isFinished(), where true gives the unfollow style; an empty one
     * refetches the whole profile.
     */
    public void onEventMainThread(HomeRefreshEvent event) {
        if (event.getType() == 4) {
            boolean type = event.isFinished();
            if (!event.getExtra().equals("")) {
                if (type) {
                    tv_attention.setText("取消关注");
                    tv_attention.setTextColor(getResources().getColor(R.color.color_8E8E93));
                    tv_attention.setBackgroundResource(R.drawable.background_efeff4_1);
                }else {
                    tv_attention.setText("关注");
                    tv_attention.setTextColor(getResources().getColor(R.color.white));
                    tv_attention.setBackgroundResource(R.drawable.background_0096ff_1);
                }
            }else {
                loadPersonalData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Re-reads cheshi_token so onClick sees the latest stored value, and attaches this activity as
     * the click listener for the letter, follow and back views; clicks reach onClick only after
     * this has run.
     */
    @Override
    public void refreshData() {
        SharedPreferencesUitl.getString(context, "session_id", "");
        cheshiToken = SharedPreferencesUitl.getString(context, "cheshi_token", "");
        tv_letter.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        back_img.setOnClickListener(this);
    }


    /**
     * Order matters: ButterKnife.bind must run after setContentView so the annotated views exist,
     * and the header listener and loadPersonalData come last because they use those views.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_car_mark_personal_center);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        SharedPreferencesUitl.getString(context, "session_id", "");
        cheshiToken = SharedPreferencesUitl.getString(context, "cheshi_token", "");
        personalId = getIntent().getStringExtra("id");
        String from = getIntent().getStringExtra("channel");
        shareUtil = new ShareUtil(this);
        EventBus.getDefault().register(this);
        // Fades the toolbar's white background in as the header collapses, and swaps the back icon
        // and title style halfway through.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                String ss = "=====verticalOffset===" + verticalOffset;
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int yscale = frame.top;

                // 工具栏从透明渐变到不透明所需的滚动距离
                int height = (appBarLayout.getHeight() - toolbar.getHeight() - tabs.getHeight()) - yscale;
                // verticalOffset is zero when the header is fully expanded and negative while it
                // collapses, hence the absolute value.
                int verticalOffset2 = Math.abs(verticalOffset);
                if (verticalOffset2 <= 0) {
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else if (verticalOffset2 > 0 && verticalOffset2 < height) {
                    // Alpha grows linearly from 0 to 255: with height 558 and offset 279,
                    // 279/558*255 = 127.5, which rounds to 128.
                    int percent = Math.round((verticalOffset2 - 0) / (float) height * 255);

                    toolbar.setBackgroundColor(Color.argb(percent, 255, 255, 255));
                    // Past an alpha of 126 the icon turns dark and the title appears. The 128 from
                    // the example above takes the dark branch, while offset 275 (alpha 126) takes
                    // the white one.
                    if (percent <= 126) {
                        back_img.setImageResource(R.drawable.white_return);
                        toolBar_title.setTextColor(getResources().getColor(R.color.white));
                        toolBar_title.setVisibility(View.GONE);
                        Utils.setStatusBarLightMode(false, CarMarkPersonalCenterActivity.this);

                    } else {
                        back_img.setImageResource(R.drawable.renturn);
                        toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                        toolBar_title.setVisibility(View.VISIBLE);
                        Utils.setStatusBarLightMode(true, CarMarkPersonalCenterActivity.this);

                    }

                    String setalpha = "=====setAlpha===" + "precent" + percent;
                } else if (verticalOffset2 >= height) {
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    toolBar_title.setVisibility(View.VISIBLE);
                    toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                    back_img.setImageResource(R.drawable.renturn);
                }
            }
        });
        loadPersonalData();
    }
}
