/*
 * Shows the signed-in user's profile screen: nickname, avatar, capped community counters, sign-in
 * state, message badges and a banner of the user's cars, and routes every tap on it to a native or
 * web page. Each time the screen is resumed or shown again, it reads the session values stored in
 * shared preferences and either fills the view from the network or resets it to a logged-out look.
 * loadUserInfo, loadCarList, checkSignIn and the other request methods all refill one shared
 * params map before they send, and their callbacks write straight into the bound views. A
 * LoginEvent on the event bus triggers the same refresh, plus push alias registration, once a
 * session exists.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.mainModule;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.ms.banner.Banner;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.DelMessager;
import com.brarotro.AutoAllDiscounts.bean.MyGarage;
import com.brarotro.AutoAllDiscounts.bean.PushMessageBean;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SignIn;
import com.brarotro.AutoAllDiscounts.bean.User;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.IntegralPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MallActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MePersonalActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MeSetActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MyBrowsingHistoryActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MyPublishActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.SuggestBackActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyGarageBannerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LoginEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.LoginAuthUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.yinglan.alphatabs.AlphaTabView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are injected by ButterKnife in createView, so no bound field may be touched before that
 * call.
 */
public class MeFragment1 extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.my_bt_login1)
    TextView my_bt_login;
    /**
     * The field my_name is bound to R.id.my_bt_login, so the R.id.my_bt_login case in onClick
     * handles taps on the name, not on my_bt_login.
     */
    @BindView(R.id.my_bt_login)
    TextView my_name;
    @BindView(R.id.my_mall_integral)
    RelativeLayout my_mall_integral;
    @BindView(R.id.my_task_integral)
    RelativeLayout my_task_integral;
    @BindView(R.id.rl_message_center)
    View rl_message_center;
    @BindView(R.id.rl_share_app)
    RelativeLayout rl_share_app;
    @BindView(R.id.rl_opinion)
    RelativeLayout rl_opinion;
    @BindView(R.id.my_set)
    RelativeLayout my_set;
    @BindView(R.id.my_iv_pic)
    CircleImg my_iv_pic;
    @BindView(R.id.ll)
    RelativeLayout ll;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_profession)
    TextView tv_profession;
    @BindView(R.id.my_personal_information)
    RelativeLayout my_personal_information;
    @BindView(R.id.iv_sign_in)
    TextView iv_sign_in;
    @BindView(R.id.ll_fans)
    RelativeLayout ll_fans;
    @BindView(R.id.ll_club)
    LinearLayout ll_club;
    @BindView(R.id.ll_focus)
    LinearLayout ll_focus;
    @BindView(R.id.ll_score)
    LinearLayout ll_score;
    @BindView(R.id.BadgeView)
    com.brarotro.AutoAllDiscounts.ui.view.BadgeView BadgeView;
    @BindView(R.id.iv_dot)
    ImageView iv_dot;

    @BindView(R.id.tv_garage)
    TextView tv_garage;
    @BindView(R.id.tv_publish)
    TextView tv_publish;
    @BindView(R.id.tv_browsing_history)
    TextView tv_browsing_history;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_club)
    TextView tv_club;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.tv_focus)
    TextView tv_focus;

    /**
     * Last car-list response; garageList below is the list the banner actually renders.
     */
    private MyGarage myGarage;
    private MyGarageBannerAdapter garageBannerAdapter;
    @BindView(R.id.car_banner)
    Banner car_banner;

    /**
     * Login token read from preferences in onResume and onHiddenChanged; an empty value means
     * logged out and gates most taps in onClick.
     */
    private String cheshiToken;
    private ShareUtil shareUtil;
    private User user;
    private String userName;
    private String headPhotoUrl;
    private String fansText, clubText, focusText, scoreText;
    /**
     * Shared between loadCarList and refreshGarageBanner; it must be cleared before each refresh,
     * since every refresh appends one more default entry.
     */
    private List<MyGarage.DataDTO> garageList = new ArrayList<>();
    /**
     * Placeholder car appended as the last banner page, so the banner still has one page when the
     * user has no cars or is logged out.
     */
    MyGarage.DataDTO defaultGarageData = new MyGarage.DataDTO();
    /**
     * Tab in the host activity whose red point mirrors unread message state; fetched in
     * createView.
     */
    private AlphaTabView mainTabView;
    private String pushAliasUrl = "https://apix.carportal.example/youhui/c4/user-v1/execute";
    private String carListUrl = "https://apis.carportal.example/car/identify/car-list";

    private Intent intent;

    /**
     * Fetches the user's cars and rebuilds the banner. It clears the list first, so a list with
     * two cars gives three pages, the two cars plus the trailing default entry. Request errors are
     * ignored and leave the current banner as it is.
     */
    private void loadCarList() {
        HttpLoader.postRequest(this.carListUrl, null, MyGarage.class, 395, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int i, VolleyError volleyError) {
            }

            @Override
            public void onGetResponseSuccess(int i, RBResponse rBResponse) {
                myGarage = (MyGarage) rBResponse;
                garageList.clear();
                garageList.addAll(myGarage.getData());
                refreshGarageBanner();
            }
        });
    }

    private String userMobile, userRealName;

    /**
     * Reloads the garage, then fetches the profile and copies it into preferences and views. The
     * car request and the profile request run independently, so either callback may finish first.
     */
    private void loadUserInfo() {
        loadCarList();
        // params is reused by every request in this class, so it is emptied before this call's
        // keys are added.
        params.clear();
        params.put("act", "get-user-info");
        HttpLoader.getRequestWithFlag("https://apix.carportal.example/youhui/c4/data-v1/execute", params, User.class, 264, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int what, RBResponse response) {
                user = (User) response;
                // On code 202 it re-logs in, which drops the session and opens the login.
                if (user.getCode() == 202) {
                    new ReLogin().login(context);
                } else {
                    // Nickname, avatar URL and uid always overwrite the stored values, so onResume
                    // can show them at once on the next visit before the network answers.
                    SharedPreferencesUitl.putString2(context, "user_name", user.getData().getNickname());
                    SharedPreferencesUitl.putString2(context, "user_head_phone", user.getData().getPhotoUrl());
                    SharedPreferencesUitl.putString2(context, "uid", user.getData().getUid());

                    // Mobile and real name are stored only when no local value exists yet, so a
                    // value already in preferences is never replaced by the server's.
                    userMobile = SharedPreferencesUitl.getString(context, "user_mobile", "");
                    userRealName = SharedPreferencesUitl.getString(context, "user_real_name", "");
                    if (userMobile.equals("")) {
                        SharedPreferencesUitl.putString2(context, "user_mobile", user.getData().getMobile());
                    }
                    if (userRealName.equals("")) {
                        SharedPreferencesUitl.putString2(context, "user_real_name", user.getData().getRealname());
                    }

                    my_name.setText(user.getData().getNickname());
                    HttpLoader.getImageLoader().get(user.getData().getPhotoUrl(), HttpLoader.getImageLoader().getImageListener(my_iv_pic,
                            R.drawable.me_head_portrait,
                            R.drawable.me_head_portrait));

                    // Counters above 999 are shown as "999+"; for example 1000 becomes "999+"
                    // while 999 stays "999".
                    clubText = user.getData().getClubCount() > 999 ? "999+" : "" + user.getData().getClubCount();
                    fansText = user.getData().getFanCount() > 999 ? "999+" : "" + user.getData().getFanCount();
                    focusText = user.getData().getFocusUser() > 999 ? "999+" : "" + user.getData().getFocusUser();
                    scoreText = user.getData().getScore() > 999 ? "999+" : "" + user.getData().getScore();

                    tv_club.setText(clubText);
                    tv_fans.setText(fansText);
                    tv_focus.setText(focusText);
                    tv_score.setText(scoreText);
                    tv_profession.setText(user.getData().getLevel());

                    // The badge gets the new-message count, while the separate dot reflects only
                    // the focus-message flag.
                    BadgeView.setBadgeCount(user.getData().getNewMessageCount());
                    if (user.getData().isFouceMessage()) {
                        iv_dot.setVisibility(View.VISIBLE);
                    } else {
                        iv_dot.setVisibility(View.GONE);
                    }

                    // The main tab's point is lit when either flag is true; the non-short-circuit
                    // | evaluates both getters.
                    boolean isMessage = user.getData().isNewMessage() | user.getData().isFouceMessage();
                    if (isMessage) {
                        mainTabView.showPoint();
                    } else {
                        mainTabView.removeShow();
                    }
                }
            }

            @Override
            public void onGetResponseError(int what, VolleyError volleyError) {

            }
        }, true);
    }

    /**
     * Posts a request with the session id to clear the unread marker; the response is ignored on
     * success and on failure. It is called after opening the fans page.
     */
    private void markMessagesRead() {
        params.clear();
        params.put("act", "delmessagered");
        params.put("session_id", sessionId);
        HttpLoader.postRequest("https://api.carportal.example/services/mobile/api.php?api=mobile.app_v4.user&app_version=5.3.0",
                params, DelMessager.class, 350, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int what, RBResponse response) {

                    }

                    @Override
                    public void onGetResponseError(int what, VolleyError volleyError) {

                    }
                });
    }

    /**
     * Asks the server whether today's sign-in is still open and sets the button label. With
     * toJumpPage false (refresh paths) only the label changes; with true (a tap) an open sign-in
     * is performed at once and a finished one opens the integral page. A response code other than
     * 200 or a request error leaves the label untouched.
     */
    private void checkSignIn(final boolean toJumpPage) {
        params.clear();
        params.put("act", "signin");
        params.put("session_id", sessionId);
        params.put("check", "yes");
        HttpLoader.getRequest("https://api.carportal.example/services/mobile/api.php?api=mobile.app_v4.integral", params, SignIn.class, 311, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int what, RBResponse response) {
                SignIn signIn = (SignIn) response;
                if (signIn.getCode() == 200) {
                    // A true status means the user has not signed in yet.
                    if (signIn.getData().isStatus() == true) {//未签到
                        iv_sign_in.setText("签到");
                        if (toJumpPage) {
                            performSignIn();
                        }
                    } else if (signIn.getData().isStatus() == false) {
                        iv_sign_in.setText("已签到");
                        if (toJumpPage) {
                            openWebPage("https://service.carportal.example/user/integral/?c=index", "签到", 1, IntegralPageActivity.class);
                        }
                    }
                }
            }

            @Override
            public void onGetResponseError(int what, VolleyError volleyError) {

            }
        });
    }

    /**
     * Performs the sign-in. On code 200 it shows the earned score and experience in a toast and
     * switches the label; otherwise it shows the server's message with empty score fields.
     */
    private void performSignIn() {
        params.clear();
        params.put("act", "signin");
        params.put("session_id", sessionId);
        HttpLoader.postRequest("https://api.carportal.example/services/mobile/api.php?api=mobile.app_v4.integral", params,
                SignIn.class, 312, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int what, RBResponse response) {
                        SignIn signIn = (SignIn) response;
                        if (signIn.getCode() == 200) {
                            MyToast.showScoreToast("签到成功", signIn.getData().getScore(), signIn.getData().getExp());
                            iv_sign_in.setText("已签到");
                        } else {
                            MyToast.showScoreToast(signIn.getMessage(), "", "");
                        }
                    }

                    @Override
                    public void onGetResponseError(int what, VolleyError volleyError) {

                    }
                });
    }

    /**
     * Appends the default entry and rebuilds the banner adapter from the whole list. Callers must
     * clear garageList first, or a second default page is added on each call.
     */
    private void refreshGarageBanner() {
        garageList.add(defaultGarageData);
        garageBannerAdapter = new MyGarageBannerAdapter(garageList, true, getActivity());
        car_banner.setPages(garageList, garageBannerAdapter);
        // Auto play is off, so the user swipes manually; the view is reset to the first page on
        // every rebuild.
        car_banner.setAutoPlay(false);
        car_banner.start();
        car_banner.setIndicatorRes(R.drawable.indicator1, R.drawable.gray_radius);
        car_banner.setIndicatorInterval(6);
        car_banner.setCurrentPage(0);
    }

    /**
     * Sends the device's push registration ID to the server with type "set". The result is
     * ignored; it is called only from the login event handler once a session id exists.
     */
    private void registerPushAlias() {
        String userId = JPushInterface.getRegistrationID(context);
        params.clear();
        params.put("act", "pushalias");
        params.put("type", "set");
        params.put("reg_id", userId);
        HttpLoader.postRequest(pushAliasUrl, params, PushMessageBean.class, 348, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int what, RBResponse response) {

            }

            @Override
            public void onGetResponseError(int what, VolleyError volleyError) {

            }
        });
    }

    /**
     * Inflates the layout, binds views, registers for bus events and caches the host's message
     * tab. The cast to MainActivity requires the fragment to be hosted by that activity. The bus
     * registration made here is undone in onDestroy.
     */
    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.me_layout1, null);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        shareUtil = new ShareUtil(getActivity());
        mainTabView = ((MainActivity) getActivity()).messageTab;
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Taps within 1000 ms of the previous one are dropped, which keeps a double tap from
        // opening a page twice.
        if (ButtonUtil.checkFastClick(-1, 1000)) return;
        if (v.getId() == R.id.my_set) {
            intent = new Intent(context, MeSetActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
        } else if (v.getId() == R.id.rl_share_app) {
            shareUtil.share3(
                    SHARE_MEDIA.MORE,
                    "",
                    "https://api.carportal.example/services/mobile/api.php?api=mobile.app_v4.download&from="
                            + AppInfoUtil.getChannelId(context),
                    "好朋友，快来汽车优惠大全看车啊，帮你懂车更爱车", 5);
        } else {
            // Every other target needs a token; when logged out, the tap opens login and nothing
            // else happens.
            if (cheshiToken.isEmpty()) {
                LoginAuthUtils.startLogin(getActivity(), false);
                return;
            } else {
                // Ids without a case here, such as the separate login button, do nothing when
                // logged in; that button is hidden in that state anyway.
                switch (v.getId()) {
                    case R.id.rl_opinion:
                        intent = new Intent(context, SuggestBackActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        break;
                    case R.id.my_bt_login:
                    case R.id.my_iv_pic:
                    case R.id.my_personal_information:
                        intent = new Intent(context, MePersonalActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        break;
                    // A tap checks the sign-in state first, so an already finished sign-in opens
                    // the integral page instead of posting again.
                    case R.id.iv_sign_in:
                        checkSignIn(true);
                        break;
                    case R.id.my_task_integral:
                        openWebPage("https://service.carportal.example/user/integral/?c=index&a=task", "积分任务", 1, IntegralPageActivity.class);
                        break;
                    case R.id.my_mall_integral:
                        // The mall is the only page opened with type 0 and an empty title; the
                        // other web pages get type 1 and a title.
                        openWebPage("https://service.carportal.example/user/integral/?c=goods", "", 0, MallActivity.class);
                        break;
                    case R.id.tv_profession:
                        openWebPage("https://service.carportal.example/user/integral/?c=index&a=level", "等级", 1, IntegralPageActivity.class);
                        break;
                    case R.id.rl_message_center:
                        openWebPage("https://a.carportal.example/protected/?c=user/user&a=message", "消息中心", 1, CommunityDetailsActivity.class);
                        break;
                    case R.id.ll_score:
                        openWebPage("https://service.carportal.example/user/integral/?c=index&a=scoreLog", "我的积分", 1, IntegralPageActivity.class);
                        break;
                    case R.id.ll_focus:
                        openWebPage("https://a.carportal.example/protected/?c=user/user&a=focus", "我的关注", 1, CommunityDetailsActivity.class);
                        break;
                    case R.id.ll_club:
                        openWebPage("https://a.carportal.example/protected/?c=user/user&a=forum", "我的圈子", 1, CommunityDetailsActivity.class);
                        break;
                    // Opening the fans page also clears the unread marker on the server.
                    case R.id.ll_fans:
                        openWebPage("https://a.carportal.example/protected/?c=user/user&a=fan", "我的粉丝", 1, CommunityDetailsActivity.class);
                        markMessagesRead();
                        break;
                    case R.id.tv_garage:
                        openWebPage("https://a.carportal.example/protected/?c=user/user&a=mycars", "我的车库", 1, CommunityDetailsActivity.class);
                        break;
                    case R.id.tv_publish:
                        intent = new Intent(context, MyPublishActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        break;
                    case R.id.tv_collect:
                        openWebPage("https://a.carportal.example/protected/?c=user/user&a=collection", "我的收藏", 1, CommunityDetailsActivity.class);
                        break;
                    case R.id.tv_browsing_history:
                        intent = new Intent(context, MyBrowsingHistoryActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        break;
                }
            }
        }
    }

    /**
     * Starts the given activity with url, title and type extras and the shared open animation.
     * Each target activity reads these extras itself.
     */
    public void openWebPage(String url, String title, int type, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * Wires every clickable view to this fragment's onClick; the switch there tells the sources
     * apart by view id.
     */
    @Override
    public void initData() {
        my_task_integral.setOnClickListener(this);
        my_mall_integral.setOnClickListener(this);
        rl_share_app.setOnClickListener(this);
        rl_opinion.setOnClickListener(this);
        my_set.setOnClickListener(this);
        my_bt_login.setOnClickListener(this);
        my_iv_pic.setOnClickListener(this);
        my_name.setOnClickListener(this);
        tv_profession.setOnClickListener(this);
        iv_sign_in.setOnClickListener(this);
        my_personal_information.setOnClickListener(this);
        rl_message_center.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_club.setOnClickListener(this);
        ll_focus.setOnClickListener(this);
        ll_score.setOnClickListener(this);
        tv_browsing_history.setOnClickListener(this);
        tv_garage.setOnClickListener(this);
        tv_publish.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
    }

    /**
     * Unregisters from the bus so no events arrive after the fragment is gone, and releases the
     * share API bound to the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(getActivity()).release();
    }

    /**
     * The bus calls this on the main thread because of its method name, so views can be updated
     * directly. It refreshes only when a session id is stored; an empty one means the event came
     * without a completed login.
     */
    public void onEventMainThread(LoginEvent e) {
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        if (!sessionId.equals("")) {
            loadUserInfo();
            checkSignIn(false);
            registerPushAlias();
        }
    }


    /**
     * When tabs are switched by show and hide, onResume does not run, so this repeats the refresh
     * each time the fragment becomes visible. isAdded keeps it from touching context or views
     * while detached.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isAdded()) {
            sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
            cheshiToken = SharedPreferencesUitl.getString(context, "cheshi_token", "");
            userName = SharedPreferencesUitl.getString(context, "user_name", "");
            headPhotoUrl = SharedPreferencesUitl.getString(context, "user_head_phone", "");
            if (!cheshiToken.isEmpty()) {
                my_bt_login.setVisibility(View.GONE);
                rl.setVisibility(View.VISIBLE);
                my_name.setText(userName);
                HttpLoader.getImageLoader().get(headPhotoUrl, HttpLoader.getImageLoader().getImageListener(my_iv_pic,
                        R.drawable.me_head_portrait,
                        R.drawable.me_head_portrait));
                loadUserInfo();
                checkSignIn(false);
            } else {
                my_bt_login.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
                my_iv_pic.setImageResource(R.drawable.me_head_portrait);
                tv_club.setText("-");
                tv_fans.setText("-");
                tv_focus.setText("-");
                tv_score.setText("-");
                iv_sign_in.setText("签到");
                BadgeView.setBadgeCount(0);
                iv_dot.setVisibility(View.GONE);
                mainTabView.removeShow();

                garageList.clear();
                refreshGarageBanner();
            }
        }
    }

    /**
     * Re-reads the session values on each resume. The banner is reset before the visibility check,
     * so it ends with the single default page even while hidden; a logged-in, visible screen then
     * reloads the real cars through loadUserInfo.
     */
    @Override
    public void onResume() {
        super.onResume();
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        headPhotoUrl = SharedPreferencesUitl.getString(context, "user_head_phone", "");
        cheshiToken = SharedPreferencesUitl.getString(context, "cheshi_token", "");
        userName = SharedPreferencesUitl.getString(context, "user_name", "");

        garageList.clear();
        refreshGarageBanner();

        // Views are refreshed only when the fragment is visible and attached; a hidden fragment is
        // refreshed later by onHiddenChanged.
        if (!isHidden() && isAdded()) {
            // A non-empty token shows the cached name and avatar from preferences first, then asks
            // the server for fresh profile data and sign-in state.
            if (!cheshiToken.isEmpty()) {
                my_bt_login.setVisibility(View.GONE);
                rl.setVisibility(View.VISIBLE);
                my_name.setText(userName);
                HttpLoader.getImageLoader().get(headPhotoUrl, HttpLoader.getImageLoader().getImageListener(my_iv_pic,
                        R.drawable.me_head_portrait,
                        R.drawable.me_head_portrait));
                loadUserInfo();
                checkSignIn(false);
            } else {
                // Same reset as in onHiddenChanged, but without clearing the garage again, since
                // that was done above.
                my_bt_login.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
                my_iv_pic.setImageResource(R.drawable.me_head_portrait);
                tv_club.setText("-");
                tv_fans.setText("-");
                tv_focus.setText("-");
                tv_score.setText("-");
                iv_sign_in.setText("签到");
                BadgeView.setBadgeCount(0);
                iv_dot.setVisibility(View.GONE);
                mainTabView.removeShow();
            }
        }
    }
}
