/*
 * Shows the signed-in user's profile page and routes its taps to the other profile, community and
 * points screens. onCreateView inflates the layout once and keeps it, and initData then wires
 * every row to onClick. Whenever the page becomes visible (onResume, onHiddenChanged or a
 * LoginEvent), it reads session_id from SharedPreferences. With a session it runs loadUserInfo,
 * which chains into loadReplyCount, and signIn(false). Without one it shows the logged-out layout.
 * All requests share the inherited params map and sessionId field, so each request clears params
 * before filling it, and the later calls depend on values set by earlier ones.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.mainModule;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.umeng.socialize.UMShareAPI;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MyReplysCount;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SignIn;
import com.brarotro.AutoAllDiscounts.bean.User;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.IntegralPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MallDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MePersonalActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MeSetActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MyCollectActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MyCommentActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MyCommentsActivity;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LoginEvent;
import com.brarotro.AutoAllDiscounts.ui.view.BadgeView;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.LoginAuthUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

/**
 * params, sessionId and context are used here but not declared in this class, so they come from
 * BaseFragment; every request method below writes into that one shared params map.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    /* Views */
    private TextView tvNickname;
    private TextView tvCollect;
    private TextView tvConcern;
    private TextView tvComment;
    private CircleImg headImage;
    private View rlPersonalInfo;
    private View rlCollect;
    private View meFans;
    private View rlComment;
    private View rlPublish;
    private View rlSet;
    private View rlConcern;
    private ImageView  signInImage;
    private TextView tvProfession;
    private TextView tvMeMessage;
    private TextView tvMeComment;
    private View rlIntegral;
    private View rlTask;
    private View rlMall;
    private View rlForum;
    private View rlMessageCenter;
    /**
     * Only ever hidden, in onResume and onHiddenChanged, and only when it is non-null.
     */
    private BadgeView badgeView;
    /**
     * Reused by each navigation branch in onClick and overwritten on every tap, so it holds no
     * state between taps.
     */
    private Intent intent;

    /* Volley */
    private User user;
    /**
     * Holds the latest reply-count response; it is reassigned on every successful loadReplyCount.
     */
    private MyReplysCount replysCount;

    /**
     * Baseline reply total read from preferences in onResume; loadReplyCount subtracts it from the
     * server total to find how many replies are new.
     */
    private int commentsTotal;
    /**
     * Server total minus commentsTotal, e.g. 12 - 9 = 3; it picks the comment icon and is passed
     * to MyCommentActivity as the "replysCount" extra.
     */
    private int newCommentCount;
    /**
     * Nickname cached by a previous loadUserInfo, shown immediately in onCreateView before any
     * network reply arrives.
     */
    private String nuserName;
    private View statusBar;

    /**
     * Builds the status-bar filler only once: a full-display-width view as tall as the status bar,
     * inserted at index 0 so it sits above every other child of rootView5. The background colour
     * is reapplied on every call.
     */
    private void setupStatusBar() {
        if (statusBar == null) {
            statusBar = new View(getContext());
            //根据wisth和height创建一个等同于状态栏宽高的矩形用于填充状态栏
            int displayWidth = getResources().getDisplayMetrics().widthPixels;
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
            //获取状态栏高度和跟window宽度一样的矩形
            ViewGroup.LayoutParams statusBarParams = new ViewGroup.LayoutParams(displayWidth, statusBarHeight);
            statusBar.setLayoutParams(statusBarParams);
            statusBar.requestLayout();
            if (rootView5 != null) {
                rootView5.addView(statusBar, 0);
            }
        }
        statusBar.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /******************************************Volley 请求
     * ***************************************************8******/

    // 加载用户信息
    private void loadUserInfo() {
        // 1.
        params.clear();

        // 2.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        params.put("act", "getuserinfo");
        params.put("session_id", sessionId);

        // 3.
        HttpLoader.getRequestWithFlag("https://api.carsite.example/services/mobile/api.php?api=mobile.app_v4.user&app_version=5.3.0", params, User.class, 264, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int RequestCode, RBResponse Response) {
                user = (User) Response;

                // A 202 code triggers ReLogin, which drops the session and opens the login; any
                // other code is treated as a valid profile.
                if (user.getCode() == 202) {
                    new ReLogin().reLogin(context);
                } else {
                    // Caches nickname, photo URL and uid so that onCreateView can show the name
                    // before the next response.
                    SharedPreferencesUitl.putString2(context, "user_name", user.getData().getNickname());
                    SharedPreferencesUitl.putString2(context, "user_head_phone", user.getData().getPhotoUrl());
                    SharedPreferencesUitl.putString2(context, "uid", user.getData().getUid());
                    tvNickname.setText(user.getData().getNickname());
                    // me_head_portrait serves as both the placeholder and the error image, so a
                    // failed photo load leaves the default avatar.
                    HttpLoader.getImageLoader().get(user.getData().getPhotoUrl(), HttpLoader.getImageLoader().getImageListener(headImage,
                            R.drawable.me_head_portrait, R.drawable.me_head_portrait));
                    tvProfession.setText(user.getData().getLevel());

                    // Chained here so that it runs after sessionId has been refreshed above.
                    // Because it clears params itself, it must not start until this request's
                    // params have already been used.
                    loadReplyCount();
                    // The message row icon reflects the isNewMessage flag. setBounds is needed
                    // because setCompoundDrawables draws nothing for a drawable without bounds.
                    if (user.getData().isNewMessage()) {
                        Drawable drawable = getResources().getDrawable(R.drawable.new_message);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvMeMessage.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.message);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvMeMessage.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            }

            @Override
            public void onGetResponseError(int RequestCode, VolleyError error) {

            }
        }, true);
    }

    // 获取回复数量
    private void loadReplyCount() {
        // 1.
        params.clear();

        // 2.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        params.put("act", "getmyreplycount");
        params.put("session_id", sessionId);

        // 3.
        HttpLoader.getRequest("https://api.carsite.example/services/mobile/api.php?api=mobile.app_v4.user&app_version=5.3.0", params, MyReplysCount.class, 302, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int RequestCode, RBResponse Response) {
                replysCount = (MyReplysCount) Response;

                // A 202 code again means ReLogin.
                if (replysCount.getCode() == 202) {
                    new ReLogin().reLogin(context);
                } else {
                    // A null data block leaves the comment icon and the stored total untouched.
                    if (replysCount.getData() != null) {
                        // The new total is stored before the comparison, but commentsTotal only
                        // picks it up at the next onResume. Within one visible period the
                        // difference is always measured from the value read at resume.
                        SharedPreferencesUitl.putInt2(context, "comments_total", replysCount.getData().getTotal());
                        newCommentCount = replysCount.getData().getTotal() - commentsTotal;

                        // Anything below 1, including a negative result when the total drops,
                        // shows the plain icon; for example a total of 9 against a baseline of 9
                        // gives 0, which shows me_comment.
                        if (newCommentCount < 1) {
                            Drawable drawable = getResources().getDrawable(R.drawable.me_comment);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvMeComment.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.me_new_comment);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvMeComment.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                }
            }

            @Override
            public void onGetResponseError(int RequestCode, VolleyError error) {

            }
        });
    }

    // 签到
    private void signIn(final boolean clickFlag) {
        // 1.
        params.clear();

        // 2.
        params.put("act", "signin");
        // Reads the uid from the user field, or from the uid cached by an earlier loadUserInfo
        // while the profile is not loaded yet.
        params.put("uid", user != null ? user.getData().getUid() : SharedPreferencesUitl.getString(context, "uid", ""));
        params.put("check", "yes");

        // 3.
        HttpLoader.postRequest("https://api.carsite.example/services/mobile/api.php?api=mobile.app_v4.integral", params, SignIn.class, 311, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int RequestCode, RBResponse Response) {
               if (!isAdded()) {
                   return;
               }
               SignIn  signIn = (SignIn) Response;

                // Same 202 handling as the other requests.
                if (signIn.getCode() == 202) {
                    new ReLogin().reLogin(context);
                } else {
                    // When status is true the image becomes sign_01 and a tap goes on to
                    // signInWithToast. When status is false it becomes sign_02 and a tap opens the
                    // sign-in points page instead.
                    if (signIn.getData().isStatus()) {
                        signInImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.sign_01));
                        if (clickFlag) {
                            signInWithToast();
                        }
                    } else {
                        if (!signIn.getData().isStatus()) {
                            signInImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.sign_02));
                            if (clickFlag) {
                                openIntegralPage("https://service.carsite.example/user/integral/?c=index", "签到");
                            }
                        }
                    }
                }
            }

            @Override
            public void onGetResponseError(int RequestCode, VolleyError error) {

            }
        });
    }

    /**
     * Posts the sign-in with session_id instead of uid and without check, using request code 312.
     */
    private void signInWithToast() {
        // 第一步
        params.clear();

        // 第二步
        params.put("act", "signin");
        params.put("session_id", sessionId);

        // 第三步
        HttpLoader.postRequest("https://api.carsite.example/services/mobile/api.php?api=mobile.app_v4.integral", params, SignIn.class, 312, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int RequestCode, RBResponse Response) {
               // The response code is not examined here, unlike the other handlers; the toast and
               // the icon switch run for any successful response.
               SignIn signIn = (SignIn) Response;

                // Shows the score and exp from the response, then sets sign_02, the same image
                // that signIn shows when status is false.
                MyToast.showWithScore("签到成功", signIn.getData().getScore(), signIn.getData().getExp());
                signInImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.sign_02));
            }

            @Override
            public void onGetResponseError(int RequestCode, VolleyError error) {

            }
        });
    }

    /******************************************* 跳转 ********************************************/

    // 跳转到论坛
    public void openCommunityPage(String url, String title) {
        Intent intent = new Intent(context, CommunityDetailsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", 1);
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    // 跳转到积分中心
    public void openIntegralPage(String url, String title) {
        Intent intent = new Intent(context, IntegralPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }


    @Override
    public void initData() {
        setupStatusBar();
        rlPersonalInfo.setOnClickListener(this);
        rlCollect.setOnClickListener(this);
        rlComment.setOnClickListener(this);
        rlPublish.setOnClickListener(this);
        rlSet.setOnClickListener(this);
        rlConcern.setOnClickListener(this);
        signInImage.setOnClickListener(this);
        tvProfession.setOnClickListener(this);
        headImage.setOnClickListener(this);
        tvNickname.setOnClickListener(this);
        rlIntegral.setOnClickListener(this);
        rlTask.setOnClickListener(this);
        rlMall.setOnClickListener(this);
        rlForum.setOnClickListener(this);
        rlMessageCenter.setOnClickListener(this);
        meFans.setOnClickListener(this);
    }

    @Override
    public View createView() {
        return null;
    }
    @Override
    public void onClick(View v) {
        if (ButtonUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.me_set) {
            intent = new Intent(context, MeSetActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
        } else {
            // sessionId must already be non-null here; it is assigned in onResume, so it is only
            // checked for being empty.
            if (!sessionId.isEmpty()) {
                switch (v.getId()) {
                    case R.id.iv_sign_in:
                        // A second, stricter click throttle applies to the sign-in button, so one
                        // tap cannot send overlapping sign-in requests.
                        if (!ButtonUtil.checkFastClick(-1, 1000)) {
                            // true marks this as a user tap, so signIn goes on to sign in or open
                            // the points page.
                            signIn(true);
                        }
                        break;
                    case R.id.me_bt_login:
                    case R.id.me_iv_pic:
                        intent = new Intent(context, MePersonalActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        break;

                    //我的评论
                    case R.id.me_comments:
                        intent = new Intent(context, MyCommentsActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        break;

                    //我的关注
                    case R.id.me_concern:
                        openCommunityPage("http://bbs.carsite.example/community/?c=CommunityMobile&a=UserFocusList", "我的关注");
                        break;

                    //我的粉丝
                    case R.id.me_fans:
                        // Builds the URL from the loaded user's uid, or from the uid cached by an
                        // earlier loadUserInfo when no profile is loaded.
                        openCommunityPage("http://bbs.carsite.example/community/?c=CommunityMobile&a=OthersFanList&uid=" + (user != null ? user.getData().getUid() : SharedPreferencesUitl.getString(context, "uid", "")), "我的粉丝");
                        break;

                    //我的发布
                    case R.id.me_my_publish:
                        intent = new Intent(context, MyCommentActivity.class);
                        // Passes the count calculated by the last loadReplyCount; it stays 0 until
                        // a reply-count response arrives.
                        intent.putExtra("replysCount", newCommentCount);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        break;

                    //我的收藏
                    case R.id.me_mycollect:
                        intent = new Intent(context, MyCollectActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        break;

                    case R.id.tv_profession: //等级
                        openIntegralPage("https://service.carsite.example/user/integral/?c=index&a=level", "等级");
                        break;
                    case R.id.rl_integral: //积分
                        openIntegralPage("https://service.carsite.example/user/integral/?c=index&a=scoreLog", "积分");
                        break;
                    case R.id.rl_task:  //任务
                        openIntegralPage("https://service.carsite.example/user/integral/?c=index&a=task", "任务");
                        break;
                    case R.id.rl_mall:  //商城
                        intent = new Intent(context, MallDetailsActivity.class);
                        // Opens the mall order list with an empty title and type 1.
                        intent.putExtra("url", "http://service.carsite.example/user/integral/?c=goods&a=UserOrderList");
                        intent.putExtra("title", "");
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        break;
                    case R.id.rl_forum: //论坛
                        openCommunityPage("http://bbs.carsite.example/community/?c=CommunityMobile&a=mybbs", "我的论坛");
                        break;
                    case R.id.rl_message_center:
                        openCommunityPage("http://bbs.carsite.example/community/?c=CommunityMobile&a=Message", "消息中心");
                        break;
                    default:
                        break;
                }
            } else {
                // Passes false to LoginAuthUtils.startLogin; after login, a LoginEvent refreshes
                // this page through onEventMainThread.
                LoginAuthUtils.startLogin(getActivity(), false);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    private View loginView;
    private View loggedInLayout;


    /**
     * Kept across view recreation so that the inflated layout, its status-bar filler and the found
     * views are all reused.
     */
    private ViewGroup rootView5;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call; later calls reuse the same tree.
        if (rootView5 == null) {

            rootView5 = (ViewGroup) inflater.inflate(R.layout.me_layout, container, false);
        }

        // A reused root may still be attached to its old container, and adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView5.getParent();
        if (parent != null) {
            parent.removeView(rootView5);
        }
        // The nickname cached by loadUserInfo is shown straight away; it is empty before any
        // profile has been loaded.
        nuserName = SharedPreferencesUitl.getString(context, "user_name", "");


        tvNickname = (TextView) rootView5.findViewById(R.id.me_bt_login);
        rlPersonalInfo = rootView5.findViewById(R.id.me_personal_information);
        rlCollect = rootView5.findViewById(R.id.me_mycollect);
        rlComment = rootView5.findViewById(R.id.me_comments);
        loginView = rootView5.findViewById(R.id.me_bt_login1);
        signInImage = (ImageView) rootView5.findViewById(R.id.iv_sign_in);
        loggedInLayout = rootView5.findViewById(R.id.rl);
        rlPublish = rootView5.findViewById(R.id.me_my_publish);
        TextView tv = (TextView) rootView5.findViewById(R.id.tv);
        tvProfession = (TextView) rootView5.findViewById(R.id.tv_profession);
        tvMeMessage = (TextView) rootView5.findViewById(R.id.tv_me_message);
        tvMeComment = (TextView) rootView5.findViewById(R.id.tv_me_comment);
        rlSet = rootView5.findViewById(R.id.me_set);
        rlConcern = rootView5.findViewById(R.id.me_concern);
        headImage = (CircleImg) rootView5.findViewById(R.id.me_iv_pic);
        rlIntegral = rootView5.findViewById(R.id.rl_integral);
        rlTask = rootView5.findViewById(R.id.rl_task);
        rlMall = rootView5.findViewById(R.id.rl_mall);
        rlForum = rootView5.findViewById(R.id.rl_forum);
        meFans = rootView5.findViewById(R.id.me_fans);
        rlMessageCenter = rootView5.findViewById(R.id.rl_message_center);
        tvConcern = (TextView) rootView5.findViewById(R.id.tv_concern);
        tvCollect = (TextView) rootView5.findViewById(R.id.tv_collect);
        tvComment = (TextView) rootView5.findViewById(R.id.tv_comment);


        tvNickname.setText(nuserName);


        return rootView5;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(getActivity()).release();
    }

    /**
     * greenrobot EventBus delivers LoginEvent to this method on the main thread, so the UI can be
     * updated here. It refreshes profile and sign-in state only when preferences hold a non-empty
     * session.
     */
    public void onEventMainThread(LoginEvent event) {
        sessionId  = SharedPreferencesUitl.getString(context, "session_id", "");

        if (!sessionId .equals("")) {
            loadUserInfo();
            signIn(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        commentsTotal = SharedPreferencesUitl.getInt(context, "comments_total", 0);
        String userHeadPhoto = SharedPreferencesUitl.getString(context, "user_head_phone", "");
        if (!isHidden() && isAdded()) {
            // Logged in means the logged-in layout, a profile reload and a silent sign-in check;
            // false means no follow-up action.
            if (!sessionId.isEmpty()) {
                loginView.setVisibility(View.GONE);
                loggedInLayout.setVisibility(View.VISIBLE);
                loadUserInfo();
                signIn(false);

            } else {
                // Logged out means the login prompt, the default avatar and zeroed counters.
                loginView.setVisibility(View.VISIBLE);
                loggedInLayout.setVisibility(View.GONE);
                headImage.setImageResource(R.drawable.me_head_portrait);
                if (badgeView != null) {
                    badgeView.setVisibility(View.GONE);
                }
                tvConcern.setText("0");
                tvCollect.setText("0");
                tvComment.setText("0");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden && isAdded()) {
            if (!sessionId.isEmpty()) {
                loginView.setVisibility(View.GONE);
                loggedInLayout.setVisibility(View.VISIBLE);
                loadUserInfo();
                signIn(false);
            } else {
                loginView.setVisibility(View.VISIBLE);
                loggedInLayout.setVisibility(View.GONE);
                headImage.setImageResource(R.drawable.me_head_portrait);

                if (badgeView != null) {
                    badgeView.setVisibility(View.GONE);
                }

                tvConcern.setText("0");
                tvCollect.setText("0");
                tvComment.setText("0");
            }
        }
    }




}
