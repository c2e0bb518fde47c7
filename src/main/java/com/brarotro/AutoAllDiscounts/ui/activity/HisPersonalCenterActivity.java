/*
 * Shows another user's public profile. initView binds the views, reads the stored session values
 * and the "id" extra, and requests the profile; refreshData requests the follow state and attaches
 * the click handlers. The profile response fills the header and builds one pager page and tab per
 * tag. The follow, like and share actions use that loaded data, a shared params map that each
 * request clears first, and EventBus share events. A collapsing-header listener fades the toolbar
 * from transparent to white and switches the back icon, title colour and status-bar style.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.FocusInfo;
import com.brarotro.AutoAllDiscounts.bean.FocusMessage;
import com.brarotro.AutoAllDiscounts.bean.HisPersonalList;
import com.brarotro.AutoAllDiscounts.bean.HisPersonalMessage;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.bean.ZanNum;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.HisPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ShareData;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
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
 * Activity that handles clicks on its own header views and receives ShareData events on the main
 * thread through onEventMainThread.
 */
public class HisPersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_v)
    ImageView iv_v;

    @BindView(R.id.tv_rz)
    TextView tv_rz;
    @BindView(R.id.tv_intro)
    TextView tv_intro;

    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.tv_focus_num)
    TextView tv_focus_num;
    @BindView(R.id.tv_publish_num)
    TextView tv_publish_num;

    @BindView(R.id.ll_focus)
    LinearLayout ll_focus;
    @BindView(R.id.ll_fans)
    LinearLayout ll_fans;
    @BindView(R.id.ll_publish)
    LinearLayout ll_publish;

    @BindView(R.id.but_letter)
    Button but_letter;
    @BindView(R.id.but_attention)
    Button but_attention;

    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.rl_toolbar)
    View rl_toolbar;
    @BindView(R.id.loading_view)
    View loading_view;

    @BindView(R.id.toolbar_title)
    TextView toolBar_title;
    @BindView(R.id.toolbar_back)
    ImageView back_img;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Stays null until the profile request succeeds; onClick ignores every click except the
     * back arrow until then.
     */
    private HisPersonalMessage personalMessage;
    private CommonNavigator navigator;
    /**
     * Replaced each time the navigator builds a tab title, so it refers only to the most recently
     * created tab.
     */
    private SimplePagerTitleView titleView;


    public String userInfoUrl = "https://apix.autodeals.example/youhui/c4/user-space/info-base";
    public String communityApiUrl = "https://api.autodeals.example/services/community/api.php";
    private ShareUtil shareUtil;                  // 分享工具类
    /**
     * Set by a share request event. A later count event writes to this view and to currentStory,
     * so both must come from the same earlier event.
     */
    private TextView shareNumView;
    private HisPersonalList.DataBean currentStory;
    private String userId;
    /**
     * Both values come from shared preferences and default to an empty string. An empty token
     * makes the letter and follow buttons show the login dialog instead of acting.
     */
    private String sessionId;
    private String cheshiToken;
    private String checkDataUrl = "https://apix.autodeals.example/youhui/video/small-video/check-data";

    /**
     * 获取关注状态
     * @param uid
     */
    private void loadFocusState(String uid) {
        // params is shared by every request in this activity, so it is cleared first to drop keys
        // left by the previous call.
        params.clear();
        params.put("uid",uid);
        // Success only repaints the follow button; a failed request leaves it in the state set by
        // the profile response.
        HttpLoader.getRequestWithFlag(checkDataUrl, params, FocusInfo.class, 365, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse bean) {
                FocusInfo focusInfo = (FocusInfo) bean;
                FocusInfo.DataBean data = focusInfo.getData();
                // Here the flag arrives as the string "1". The profile response carries it as an
                // int, and both responses paint the button the same way, so whichever arrives last
                // decides its look.
                if(data.getIs_focus().equals("1")){
                    but_attention.setText("取消关注");
                    but_attention.setTextColor(getResources().getColor(R.color.color_8E8E93));
                    but_attention.setBackgroundResource(R.drawable.background_efeff4_1);
                }else {
                    but_attention.setText("关注");
                    but_attention.setTextColor(getResources().getColor(R.color.white));
                    but_attention.setBackgroundResource(R.drawable.background_0096ff_1);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        },true);
    }

    /**
     * 点赞和取消点赞
     * @param type
     * @param id
     */
    private void like(String type,String id) {
        // Sends a like for a community post or a story. Both responses are ignored, so no counter
        // on screen changes here.
        params.clear();
        // A community post is identified by its pid. Any type other than "bbs" or "story", such as
        // "video", sends no request at all.
        if(type.equals("bbs")) {
            params.put("api", "community.Community");
            params.put("act", "addLikeOrRemoveLike");
            params.put("type", "like");
            params.put("pid", id);
            HttpLoader.postRequest(communityApiUrl, params, ZanNum.class,303, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse bean) {
                }

                @Override
                public void onGetResponseError(int requestCode, VolleyError error) {

                }
            });
        }else if(type.equals("story")) {
            // The story like also sends the device id and the session id read in initView or
            // refreshData.
            params.put("act", "dingnews");
            params.put("story_id", id);
            params.put("device_id", deviceId);
            params.put("session_id", sessionId);
            HttpLoader.postRequest("https://api.autodeals.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", params, Status.class, 303, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse variableBean) {
                }

                @Override
                public void onGetResponseError(int requestCode, VolleyError error) {
                }
            });
        }
    }

    /**
     * 关注or取消关注
     */
    private void focusOrNot() {
        // The server toggles the follow, so the response status, not the current button text,
        // decides the new label.
        params.clear();
        params.put("uid",userId);
        params.put("act","focusOnUserOrCancel");
        HttpLoader.getRequest("https://api.autodeals.example/services/community/api.php?api=community.community", params, FocusMessage.class, 362, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse bean) {
                FocusMessage message = (FocusMessage) bean;
                FocusMessage.DataBean focusData = message.getData();
                // Only "cancel" and "focus" change the button; any other status leaves it
                // unchanged.
                if (focusData.getStatus().equals("cancel")){
                    but_attention.setText("关注");
                    but_attention.setTextColor(getResources().getColor(R.color.white));
                    but_attention.setBackgroundResource(R.drawable.background_0096ff_1);
                }else if (focusData.getStatus().equals("focus")){
                    but_attention.setText("取消关注");
                    but_attention.setTextColor(getResources().getColor(R.color.color_8E8E93));
                    but_attention.setBackgroundResource(R.drawable.background_efeff4_1);
                }
                // The score toast is shown after every successful response, whichever way the
                // follow went.
                MyToast.showScore(focusData.getMsg(),focusData.getScore(),focusData.getExp());
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        });
    }

    // 加载用户个人信息
    private void loadUserInfo() {
        // Request code 352 lets onDestroy cancel this call if the screen closes before it answers.
        params.clear();
        params.put("userid",userId);
        HttpLoader.getRequest(userInfoUrl, params, HisPersonalMessage.class,352, new HttpLoader.ResponseListener() {

            // Listener field that keeps the profile data for the header updates below.
            private HisPersonalMessage.DataBean bean;

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                personalMessage =(HisPersonalMessage) response;
                bean = personalMessage.getData();
                // If data is null, nothing is filled and the loading overlay stays visible.
                if(bean!=null){
                    toolBar_title.setText(bean.getUsername());
                    tv_fans_num.setText(bean.getFan_count()+"");
                    tv_focus_num.setText(bean.getFocus_count()+"");
                    tv_publish_num.setText(bean.getPublish_count()+"");
                    // An is_author value of 0 hides the verified badge; any other value shows it.
                    iv_v.setVisibility(bean.getIs_author()==0?View.GONE:View.VISIBLE);
                    // Loads the avatar as a centre-cropped bitmap, then wraps it in a circular
                    // RoundedBitmapDrawable before setting it on the head view.
                    Glide.with(AutomakerApplication.getContext())
                            .asBitmap()
                            .load(bean.getAvator())
                            .centerCrop()
                            .into(new BitmapImageViewTarget(iv_head) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    iv_head.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    // An empty approval text hides its label instead of showing a blank line; the
                    // note below follows the same rule.
                    if(bean.getCheshihao_approve().equals("")){
                        tv_rz.setVisibility(View.GONE);
                    }else {
                        tv_rz.setVisibility(View.VISIBLE);
                        tv_rz.setText(bean.getCheshihao_approve());
                    }
                    if(bean.getCheshihao_note().equals("")){
                        tv_intro.setVisibility(View.GONE);
                    }else {
                        tv_intro.setVisibility(View.VISIBLE);
                        tv_intro.setText(bean.getCheshihao_note());
                    }
                    // Here the follow flag is an int, with 0 meaning not followed.
                    if(bean.getIs_focus()==0){
                        but_attention.setText("关注");
                        but_attention.setTextColor(getResources().getColor(R.color.white));
                        but_attention.setBackgroundResource(R.drawable.background_0096ff_1);
                    }else {
                        but_attention.setText("取消关注");
                        but_attention.setTextColor(getResources().getColor(R.color.color_8E8E93));
                        but_attention.setBackgroundResource(R.drawable.background_efeff4_1);
                    }
                    // The pager adapter gets the tag list and this user's id, and builds one page
                    // per tag.
                    pager.setAdapter(new HisPagerAdapter(getSupportFragmentManager(),personalMessage.getData().getTag_list(),userId));
                    tabs.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    navigator = new CommonNavigator(AutomakerApplication.getContext());
                    navigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            // A null tag list gives zero tabs, so the navigator builds no titles.
                            return personalMessage.getData().getTag_list()==null?0:personalMessage.getData().getTag_list().size();
                        }
                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            LinePagerIndicator indicator = new LinePagerIndicator(context);
                            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                            indicator.setLineHeight(UIUtil.dip2px(context, 4));
                            indicator.setLineWidth(UIUtil.dip2px(context, 16));
                            indicator.setColors(Color.parseColor("#1590E3"));
                            return indicator;
                        }
                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            // Tab titles keep the same colour selected or not; only the text size
                            // changes, 16 when normal and 21 when selected.
                            titleView = new SimplePagerTitleView(context);
                            titleView.setText(personalMessage.getData().getTag_list().get(index).getName());
                            titleView.setNormalColor(Color.parseColor("#050B25"));
                            titleView.setSelectedColor(Color.parseColor("#050B25"));
                            titleView.setBold(true);
                            titleView.setmSelectedSize(21);
                            titleView.setmNormalSize(16);
                            titleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pager.setCurrentItem(index);
                                    // Tapping a tab also collapses the header at once so the page
                                    // content is visible.
                                    appBarLayout.setExpanded(false,false);
                                }
                            });
                            return titleView;
                        }
                    });
                    tabs.setNavigator(navigator);
                    // Binds the indicator to the pager so swipes move the tab line and tab taps
                    // move the pager.
                    ViewPagerHelper.bind(tabs, pager);
                    pager.setCurrentItem(0);
                    // The limit equals the tag count, so every tag page stays alive once created.
                    // Five tags keep all five pages loaded.
                    pager.setOffscreenPageLimit(personalMessage.getData().getTag_list()==null?0:personalMessage.getData().getTag_list().size());
                    // The loading overlay is hidden only after the header and tabs are filled.
                    loading_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On any network error the overlay stays and a check-your-network toast is shown.
                MyToast.showText(context,"请检查网络");
            }

        });
    }

    /**
     * Starts the given activity with the url, title and type as extras, then plays the open
     * animation.
     */
    public void openPage(String url, String title,int type, Class<?> cls) {
        Intent intent = new Intent(HisPersonalCenterActivity.this,cls);
        intent.putExtra("url", url);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        startActivity(intent);
        overridePendingTransition(R.anim.open_in,R.anim.open_out);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so that a share flow started by shareUtil can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen even before the profile has arrived, with the reverse animation
        // pair used by openPage.
        if(v.getId()==R.id.toolbar_back){
            finish();
            overridePendingTransition(R.anim.back_in,R.anim.back_out);
            return;
        }
        // Links and ids come from the loaded profile, so other clicks are only handled after it
        // has arrived.
        if(personalMessage!=null&&personalMessage.getData()!=null){
            switch (v.getId()){
                case R.id.ll_focus:
                    openPage(personalMessage.getData().getFocus_url(),"",1,CommunityDetailsActivity.class);
                    break;
                case R.id.ll_fans:
                    openPage(personalMessage.getData().getFans_url(),"",1,CommunityDetailsActivity.class);
                    break;
                case R.id.ll_publish:
                    // The publish count only collapses the header; it opens no page.
                    appBarLayout.setExpanded(false,false);
                    break;
                case R.id.but_letter:
                    // Without a stored token the login dialog is shown and the private-letter page
                    // does not open.
                    if(cheshiToken.isEmpty()){InspectionUtil.startLoginAuth(this); return;}
                    openPage(personalMessage.getData().getSms_url(),"",1,CommunityDetailsActivity.class);
                    break;
                case R.id.but_attention:
                    if(cheshiToken.isEmpty()){InspectionUtil.startLoginAuth(this); return;}
                    focusOrNot();
                    break;
                default:break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the share SDK, the event subscription and any dialog, then cancels the profile,
        // like and follow requests by their codes.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        InspectionUtil.dismissDialog();
        HttpLoader.cancelRequest(352);
        HttpLoader.cancelRequest(303);
        HttpLoader.cancelRequest(362);
        super.onDestroy();
    }

    /**
     * A position of -1 means a list item asked to share or like. Any other value is the new share
     * count for the story from the previous request.
     */
    public void onEventMainThread(ShareData shareData) {
        // The attached TextView picks the action. With a view, the story is shared; without one,
        // it is liked.
        if (shareData.getPosition() == -1) {
            currentStory = shareData.getBean();
            String story_type = currentStory.getStory_type();
            String story_id = currentStory.getStory_id();
            shareNumView = shareData.getTextView();
            if (shareNumView != null) {
                if(story_type.equals("bbs")){
                    // The share type code differs by story type: 4 for bbs, 1 for video and 0 for
                    // story. An unknown type shares nothing.
                    shareUtil.fetchAndShare(SHARE_MEDIA.MORE, "bbs", story_id,4);
                }else if(story_type.equals("video")){
                    shareUtil.fetchAndShare(SHARE_MEDIA.MORE, "video",  story_id,1);
                }else if(story_type.equals("story")){
                    shareUtil.fetchAndShare(SHARE_MEDIA.MORE, "story", story_id,0);
                }
            }else {
                // Community posts are liked by their post pid and other stories by their story id.
                // like ignores types it does not know.
                String heart = "";
                if(story_type.equals("bbs")){
                    heart=currentStory.getBbs_pid();
                }else {
                    heart=story_id;
                }
                like(story_type,heart);
            }
        } else {
            //分享数
            if (shareNumView != null) {
                // The count is written both to the view and to the story bean, so the list data
                // matches what is shown.
                shareNumView.setText(shareData.getPosition() + "");
                currentStory.setShare_num(shareData.getPosition());
            }
        }
    }

    @Override
    public void onPause() {
        // Stops event delivery while the screen is not in front; onResume registers again.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void setTopView() {
    }

    @Override
    public void refreshData() {
        // Reads the session and token again, so the login checks in onClick use the values stored
        // when this runs.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        cheshiToken= SharedPreferencesUitl.getString(context,"cheshi_token","");
        // Loads the follow state for the user id taken from the intent in initView.
        loadFocusState(userId);
        ll_focus.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_publish.setOnClickListener(this);
        but_letter.setOnClickListener(this);
        but_attention.setOnClickListener(this);
        back_img.setOnClickListener(this);

    }

    @Override
    public void initView() {
        // The layout must be set and bound before any field below is used; loadUserInfo runs last,
        // after the listener is in place.
        setContentView(R.layout.activity_his_personal_center);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        cheshiToken= SharedPreferencesUitl.getString(context,"cheshi_token","");
        // This id comes from the "id" extra and is sent by the profile, follow-state and follow
        // requests.
        userId=getIntent().getStringExtra("id");
        shareUtil = new ShareUtil(this);
        // Registers for ShareData events, which reach onEventMainThread.
        EventBus.getDefault().register(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                String s0="=====verticalOffset==="+verticalOffset;
                Rect rectangle= new Rect();
                Window window= getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                int top=rectangle.top;
                // The fade distance is the header height minus the toolbar, the tab strip and the
                // status bar top taken from the visible window frame.
                int height=appBarLayout.getHeight()-toolbar.getHeight()-tabs.getHeight()-top;
                String s="=====height==="+height;
                int absValue=Math.abs(verticalOffset);
                // Fully expanded, the toolbar is transparent.
                if(absValue<=0){
                    toolbar.setBackgroundColor(Color.argb(0,255,255,255));
                }else if(absValue>0&&absValue<height){
                    // Alpha rises in proportion to the scroll distance. With height 400, an offset
                    // of 100 gives round(63.75) = 64, so icons stay white. An offset of 200 gives
                    // round(127.5) = 128, which passes 126, so icons turn dark and the status bar
                    // switches to light mode.
                    int alphaValue=Math.round((float) (absValue-0)/height*255f);
                    toolbar.setBackgroundColor(Color.argb(alphaValue,255,255,255));
                    if(alphaValue<=126){
                        back_img.setImageResource(R.drawable.white_return);
                        toolBar_title.setTextColor(getResources().getColor(R.color.white));
                        Utils.setLightStatusBar(false,HisPersonalCenterActivity.this);
                    }else {
                        back_img.setImageResource(R.drawable.renturn);
                        toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                        Utils.setLightStatusBar(true,HisPersonalCenterActivity.this);
                    }
                    String s1="=====setAlpha==="+"precent"+alphaValue;
                }else if(absValue>=height){
                    toolbar.setBackgroundColor(Color.argb(255,255,255,255));
                    toolBar_title.setVisibility(View.VISIBLE);
                    toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                    back_img.setImageResource(R.drawable.renturn);
                }
            }
        });
        // The profile request runs only after the offset listener is attached and the user id is
        // read.
        loadUserInfo();
    }
}
