/*
 * Runs the launch screen as a fragment hosted by MainActivity: it first settles privacy consent,
 * then shows a start-up ad or a plain splash image before handing control back to the host.
 * createView reads the stored version code and the basic-mode flag, starts a location lookup, and
 * calls handlePrivacyState. That method shows the consent dialog when no version code is stored,
 * switches to BaseAPPActivity in basic mode, or otherwise enables the SDKs and calls loadSplashAd.
 * The ad path shares one Timer, one TimerTask and a countdown between loadSplashAd and
 * playVideoAd, and ends in goToMain, which stops the timer and detaches the fragment's touch
 * listener from the host. An upward fling, delivered through that touch listener, opens the ad's
 * page while an ad is loaded.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.player.VideoCacheManager;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AdPager;
import com.brarotro.AutoAllDiscounts.bean.Location1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.BaseAPPActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.BasePatternActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.BaseStaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.CenterDialog;
import com.brarotro.AutoAllDiscounts.utils.ADExposureUrlUtils;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashFragment extends BaseFragment {
    private RelativeLayout skipLayout;
    private RelativeLayout hintLayout;
    private ViewPager viewPager;
    private TextView timerText;
    private ImageView splashImage;
    private ImageView adImage;
    private ImageView pageImage;
    private GestureDetector gestureDetector;
    private ObjectAnimator arrowUpAnimator;
    private ObjectAnimator arrowDownAnimator;
    private View upHintLayout;
    private View upArrow;
    private View wifiHint;
    public String adUrl;
    private RelativeLayout videoLayout;
    private ImageView videoCover;
    public IjkVideoView videoView;
    public int videoPosition;
    private TimerTask timerTask;
    /**
     * Seconds left on the ad countdown. The task decrements it before displaying it, so the first
     * tick already shows 4.
     */
    private int countdown = 5;
    /**
     * Single timer shared by the image and video paths. Once goToMain or onDestroy cancels it, any
     * later schedule call throws IllegalStateException.
     */
    private Timer timer = new Timer();
    private List<AdPager.DataBean> adPagers;
    private MainActivity.MyTouchListener touchListener;
    private ImageView adTagIcon;
    private MyGestureListener gestureListener;
    /**
     * Version code saved after consent, or 1 when none is stored. handlePrivacyState treats 1 as a
     * first launch.
     */
    private int older;
    private CenterDialog privacyDialog;

    private TextView contentText;
    private View cancelButton;
    private View confirmButton;
    /**
     * Basic-mode flag read from preferences, defaulting to true. Both consent confirm buttons
     * store false.
     */
    private boolean isBaseApp;
    private CenterDialog baseAppDialog;
    private int versionCode;

    private int[] pageDrawables = new int[]{R.drawable.page_1, R.drawable.page_2, R.drawable.page_3};
    /**
     * These titles are searched for in the dialog strings to place clickable spans, so they must
     * match the resource text exactly.
     */
    private String privacyPolicyTitle = "《隐私政策》";
    private String userAgreementTitle = "《用户协议》";
    private String basicModeTitle = "【基础功能模式】";
    public String adPic3Thumb = "";
    private String locationUrl = "https://apix.autodeals.example/youhui/inquery/inquery/re-geo";

    /**
     * 处理隐私权限
     */
    private void handlePrivacyState() {
        // createView reads "code" with a default of 1, so a launch with no saved version code
        // shows the consent dialog. Any stored code takes the else branch.
        if (older == 1) {
            // 首次启动应用
            showPrivacyDialog();
        } else {
            // 平时启动
            if (!isBaseApp) { // 是标准版本
                // Consent was given on an earlier launch, so the SDK consent switches are
                // re-applied on every start before the ad request. preLogin gets a 5000 ms timeout
                // and its result is ignored.
                JVerificationInterface.preLogin(getActivity(), 5000, new PreLoginListener() {
                    @Override
                    public void onResult(int code, String message) {

                    }
                });
                UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
                Tencent.setIsPermissionGranted(true);
                AMapLocationClient.updatePrivacyShow(AutomakerApplication.getContext(), true, false);
                AMapLocationClient.updatePrivacyAgree(context, true);
                StatService.setAuthorizedState(getActivity(), true);
                // These are the same three values the consent confirm button stores, rewritten
                // with the current version code.
                SharedPreferencesUitl.putBoolean2(getActivity().getApplicationContext(), "is_First", false);
                SharedPreferencesUitl.putInt2(getActivity().getApplicationContext(), "code", versionCode);
                SharedPreferencesUitl.putBoolean2(getActivity().getApplicationContext(), "privacy_status", true);
                viewPager.setVisibility(View.GONE);
                loadSplashAd();
            } else { // 基础版
                // Basic mode keeps location consent and data collection off, then replaces this
                // activity with BaseAPPActivity. Finishing it means Back does not return to the
                // splash.
                AMapLocationClient.updatePrivacyShow(AutomakerApplication.getContext(), true, false);
                AMapLocationClient.updatePrivacyAgree(context, false);
                JCollectionAuth.setAuth(context, false);
                Intent intent = new Intent(getActivity(), BaseAPPActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                getActivity().finish();
            }
        }
    }

    private void loadSplashAd() {
        // Screen size is sent as "width:height"; for example, a 1080 by 2340 screen gives
        // "1080:2340".
        params.put("pixel", AppInfoUtil.getScreenWidth(getActivity()) + ":" + AppInfoUtil.getScreenHeight(getActivity()));
        // Request code 293 lets onDestroy cancel this request if the fragment goes away first.
        HttpLoader.getRequest("https://apix.autodeals.example/youhui/c4/data-v1/execute?act=get-ad&pos=start", params, AdPager.class, 293, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                AdPager adPager = (AdPager) response;
                // The task is built before the data is checked so that both the image and video
                // paths can schedule it. It runs on the Timer's background thread, which is why UI
                // work is posted with runOnUiThread.
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (!isActivityInvalid(getActivity()) && isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Trace with the initial value 5: ticks at 0, 1, 2, 3 and 4
                                    // seconds show 4, 3, 2, 1, and at 0 goToMain runs, so an ad
                                    // stays about four seconds.
                                    countdown--;
                                    if (countdown == 0) {
                                        goToMain();
                                    }
                                    // At zero the text still changes to 0 after goToMain, but
                                    // goToMain has cancelled the timer, so no further ticks
                                    // follow.
                                    timerText.setText("" + countdown);
                                }
                            });
                        } else {
                            // When the activity is finishing or destroyed, or the fragment is
                            // detached, the UI update is skipped and goToMain is called directly
                            // from the timer thread.
                            goToMain();
                        }
                    }
                };

                adPagers = adPager.getData();
                // Only the first element of the list is used, for the URL, icon flag, show type,
                // media and exposure.
                if (adPagers != null && adPager.getData().size() > 0) {
                    adUrl = adPagers.get(0).getUrl();
                    if (adPagers.get(0).getIs_show_icon().equals("1")) {
                        adTagIcon.setVisibility(View.VISIBLE);
                    } else {
                        adTagIcon.setVisibility(View.GONE);
                    }
                    skipLayout.setVisibility(View.VISIBLE);
                    splashImage.setVisibility(View.GONE);
                    // The listed show types take the video path, whose countdown waits for the
                    // player. Every other type shows the thumbnail image and starts counting at
                    // once.
                    if (adPagers.get(0).getShowtype().equals("14") || adPagers.get(0).getShowtype().equals("15") || adPagers.get(0).getShowtype().equals("16")) {
                        // The cache check is only logged; playback goes through playVideoAd either
                        // way.
                        boolean isCache = VideoCacheManager.getInstance(getContext().getApplicationContext()).isCached(adPagers.get(0).getPic());
                        if (isCache) {
                            LogUtils.debug("已缓存");
                        } else {
                            LogUtils.debug("未缓存");
                        }
                        playVideoAd(adPagers.get(0).getPic());
                    } else {
                        wifiHint.setVisibility(View.GONE);
                        adImage.setVisibility(View.VISIBLE);
                        videoCover.setVisibility(View.GONE);
                        // Delay 0 and period 1000 ms, so the first tick fires immediately.
                        timer.schedule(timerTask, 0, 1000);
                        Glide.with(getActivity()).load(adPagers.get(0).getPic_thumb()).into(new DrawableImageViewTarget(adImage));
                    }
                    // The exposure URL is sent only when the ad's exposure flag is true.
                    if (adPagers.get(0).isIs_exposure()) {
                        ADExposureUrlUtils.sendExposure(context, adPagers.get(0).getPvurl());
                    }
                    // The swipe hint and arrow animation appear only when an ad exists, matching
                    // onFling, which ignores flings without ad data.
                    upHintLayout.setVisibility(View.VISIBLE);
                    startArrowAnimation();
                } else {
                    // A null or empty ad list falls back to the plain splash image with no skip
                    // button or swipe hint.
                    adImage.setVisibility(View.GONE);
                    skipLayout.setVisibility(View.GONE);
                    upHintLayout.setVisibility(View.GONE);
                    splashImage.setVisibility(View.VISIBLE);
                    // If the activity is already finishing or the fragment detached, there is no
                    // point in waiting, so it goes straight on.
                    if (isActivityInvalid(getActivity()) || !isAdded()) {
                        goToMain();
                    } else {
                        // postDelayed runs on the view's UI thread after 1000 ms. The isAdded
                        // check covers the fragment being detached during that second.
                        splashImage.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //这个方法要运行在UI线程里
                                if (isAdded()) {
                                    goToMain();
                                }
                            }
                        }, 1000);
                    }
                }

            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // Any network or parse error skips the ad entirely and leaves the splash at once.
                goToMain();
            }
        });

    }

    private void loadLocation() {
        // Location lookup with no parameters under request code 284. Its outcome does not affect
        // the ad or consent flow.
        HttpLoader.getRequest(locationUrl, null, Location1.class, 284, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                Location1 location1 = (Location1) response;
                Location1.DataBean dataBean = location1.getData();
                // Names and ids go into four string keys, with ids turned into strings by
                // concatenation. On error nothing is written, so values from an earlier launch
                // remain.
                SharedPreferencesUitl.putString2(AutomakerApplication.getContext(), "provincename", dataBean.getProname());
                SharedPreferencesUitl.putString2(AutomakerApplication.getContext(), "province", "" + dataBean.getProid());
                SharedPreferencesUitl.putString2(AutomakerApplication.getContext(), "cityname", dataBean.getCityname());
                SharedPreferencesUitl.putString2(AutomakerApplication.getContext(), "city", "" + dataBean.getCityid());
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        });
    }

    /**
     * Replaces the image view with a fresh video view in the video container. The cover image
     * stays visible until the player reports info code 3.
     */
    private void playVideoAd(String url) {
        adImage.setVisibility(View.GONE);
        videoCover.setVisibility(View.VISIBLE);
        // The timer text shows the loading label until the countdown starts from a video callback.
        timerText.setText("正在加载");
        //创建PlayerConfig
        PlayerConfig.Builder builder = new PlayerConfig.Builder();
        // With the cache enabled, later launches can play the same URL from the cache that
        // loadSplashAd's isCached check inspects.
        builder.enableCache();
        //创建配置类
        PlayerConfig playerConfig = builder.build();
        //初始化视频View
        videoView = new IjkVideoView(getActivity());
        if (videoView.getParent() != null) {
            videoLayout.removeView(videoView);
        }
        videoLayout.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLooping(false);
        videoView.setLooping(false);
        videoView.setPlayerConfig(playerConfig);
        videoView.setUrl(url);
        videoView.setScreenScale(3);
        videoView.start();
        videoView.setMute(false);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Only onInfo and onError act; the other callbacks are empty.
        videoView.setVideoListener(new VideoListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onInfo(int i, int i1) {
                switch (i) {
                    // Any other info code is ignored.
                    case 3:
                        videoCover.setVisibility(View.GONE);
                        wifiHint.setVisibility(View.VISIBLE);
                        try {
                            // For video ads the countdown starts when the player reports info code
                            // 3 (or fails), not when loading begins. Timer.schedule throws
                            // IllegalStateException if this task was already scheduled or the
                            // timer was cancelled, and the catch keeps that from ending the app.
                            timer.schedule(timerTask, 0, 1000);
                        } catch (Exception e) {

                        }
                        break;
                }

            }

            @Override
            public void onError() {
                try {
                    // On a playback error the countdown still starts, so a failed video leaves
                    // after about four seconds. If info code 3 already scheduled the task, or the
                    // timer was cancelled, the exception is swallowed.
                    timer.schedule(timerTask, 0, 1000);
                } catch (Exception e) {

                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void startArrowAnimation() {
        // Down bounce moves the arrow 0 to 30 to 0 pixels and up bounce 0 to -30 to 0, each over
        // 500 ms at constant speed.
        arrowDownAnimator = ObjectAnimator.ofFloat(upArrow, "translationY", 0, 30, 0);
        arrowUpAnimator = ObjectAnimator.ofFloat(upArrow, "translationY", 0, -30, 0);

        arrowDownAnimator.setDuration(500);
        arrowUpAnimator.setDuration(500);

        arrowDownAnimator.setInterpolator(new LinearInterpolator());
        arrowUpAnimator.setInterpolator(new LinearInterpolator());

        // Each animator starts the other when it ends, forming an endless loop of about one second
        // per cycle. onDestroy removes the listeners before cancelling, because cancel fires
        // onAnimationEnd, which would otherwise restart the partner.
        arrowDownAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                arrowUpAnimator.start();
            }
        });
        arrowUpAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                arrowDownAnimator.start();
            }
        });
        arrowDownAnimator.start();
    }

    private void showBaseAppPrivacyDialog() {
        // This field is never reset to null, so the basic-mode dialog is built at most once per
        // fragment instance, and only while the fragment is attached.
        if (!isAdded() || baseAppDialog != null) {
            return;
        }
        baseAppDialog = CenterDialog.newInstance(getActivity().getSupportFragmentManager());
        baseAppDialog.setLayoutRes(R.layout.layout_dialog_privacy_base);
        baseAppDialog.setViewListener(new CenterDialog.ViewListener() {
            @Override
            public void bindView(View view) {
                TextView contentText = (TextView) view.findViewById(R.id.tv_content);
                Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
                Button confirmButton = (Button) view.findViewById(R.id.confirm_btn);
                TextView basicAppTextView = (TextView) view.findViewById(R.id.tv_base_app);
                // Confirm grants the same full consent as the first dialog and then continues into
                // the app through goToMain.
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isFastClick makes a rapid repeat tap return without acting.
                        if (ButtonUtil.isFastClick()) {
                            return;
                        }
                        baseAppDialog.dismiss();
                        AMapLocationClient.updatePrivacyShow(AutomakerApplication.getContext(), true, false);
                        AMapLocationClient.updatePrivacyAgree(context, true);
                        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
                        Tencent.setIsPermissionGranted(true);
                        StatService.setAuthorizedState(getActivity(), true);
                        JCollectionAuth.setAuth(context, true);
                        JPushInterface.init(context);
                        JVerificationInterface.init(context);
                        JVerificationInterface.preLogin(context, 5000, new PreLoginListener() {
                            @Override
                            public void onResult(int code, String message) {

                            }
                        });
                        // These flags make the next launch take the standard branch of
                        // handlePrivacyState.
                        SharedPreferencesUitl.putBoolean2(AutomakerApplication.getContext(), "isBaseAPP", false);
                        SharedPreferencesUitl.putBoolean2(AutomakerApplication.getContext(), "is_First", false);
                        SharedPreferencesUitl.putInt2(AutomakerApplication.getContext(), "code", versionCode);
                        SharedPreferencesUitl.putBoolean2(AutomakerApplication.getContext(), "privacy_status", true);
                        goToMain();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ButtonUtil.isFastClick()) {
                            return;
                        }
                        // Declining a second time closes the activity without storing anything, so
                        // the next launch asks for consent again.
                        baseAppDialog.dismiss();
                        getActivity().finish();
                    }
                });

                String content = getString(R.string.base_app_privacy_hint);
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                // lastIndexOf returns -1 when the title is absent and setSpan rejects a negative
                // start, so the string resource must contain the title.
                int privacyPolicyIndex = content.lastIndexOf(privacyPolicyTitle);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (ButtonUtil.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), BaseStaticPageActivity.class);
                        intent.putExtra("url", "https://a.autodeals.example/aboutus/ys_yhdq.html");
                        intent.putExtra("title", "");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                        ds.setColor(getResources().getColor(R.color.color_1590e3));
                    }
                }, privacyPolicyIndex, privacyPolicyIndex + privacyPolicyTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int modeIndex = content.lastIndexOf(basicModeTitle);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (ButtonUtil.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), BasePatternActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                        ds.setColor(getResources().getColor(R.color.color_1590e3));
                    }
                }, modeIndex, modeIndex + basicModeTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // LinkMovementMethod is required for ClickableSpan taps to reach onClick. The
                // highlight color is set to the white resource.
                contentText.setMovementMethod(LinkMovementMethod.getInstance());
                contentText.setHighlightColor(getResources().getColor(R.color.white));
                contentText.setText(builder);
                // Opens basic mode without writing isBaseAPP, so that flag keeps its previous
                // stored value, which defaults to true.
                basicAppTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), BaseAPPActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        getActivity().finish();
                    }
                });
            }
        });
        // Outside taps and Back do not close the dialog, so the user must press one of its
        // buttons.
        baseAppDialog.setDimAmount(0.4f);
        baseAppDialog.setCancelOutside(false);
        baseAppDialog.showDialog();
        baseAppDialog.setCancelable(false);
    }

    private void showPrivacyDialog() {
        // The dialog is built only once while the field is set; onDestroy clears the field.
        if (privacyDialog != null || !isAdded()) {
            return;
        }

        privacyDialog = CenterDialog.newInstance(getActivity().getSupportFragmentManager());
        privacyDialog.setLayoutRes(R.layout.privacy_dialog_layout);
        privacyDialog.setViewListener(new CenterDialog.ViewListener() {
            @Override
            public void bindView(View view) {
                contentText = (TextView) view.findViewById(R.id.tv_content);
                cancelButton = view.findViewById(R.id.cancel_btn);
                confirmButton = view.findViewById(R.id.confirm_btn);
                // Accepting enables every SDK, stores the consent flags with the current version
                // code, and leaves the splash.
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        privacyDialog.dismiss();
                        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
                        AMapLocationClient.updatePrivacyShow(AutomakerApplication.getContext(), true, false);
                        AMapLocationClient.updatePrivacyAgree(context, true);
                        Tencent.setIsPermissionGranted(true);
                        StatService.setAuthorizedState(getActivity(), true);
                        JCollectionAuth.setAuth(context, true);
                        JPushInterface.init(context);
                        JVerificationInterface.init(context);
                        JVerificationInterface.preLogin(context, 5000, new PreLoginListener() {
                            @Override
                            public void onResult(int code, String message) {

                            }
                        });
                        SharedPreferencesUitl.putBoolean2(getActivity().getApplicationContext(), "is_First", false);
                        SharedPreferencesUitl.putBoolean2(getActivity().getApplicationContext(), "isBaseAPP", false);
                        SharedPreferencesUitl.putInt2(getActivity().getApplicationContext(), "code", versionCode);
                        SharedPreferencesUitl.putBoolean2(getActivity().getApplicationContext(), "privacy_status", true);
                        goToMain();
                    }
                });
                // Declining turns off data collection and location consent, then offers the
                // basic-mode dialog instead of leaving.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        privacyDialog.dismiss();
                        JCollectionAuth.setAuth(context, false);
                        AMapLocationClient.updatePrivacyShow(AutomakerApplication.getContext(), true, false);
                        AMapLocationClient.updatePrivacyAgree(context, false);
                        showBaseAppPrivacyDialog();
                    }
                });

                // Builds the same kind of spans as the basic dialog, with the same precondition
                // that both titles occur in the string.
                String content = getString(R.string.privacy_hint);
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                int privacyPolicyIndex = content.lastIndexOf(privacyPolicyTitle);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(getActivity(), BaseStaticPageActivity.class);
                        intent.putExtra("url", "https://a.autodeals.example/aboutus/ys_yhdq.html");
                        intent.putExtra("title", "");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                        ds.setColor(getResources().getColor(R.color.color_1590e3));
                    }
                }, privacyPolicyIndex, privacyPolicyIndex + privacyPolicyTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int userAgreementIndex = content.lastIndexOf(userAgreementTitle);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(getActivity(), BaseStaticPageActivity.class);
                        intent.putExtra("url", "https://a.autodeals.example/aboutus/service_yhdq.html");
                        intent.putExtra("title", "");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                        ds.setColor(getResources().getColor(R.color.color_1590e3));
                    }
                }, userAgreementIndex, userAgreementIndex + userAgreementTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                contentText.setMovementMethod(LinkMovementMethod.getInstance());
                contentText.setHighlightColor(getResources().getColor(R.color.white));
                contentText.setText(builder);
            }
        });
        privacyDialog.setDimAmount(0.4f);
        privacyDialog.setCancelOutside(false);
        privacyDialog.showDialog();
        privacyDialog.setCancelable(false);
    }

    @Override
    public View createView() {
        // The view lookups below must come before handlePrivacyState, because its branches use the
        // pager, the ad views and the timer text.
        rootView = View.inflate(context, R.layout.activity_splash, null);
        Utils.setSystemUiFlags(getActivity(), false, false);
        Utils.setStatusBarMode(true, getActivity());
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(AutomakerApplication.getContext());
        int topRightMargin = (int) getResources().getDimension(R.dimen.base20dp);
        int bottomMargin = (int) getResources().getDimension(R.dimen.base5dp);
        adImage = (ImageView) rootView.findViewById(R.id.splash_ad);
        splashImage = (ImageView) rootView.findViewById(R.id.splash_iv);
        skipLayout = (RelativeLayout) rootView.findViewById(R.id.rl_skip);
        hintLayout = (RelativeLayout) rootView.findViewById(R.id.rl_hint);
        wifiHint = rootView.findViewById(R.id.tv_wifi);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The hint sits below the status bar with a small gap; for example, a 72 px status bar
        // plus a 15 px base5dp gives a top margin of 87 px, aligned right.
        layoutParams.topMargin = statusBarHeight + bottomMargin;
        layoutParams.leftMargin = topRightMargin;
        layoutParams.rightMargin = topRightMargin;
        layoutParams.bottomMargin = topRightMargin;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        hintLayout.setLayoutParams(layoutParams);
        timerText = (TextView) rootView.findViewById(R.id.tv_timer);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        videoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_video);
        adTagIcon = (ImageView) rootView.findViewById(R.id.ad_tag);
        upHintLayout = rootView.findViewById(R.id.ll_up_hint);
        upArrow = rootView.findViewById(R.id.up_arrow);
        videoCover = (ImageView) rootView.findViewById(R.id.iv_video);

        SharedPreferencesUitl.getBoolean(getActivity().getApplicationContext(), "is_First", true);
        older = SharedPreferencesUitl.getInt(getActivity().getApplicationContext(), "code", 1);
        versionCode = AppInfoUtil.getVersionCode(getActivity().getApplicationContext());

        // With three pages the limit is 2, so every page stays in memory.
        viewPager.setOffscreenPageLimit(pageDrawables.length - 1);

        SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "cheshi_token", "");
        SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "token", "");

        // A missing flag counts as basic mode, but on a first launch handlePrivacyState shows the
        // consent dialog before reading this flag.
        isBaseApp = SharedPreferencesUitl.getBoolean(AutomakerApplication.getContext(), "isBaseAPP", true);

        loadLocation();

        // Decides between the consent dialog, the ad flow and basic mode. It must run after older,
        // versionCode and isBaseApp are read above.
        handlePrivacyState();

        // The listener reads gestureDetector, which is assigned below. This works because touch
        // events arrive later on the same UI thread, after createView returns.
        touchListener = new MainActivity.MyTouchListener() {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };
        ((MainActivity) getActivity()).addTouchListener(touchListener);
        gestureListener = new MyGestureListener();
        gestureDetector = new GestureDetector(context, gestureListener);
        return rootView;
    }

    @Override
    public void initData() {
        // A tap on the skip area leaves at once and cancels the countdown.
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only on the last page does a tap on the page image leave the splash.
                if (position == pageDrawables.length - 1) {
                    pageImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToMain();
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return pageDrawables.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(AutomakerApplication.getContext(), R.layout.image_page, null);
            pageImage = (ImageView) view.findViewById(R.id.img_page);
            pageImage.setImageDrawable(getResources().getDrawable(pageDrawables[position]));
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void goToMain() {
        // The timer and task are cancelled before leaving so that no tick calls goToMain again.
        // goToMain can be reached from the skip button, the countdown and the callbacks, and
        // repeat calls are harmless.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        // The playback position at exit is kept in a public field.
        if (videoView != null) {
            videoPosition = (int) videoView.getCurrentPosition();
        }
        if (adPagers != null && adPagers.size() > 0 && !adPagers.get(0).getShowtype().equals("14") && adPagers.get(0).getShowtype().equals("15")) {
            adPic3Thumb = adPagers.get(0).getPic3_thumb();
        }
        ((MainActivity) getActivity()).showSplash(0);
        ((MainActivity) getActivity()).removeTouchListener(touchListener);
    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // e1 is the down event and e2 the up event, so a positive difference above 40 pixels
            // is an upward swipe. true is returned for every fling, consuming it.
            if (e1.getY() - e2.getY() > 40) {
                // 上滑打开广告，广告未加载时忽略
                if (adPagers != null && adPagers.size() > 0 && !adPagers.get(0).getUrl().equals("")) {
                    openStaticPage(adPagers.get(0).getUrl(), adPagers.get(0).getTitle());
                }
            }
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer and task are cancelled here too, for when the fragment is destroyed without
        // goToMain running.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer = null;
        timerTask = null;
        privacyDialog = null;
        // Cancels pending requests by code, including the location request (284) and the ad
        // request (293), so their callbacks do not touch a dead fragment.
        HttpLoader.cancelRequest(101);
        HttpLoader.cancelRequest(284);
        HttpLoader.cancelRequest(293);
        // Both animators are created together in startArrowAnimation, so checking one for null
        // covers both.
        if (arrowUpAnimator != null) {
            arrowUpAnimator.removeAllListeners();
            arrowDownAnimator.removeAllListeners();
            arrowUpAnimator.cancel();
            arrowDownAnimator.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // JPush is told when this screen pauses.
        JPushInterface.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected boolean isActivityInvalid(Activity activity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so on older versions only null and
        // isFinishing are checked.
        boolean isInvalid = activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
        return isInvalid;
    }
}
