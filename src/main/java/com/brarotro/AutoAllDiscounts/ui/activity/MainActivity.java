/*
 * Runs the app's main screen: a bottom tab bar whose five positions each show one lazily created
 * fragment, a right-side drawer, a splash overlay and a floating ad. Startup goes from onCreate to
 * initFragments, either at once or later through showSplash, depending on the stored "isBaseAPP"
 * flag. initFragments then calls initData, which either refreshes a logged-in user or preloads
 * one-tap login and shows a promotional ad for a logged-out one. Tapping that ad starts a WeChat
 * or one-tap phone login, then loginWithToken, then claimNewUserGift, which needs the ad list that
 * loadAd filled in. Many request methods share the requestParams map, and each one clears and
 * refills it before its call.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPushInterface;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AdPager;
import com.brarotro.AutoAllDiscounts.bean.MessageBean;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.PushMessageBean;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Register;
import com.brarotro.AutoAllDiscounts.bean.TinkerInfo;
import com.brarotro.AutoAllDiscounts.bean.User;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.jpush.LocalBroadcastManager;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CloseMainEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LoginEvent;
import com.brarotro.AutoAllDiscounts.ui.fragment.SplashFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.mainModule.BuyNewCarFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.mainModule.CommunityFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.mainModule.JRightFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.mainModule.MeFragment1;
import com.brarotro.AutoAllDiscounts.ui.fragment.mainModule.RecommendFragment1;
import com.brarotro.AutoAllDiscounts.ui.fragment.mainModule.ReducePriceFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.mainModule.SelectCarFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.mainModule.ShoppingCartFragment;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImageView;
import com.brarotro.AutoAllDiscounts.ui.view.CustomDialog;
import com.brarotro.AutoAllDiscounts.ui.view.HomeListPlayer;
import com.brarotro.AutoAllDiscounts.ui.view.ListPlayer;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.ui.view.PushToast;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog1;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.CarMarkAttentionUtil;
import com.brarotro.AutoAllDiscounts.utils.CollectionActionUtils;
import com.brarotro.AutoAllDiscounts.utils.GsonUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.PermissionInterceptor;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.Utils;
import com.yinglan.alphatabs.AlphaTabView;
import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the tab fragments, the drawer and the splash overlay. It also handles login, push
 * messages, ads and hot-patch checks. Other components reach it through its public fields and
 * methods, and through EventBus events.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Static so that setDrawerListener, which is itself static, can reach it. It is set in
     * onCreate and set to null in onDestroy and on the double-back exit, so callers must not use
     * it outside that window.
     */
    public static DrawerLayout drawerLayout;
    /**
     * Tags under which tab fragments are added. initFragments looks each fragment up with the same
     * index that selectTab uses to add it, for example recommendFragment under index 4 and
     * communityFragment under index 1. Keep both places in step or restored fragments will not be
     * found.
     */
    private static final String[] fragmentTags = {"recommendFragment", "selectCarFragment", "reducePriceFragment", "mallFragment", "meFragment"};
    private CustomDialog.Builder dialogBuilder;
    private View adLayout;
    private CircleImageView adImage;
    private ImageView closeButton;
    private CustomDialog dialog;
    private View messageLayout;
    private String sessionId;
    /**
     * Shared parameter map for loadAd, fetchUserInfo, the push-alias call in initData and
     * loginWithToken. Each of them clears it first, so values from an earlier request never leak
     * into the next one.
     */
    public HashMap<String,String> requestParams = new HashMap<>();
    private String deviceId;
    /**
     * Kept apart from requestParams so the WeChat oauth request builds its own parameter set.
     */
    private HashMap<String, String> oauthParams = new HashMap<>();
    /**
     * User endpoint that receives the push-alias registration and both oauth login requests.
     */
    private String apiUrl = "https://apix.carapp.example/youhui/c4/user-v1/execute";
    private Register register;
    /**
     * Profile fields filled by the WeChat login in loginWithWeixin. loginAuth(true) and
     * loginWithToken reuse them later, so they stay null if no WeChat login has completed.
     */
    private String loginType,openId,unionId,nickname,sex,avatarUrl;
    private Dialog loadingDialog;
    public View splashView;
    /**
     * Ads returned by loadAd. Only element 0 is used, for the dialog image and later by
     * claimNewUserGift.
     */
    private List<AdPager.DataBean> adPagers;
    /**
     * Cleared when the user closes the floating ad, so that selectTab stops showing it again when
     * the user returns to tab 0.
     */
    private boolean adVisible = true;
    private String city;
    /*     保存当前的选中下标 */
    private int selectedIndex = 1;
    ///最后一次按下返回键的时间
    private long lastBackPressTime = 0;
    /**
     * Folder on external storage where checkTinkerUpdate downloads the patch file, and where it
     * looks for an earlier download.
     */
    String appDirectory = Environment.getExternalStorageDirectory().getPath() + "/AutoAllDiscounts/";
    public SelectCarFragment selectCarFragment;
    private RecommendFragment1 recommendFragment;
    private ReducePriceFragment reducePriceFragment;
    private CommunityFragment communityFragment;
    private ShoppingCartFragment shoppingCartFragment;
    private MeFragment1 meFragment;
    private BuyNewCarFragment buyNewCarFragment;
    public AlphaTabsIndicator alphaTabsIndicator;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Held so registerMessageReceiver and onDestroy can unregister the same instance they
     * registered.
     */
    private MessageReceiver messageReceiver;
    public AlphaTabView messageTab;
    private AlphaTabView secondTab;
    /**
     * Parameters for the patch-version request. They are kept separate from requestParams because
     * that request runs on a background thread.
     */
    public HashMap<String, String> versionParams = new HashMap<>();
    private String tinkerVersion;
    private Transition enterTransition;
    private SplashFragment splashFragment;
    private int screenHeight;
    private int screenWidth;

    /**
     * Builds the views, the drawer fragment and the splash fragment. Tab fragments are built here
     * only when the stored "isBaseAPP" flag is false; otherwise they wait for showSplash.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher brings an existing task to the front, this new instance finishes at
        // once. The return skips all setup, so nothing is registered that onDestroy would later
        // release.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // Registration lets onEventMainThread receive CloseMainEvent; onDestroy undoes it.
        EventBus.getDefault().register(MainActivity.this);
        Utils.setStatusBarStyle(this,false,true);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        messageLayout=findViewById(R.id.ll_message);
        ImageView iv_image =  findViewById(R.id.iv_image);
        TextView tv_name =  findViewById(R.id.tv_name);
        TextView tv_type =  findViewById(R.id.tv_type);
        TextView tv_content =  findViewById(R.id.tv_content);
        ImageView iv_r =  findViewById(R.id.iv_r);
        splashView=findViewById(R.id.rl_splash);
        adImage=findViewById(R.id.ad_image);
        adLayout=findViewById(R.id.rl_ad_im);
        closeButton=findViewById(R.id.im_delete);
        drawerLayout = findViewById(R.id.drawerlayout);
        alphaTabsIndicator=findViewById(R.id.alphaIndicator);
        // Tab 4 carries the message badge that fetchUserInfo toggles. Tab 3's dot is hidden only
        // when selectTab opens tab 3.
        messageTab= alphaTabsIndicator.getTabView(4);
        secondTab=alphaTabsIndicator.getTabView(3);
        messageTab.removeShow();
        secondTab.showPoint();
        // Matches the default selectedIndex of 1, so the highlighted tab and the shown fragment
        // agree on a first launch.
        alphaTabsIndicator.setTabCurrenItem(1);
        // While locked closed the user cannot swipe the drawer open; it opens only from code.
        // setDrawerListener unlocks it while open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // 设置遮罩的颜色
        drawerLayout.setScrimColor(0x00FFFFFF);
        JRightFragment jBrandRightFragment = new JRightFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The tag "jBrandRightFragment" is the one getJRightFragment looks up, so the two strings
        // must match.
        transaction.replace(R.id.right,jBrandRightFragment,"jBrandRightFragment").commit();

        splashFragment = new SplashFragment();
        FragmentManager splashManager = getSupportFragmentManager();
        FragmentTransaction splashTransaction = splashManager.beginTransaction();
        // The splash fragment fills its own container. Its fields videoPosition, adPic3Thumb,
        // adUrl and videoView are read later by showSplash, animateToTab, selectTab and onDestroy.
        splashTransaction.replace(R.id.splash,splashFragment,"splash").commit();
        setupTransition();

        // Restores the tab that was open when the activity state was saved; onSaveInstanceState
        // writes this key.
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("PREV_SELINDEX", selectedIndex);
        }
        // The flag defaults to true, so on a fresh install the tabs are built only when showSplash
        // calls initFragments.
        if (!SharedPreferencesUitl.getBoolean(getApplicationContext(),"isBaseAPP",true)) {
            initFragments();
        }
    }

    /**
     * Sets up the tabs and loads the start data. Fragments restored by the system are picked up by
     * tag before selectTab runs, so they are shown again instead of added twice. It is reached
     * from onCreate or showSplash.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        setupTabListener();

        // These lookups must run before selectTab, because selectTab creates and adds any fragment
        // whose field is still null.
        selectCarFragment = (SelectCarFragment)fragmentManager.findFragmentByTag(fragmentTags[0]);
        recommendFragment = (RecommendFragment1)fragmentManager.findFragmentByTag(fragmentTags[4]);

        communityFragment = (CommunityFragment)fragmentManager.findFragmentByTag(fragmentTags[1]);
        buyNewCarFragment = (BuyNewCarFragment)fragmentManager.findFragmentByTag(fragmentTags[2]);
        meFragment = (MeFragment1)fragmentManager.findFragmentByTag(fragmentTags[3]);
        selectTab(selectedIndex);
        SharedPreferencesUitl.putString2(getBaseContext(),"other_type","-1");
        // Joins province and city with no separator. With nothing stored the result is "北京" plus
        // "", which is "北京".
        city = SharedPreferencesUitl.getString(getBaseContext(),"provincename","北京")+ SharedPreferencesUitl.getString(getBaseContext(), "cityname", "");
        SharedPreferencesUitl.getInt(getApplicationContext(), "code",1);
        AppInfoUtil.getVersionCode(getApplicationContext());
        AppInfoUtil.getChannelId(AutomakerApplication.getContext());
        initData();
        CollectionActionUtils.sendCollectionAction(this,"add_user","");
    }
    /**
     * Asks the server whether a newer patch exists for the stored patch version. If one does, it
     * downloads the patch and hands it to Tinker. If not, it reapplies a patch file already on
     * disk. showSplash calls it from a background thread after a one-second delay.
     */
    private void checkTinkerUpdate(){
        versionParams.clear();
        // Before any patch is recorded, the app's own version name stands in as the current patch
        // version.
        tinkerVersion = SharedPreferencesUitl.getString(getApplicationContext(), "Tinker_version", AppInfoUtil.getVersionName(MainActivity.this));
        versionParams.put("version",tinkerVersion);
        HttpLoader.postRequest("https://apis.carapp.example/jike/public/version" ,versionParams, TinkerInfo.class,414,new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                final TinkerInfo tinkerInfo = (TinkerInfo) response;
                final String filePath = appDirectory + "patch_signed_7zip.apk";
                File file = new File(filePath);
                // Only update == 1 starts a download, and only after storage permission is
                // granted.
                if (tinkerInfo.getData().getUpdate()==1) {
                    XXPermissions permissions = XXPermissions.with(MainActivity.this);
                    permissions.permission(Permission.Group.STORAGE);
                    permissions.interceptor(new PermissionInterceptor());
                    permissions.request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                MyToast.show(MainActivity.this, "没有保存权限，无法保证正常运行");
                            }
                        }

                        @Override
                        public void onGranted(List<String> permissions, boolean always) {
                            // FileCallback saves the body as appDirectory +
                            // "patch_signed_7zip.apk", the same path that filePath names.
                            OkGo.get(tinkerInfo.getData().getWgtUrl())
                                    .execute(new FileCallback(appDirectory, "patch_signed_7zip.apk") {
                                        @Override
                                        public void onSuccess(final Response<File> response) {
                                            // Runs on the UI thread, where Tinker gets the patch
                                            // path.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // The new version is stored before the patch is
                                                        // applied. Later checks therefore send this version
                                                        // even if applying then throws, since the catch
                                                        // block ignores the error.
                                                        SharedPreferencesUitl.putString2(AutomakerApplication.getContext(),"Tinker_version", tinkerInfo.getData().getVersion());
                                                        TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), filePath);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void downloadProgress(Progress progress) {
                                            super.downloadProgress(progress);
                                        }

                                        @Override
                                        public void onError(Response<File> response) {

                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                        }
                    });
                }else if (file.exists()) {
                    TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), filePath);
                }
            }
        });
    }
    /**
     * Retention dialog shown when the back control on the one-tap login page is tapped. The
     * builder is created once and reused, but each call creates a new dialog and stores it in the
     * dialog field, which onDestroy dismisses.
     */
    private void showGiftDialog(Context context) {
        if (dialogBuilder == null) {
            dialogBuilder = new CustomDialog.Builder(context);
        }
        Drawable draw = getResources().getDrawable(R.drawable.background_ec3035);
        dialogBuilder.setBackground(draw);
        dialogBuilder.setMessage("您现在离开，200元新人礼无法存入账户");
        dialogBuilder.setPositiveButton("继续领取", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // "继续领取" only closes the dialog, so the user stays on the login page.
                dialog.dismiss();
                dialog = null;
                Map<String, String> map = new HashMap<>();
                map.put("city", city);
                map.put("model", AppInfoUtil.getDeviceModel(MainActivity.this));
                map.put("type", "gift_continue");
            }
        });
        dialogBuilder.setNegativeButton("放弃礼品", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("city", city);
                map.put("model", AppInfoUtil.getDeviceModel(MainActivity.this));
                map.put("type", "gift_abandon");
                // "放弃礼品" closes the dialog and also closes the one-tap login page.
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });
        dialog = dialogBuilder.create();
        dialog.show();
    }
    /**
     * Moves the splash view toward a target view on screen. For tabindex 1 it scales the splash
     * around the banner's area; for any other index it slides, shrinks and fades the splash toward
     * the target's screen position. In both cases it hides the splash view at the end.
     */
    private void animateToTab(final View iv, final View view, final int tabindex) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        final int  x1= location[0];
        final int  y1 = location[1];
        // Index 2 from showSplash comes here, with the floating ad image as the target.
        if (tabindex!=1){
            //属性动画X轴位移
            ValueAnimator tranALeft = ValueAnimator.ofFloat(0f, x1);
            tranALeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    iv.setX(value);
                }
            });
            tranALeft.setDuration(500);
            tranALeft.start();
            //属性动画Y轴位移
            ValueAnimator tranAtop = ValueAnimator.ofFloat(0f,y1);
            tranAtop.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    iv.setY(value);
                }
            });
            tranAtop.setDuration(500);
            tranAtop.start();
            // Only the X animator has an end listener. It hides the splash once the motion
            // finishes, and removeAllListeners stops the update listener from firing again.
            tranALeft.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animation.removeAllListeners();
                    iv.clearAnimation();
                    iv.setVisibility(View.GONE);
                    if (tabindex == 1) {
                        recommendFragment.playBannerVideo(splashFragment.videoPosition);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            //属性动画Y轴缩放
            float w_scale = y1/screenHeight;
            //属性动画X轴缩放
            float h_scale = x1/screenWidth;
            ScaleAnimation animation = new ScaleAnimation(1.0f,h_scale , 1.0f,w_scale, x1, y1);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            // The scale and fade share one set so both run for the same 500 ms. setFillAfter keeps
            // the shrunken, transparent state until the end listener hides the view.
            AnimationSet tozeroAnimationSet = new AnimationSet(true);
            tozeroAnimationSet.setDuration(500);
            tozeroAnimationSet.setFillAfter(true);
            tozeroAnimationSet.addAnimation(animation);
            tozeroAnimationSet.addAnimation(alphaAnimation);
            iv.startAnimation(tozeroAnimationSet);
        }else {
            // Banner branch: the splash shrinks to about 90% of the banner's size, so it lands
            // just inside the banner.
            Resources res = this.getResources();
            res.getDimensionPixelSize(
                    res.getIdentifier("navigation_bar_height_landscape", "dimen", "android"));
            ViewGroup.MarginLayoutParams lp;
            float w =  view.getWidth();
            float h = view.getHeight();
            float w2 = iv.getWidth();
            float h2 = iv.getHeight();
            // Ratio of the banner size to the splash size. For example, a 360 px wide banner over
            // a 1080 px wide splash gives 0.333, and after the 0.9 factor the splash ends at 0.3
            // of its width.
            float w_scale = w/w2;
            float h_scale = h/h2;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                lp = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                lp = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            int margin_bottom = lp.bottomMargin;
            int margin_left = lp.leftMargin;
            int margin_top= lp.topMargin;
            // The pivot is the banner's centre offset by its left and top margins. With a left
            // margin of 0 and w = 360, pivotX is 180, which is 180 / 1080 ≈ 0.167 of the splash's
            // width.
            float pivotX =  ((float)margin_left+w/2);
            float pivotY =  ((float)margin_top+h/2);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, w_scale * 0.9f, 1.0f,   h_scale * 0.9f,Animation.RELATIVE_TO_SELF, pivotX/w2, Animation.RELATIVE_TO_SELF, pivotY/(h2-y1));
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setRepeatCount(0);
            scaleAnimation.setDuration(500);
            iv.startAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animation.cancel();
                    iv.clearAnimation();
                    iv.setVisibility(View.GONE);
                    if (tabindex == 1) {
                        recommendFragment.playBannerVideo(splashFragment.videoPosition);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
    /**
     * Fetches the "indexlayer" ad for this device. If at least one ad comes back, the first one is
     * shown in a bottom dialog that cannot be dismissed. With no ads, the stored "ad_pic" is
     * cleared. initData calls this only for logged-out users.
     */
    private void loadAd(){
        requestParams.clear();
        requestParams.put("act","get-ad");
        requestParams.put("pos","indexlayer");
        requestParams.put("device_id",deviceId);
        HttpLoader.getRequest("https://apix.carapp.example/youhui/c4/data-v1/execute", requestParams, AdPager.class,370,new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                AdPager adPager = (AdPager) response;
                adPagers = adPager.getData();
                // The null check runs first, so an empty or missing list never reaches size() or
                // get(0).
                if (adPager.getData()!=null&&adPagers.size()>0) {
                    // The view binder runs when the dialog inflates its layout, so adPagers is
                    // read then, not when the listener is set.
                    final BottomDialog1 bottomDialog = BottomDialog1.create(getSupportFragmentManager());
                    bottomDialog.setLayoutRes(R.layout.ad_dialog_layout);
                    bottomDialog.setViewListener(new BottomDialog1.ViewListener() {
                                @Override
                                public void bindView(View v) {
                                    ImageView iv_ad = (ImageView) v.findViewById(R.id.iv_ad);
                                    ImageView close = (ImageView) v.findViewById(R.id.close);
                                    Glide.with(MainActivity.this)
                                            .load(adPagers.get(0).getPic())
                                            .skipMemoryCache(true)
                                            .into(iv_ad);
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            bottomDialog.dismiss();
                                            Map<String,String> map = new HashMap<>();
                                            map.put("city",city);
                                            map.put("model", AppInfoUtil.getDeviceModel(MainActivity.this));
                                            map.put("type","android_index_layer");
                                        }
                                    });
                                    iv_ad.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Stores the ad picture and the ad's text form before
                                            // login, so later screens can use them. A cmd 1 event
                                            // from the one-tap page clears "ad" again.
                                            SharedPreferencesUitl.putString2(getApplicationContext(), "ad_pic", adPagers.get(0).getPic2());
                                            SharedPreferencesUitl.putString2(getApplicationContext(), "ad", adPagers.get(0).toString());
                                            bottomDialog.dismiss();
                                            Map<String,String> map = new HashMap<>();
                                            map.put("city",city);
                                            map.put("model", AppInfoUtil.getDeviceModel(MainActivity.this));
                                            map.put("type","android_index_layer");
                                            // WeChat login comes first when WeChat is installed;
                                            // otherwise one-tap phone login runs, or the
                                            // LoginActivity screen if one-tap is unavailable.
                                            if (AppInfoUtil.isWeChatInstalled(MainActivity.this)) {
                                                loginWithWeixin();
                                            } else {
                                                loginAuth(false);
                                            }
                                        }
                                    });
                                }
                            });
                    // The dim level, the outside-tap setting and setCancelable together mean only
                    // the close icon or the image can dismiss this dialog.
                    bottomDialog.setDimAmount(0.4f);
                    bottomDialog.setOutCancel(false);
                    bottomDialog.show();
                    bottomDialog.setCancelable(false);
                }else {
                    SharedPreferencesUitl.putString2(getApplicationContext(), "ad_pic", "");
                }
            }
        });
    }
    /**
     * Refreshes the logged-in user's state. Code 202 triggers a re-login and rereads the session
     * id. Any other code updates the message dots: on the "me" page when a followed item has news,
     * and on the message tab when either flag is set.
     */
    private void fetchUserInfo(){
        requestParams.clear();
        requestParams.put("act","get-user-info");
        HttpLoader.getRequestWithFlag("https://apix.carapp.example/youhui/c4/data-v1/execute", requestParams,User.class,349, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
            }
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                User user = (User) response;
                if (user.getCode()==202) {
                    new ReLogin().relogin(getApplicationContext());
                    sessionId = SharedPreferencesUitl.getString(getApplicationContext(),"session_id", "");
                }else {
                    if (user.getData().isFouceMessage()) {
                        // meFragment is null until tab 4 has been opened, so the dot is set only
                        // when that page exists.
                        if (meFragment != null) {
                            meFragment.getView().findViewById(R.id.iv_dot).setVisibility(View.VISIBLE);
                        }
                    }
                    // The message tab shows its point if either flag is true. For example,
                    // isNewMessage false with isFouceMessage true still shows the point.
                    if(user.getData().isNewMessage()|user.getData().isFouceMessage()) {
                        messageTab.showPoint();
                    }else {
                        messageTab.removeShow();
                    }
                }
            }
        },true);
    }
    /**
     * Loads the session id, push registration id and device id, then branches. An empty session id
     * means a logged-out user: login is preloaded and the ad is fetched. A non-empty one refreshes
     * the user and registers the push alias. The message receiver is registered in both cases.
     */
    private void initData(){
        sessionId = SharedPreferencesUitl.getString(getApplicationContext(),"session_id", "");
        String reg_id = JPushInterface.getRegistrationID(getApplicationContext());
        deviceId = AppInfoUtil.getDeviceId(this);
        // sessionId comes from preferences with "" as the default, so a missing entry counts as
        // logged out rather than causing a null check.
        if (!sessionId.equals("")) {
            fetchUserInfo();
            // fetchUserInfo has just filled requestParams; clearing it here starts the push-alias
            // request with a fresh parameter set.
            requestParams.clear();
            requestParams.put("act","pushalias");
            requestParams.put("type","set");
            requestParams.put("reg_id",reg_id);
            HttpLoader.postRequest(apiUrl,requestParams, PushMessageBean.class,348, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseError(int requestCode, VolleyError error) {
                }

                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                }
            });
        }
        registerMessageReceiver();
        // Clears the ad data kept by a previous session before any new ad can be stored.
        SharedPreferencesUitl.putString2(getApplicationContext(), "ad_pic", "");
        SharedPreferencesUitl.putString2(getApplicationContext(), "ad", "");
        if (sessionId.equals("")){
            //预登录
            JVerificationInterface.preLogin(this, 3000, new PreLoginListener() {
                @Override
                public void onResult(int code, String content) {
                }
            });
            loadAd();
        }
    }

    /**
     * Every tab position from 0 to 4 goes straight to selectTab with the same index; any other
     * position is ignored.
     */
    private void setupTabListener() {
        alphaTabsIndicator.setOnTabChangedListner(new OnTabChangedListner() {
                    @Override
                    public void onTabSelected(int position) {
                        switch (position){
                            case 0:
                                selectTab(0);
                                break;
                            case 1:
                                selectTab(1);
                                break;
                            case 2:
                                selectTab(2);
                                break;
                            case 3:
                                selectTab(3);
                                break;
                            case 4:
                                selectTab(4);
                                break;
                        }
                    }
                });
            // The push SDK is started here, as part of tab setup in initFragments, before initData
            // asks it for the registration id.
            JPushInterface.init(getApplicationContext());
    }
    /**
     * Gets the WeChat profile through the share SDK and sends it to the oauth endpoint. A first
     * login goes on to phone binding through loginAuth(true). A returning user's tokens are stored
     * and login events are posted. The loading dialog opened in onStart is closed on every
     * outcome.
     */
    private void loginWithWeixin(){
        UMShareAPI.get(this).getPlatformInfo(MainActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                // No dialog is created once the activity is finishing, since it could not be
                // shown.
                if(!isFinishing()) {
                    loadingDialog = null;
                    loadingDialog = LoadingDialogUtils.createLoadingDialog(MainActivity.this, "加载中...");
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
                loginType = platform.toString();
                // For WeChat the SDK's "uid" value is sent as the union id and "openid" as the
                // open id. For other platforms "uid" becomes the open id and the union id is
                // empty.
                if (platform.toString().equals("WEIXIN")){
                    unionId = info.get("uid").toString();
                    openId = info.get("openid").toString();
                }else {
                    openId = info.get("uid").toString();
                    unionId = "";
                }
                nickname = info.get("name").toString();
                sex = info.get("gender").toString();
                avatarUrl = info.get("iconurl").toString();
                oauthParams.clear();
                oauthParams.put("act","oauth");
                oauthParams.put("device_id",deviceId);
                oauthParams.put("type",loginType);
                oauthParams.put("openid",openId);
                oauthParams.put("nickname",nickname);
                oauthParams.put("sex",sex);
                oauthParams.put("avatarurl",avatarUrl);
                oauthParams.put("unionid",unionId);
                HttpLoader.postRequest(apiUrl,oauthParams , Register.class,275,new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        MyToast.show(AutomakerApplication.getContext(), "授权失败");
                    }

                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        register = (Register) response;
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        // Only code 200 is treated as success; any other code shows the server's
                        // message.
                        if (register.getCode() == 200){
                            if (register.getData().isfirstlogin()) {
                                loginAuth(true);
                            }else {
                                SharedPreferencesUitl.putString2(MainActivity.this,"token",register.getData().getToken());
                                SharedPreferencesUitl.putString2(MainActivity.this,"session_id",register.getData().getSession_id());
                                SharedPreferencesUitl.putString2(MainActivity.this,"cheshi_token",register.getData().getCheshi_token());
                                SharedPreferencesUitl.putString2(MainActivity.this,"user_name",register.getData().getUsername());
                                MyToast.show(AutomakerApplication.getContext(), "对不起，您不是新用户！登录成功");
                                // These two events let other screens refresh once the stored
                                // session changes.
                                EventBus.getDefault().post(new LoginEvent("更新"));
                                EventBus.getDefault().post(new HomeRefreshEvent(4, -1, false, ""));
                            }
                        }else {
                            MyToast.show(AutomakerApplication.getContext(), register.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                LoadingDialogUtils.closeDialog(loadingDialog);
                MyToast.show(AutomakerApplication.getContext(), "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                LoadingDialogUtils.closeDialog(loadingDialog);
            }

        });
    }
    /**
     * Opens the one-tap phone login page when it is available. Otherwise it falls back: bol true
     * opens CompletionDataActivity with the WeChat profile, bol false opens LoginActivity. bol is
     * true only for a first WeChat login.
     */
    private void loginAuth(boolean bol){
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            if (bol) {
                Intent intent = new Intent(MainActivity.this, CompletionDataActivity.class);
                intent.putExtra("type",loginType);
                intent.putExtra("nickname",nickname);
                intent.putExtra("avatarurl",avatarUrl);
                intent.putExtra("sex",sex);
                intent.putExtra("openid",openId);
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }else {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        }else {
            // The custom UI is set before each loginAuth call, so the page uses the layout from
            // buildAuthUiConfig.
            JVerificationInterface.setCustomUIWithConfig(buildAuthUiConfig());
            JVerificationInterface.loginAuth(this, true, new VerifyListener() {
                @Override
                public void onResult(final int code, final String content, final String operator) {
                        // Only result code 6000 goes on to loginWithToken; for other codes the
                        // result is only logged.
                        if (code == 6000) {
                            loginWithToken(content);
                        }
                        // 成功时 content 为登录 token，不写入日志
                        LogUtils.log("[" + code + "]message=" + (code == 6000 ? "***" : content) + ", operator=" + operator);
                }
            }, new AuthPageEventListener() {
                @Override
                public void onEvent(final int cmd, final String msg) {
                    LogUtils.log("[onEvent]. [" + cmd + "]message=" + msg);
                    // cmd 8 opens the "领取中..." loading dialog on the UI thread. loginWithToken or
                    // claimNewUserGift closes it later.
                    if (cmd == 8) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog = null;
                                loadingDialog = LoadingDialogUtils.createLoadingDialog(MainActivity.this, "领取中...");
                                Map<String,String> map = new HashMap<>();
                                map.put("city",city);
                                map.put("model",AppInfoUtil.getDeviceModel(MainActivity.this));
                                map.put("type","new_deposit");
                            }
                        });
                    }else if (cmd==1){
                        SharedPreferencesUitl.putString2(getApplicationContext(), "ad", "");
                    }
                }
            });
        }
    }
    /**
     * Builds the one-tap login page: a custom back button at the left of the nav bar with a 16 dp
     * margin, a centred two-line message 148 dp from the top, and the builder's styling. Tapping
     * the custom back button opens the retention dialog instead of leaving the page.
     */
    private JVerifyUIConfig buildAuthUiConfig() {
        final JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        ImageView returnBtn = new ImageView(this);
        // 设置返回按钮 , 图片 使用 drawable 文件夹中的图片
        returnBtn.setImageResource(R.drawable.jg_return);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        returnBtn.setLayoutParams(relativeParams);
        relativeParams.setMargins(UIUtils.dp2px(16),0,0,0);
        returnBtn.setLayoutParams(relativeParams);

        TextView textView = new TextView(this);
        textView.setTextSize(21);
        textView.setTextColor(getResources().getColor(R.color.color_050B25));
        textView.setText("恭喜您\n200元加油券领取成功");
        textView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams sloganTvavigateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sloganTvavigateParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        sloganTvavigateParams.setMargins(0,UIUtils.dp2px(148),0,0);
        textView.setLayoutParams(sloganTvavigateParams);

        // The string paths refer to image resources the verify SDK loads by name, and the Y
        // offsets place the logo, number, button and privacy text on the page.
        builder
                .setAuthBGImgPath("main_bg") // 设置背景图片
                .setStatusBarColorWithNav(true)
                .setNavColor(getResources().getColor(R.color.color_f9f9fc)) // 设置导航栏颜色
                .setNavText("新人礼领取") // 设置导航栏标题
                .setNavTextColor(getResources().getColor(R.color.color_050B25)) // 设置导航栏标题颜色
                .setNavTextSize(18) // 设置导航栏标题文字大小
                .setNavReturnImgPath("renturn") // 设置返回按钮图标
                .setNavReturnBtnHidden(true)
                .setNavReturnBtnOffsetX(16)
                .setLogoWidth(70)  // 设置 logo 宽度
                .setLogoHeight(70) // 设置 logo 高度
                .setLogoHidden(false) // 设置 logo 是否隐藏
                .setNumberColor(getResources().getColor(R.color.color_050B25)) // 设置手机号码字体颜色
                .setNumberSize(18)
                .setLogBtnText("存入我的账户") // 设置登录按钮文字
                .setLogBtnWidth(240)
                .setLogBtnHeight(44)
                .setLogBtnTextSize(16)
                .setLogBtnTextColor(getResources().getColor(R.color.white)) // 设置登录按钮文字颜色
                .setLogBtnImgPath("umcsdk_login_btn_bg") // 设置登录按钮图片
                .setAppPrivacyColor(0xff666666, 0xff0085D0)
                .setPrivacyTextSize(12)
                .setPrivacyWithBookTitleMark(true)
                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckedImgPath("umcsdk_check_image")
                .setSloganHidden(true)
                .setLogoOffsetY(50)
                .setLogoImgPath("succeed")
                .setNumFieldOffsetY(284)
                .setLogBtnOffsetY(329)
                .setPrivacyState(true)
                .setNavTransparent(false)
                .setPrivacyOffsetY(35)
                .addCustomView(textView, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                    }
                })
                .addNavControlView(returnBtn, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(final Context context, View view) {
                        Map<String,String> map = new HashMap<>();
                        map.put("city",city);
                        map.put("model",AppInfoUtil.getDeviceModel(MainActivity.this));
                        map.put("type","new_close");
                        showGiftDialog(context);
                    }
                });

        return builder.build();
    }
    /**
     * Sets the fade transition used when this window enters.
     */
    private void setupTransition() {
        enterTransition = TransitionInflater.from(this).inflateTransition(R.transition.activity_fade);
            getWindow().setEnterTransition(enterTransition);
    }

    /**
     * Locks the drawer closed again when it closes and unlocks it while it is open. It reads the
     * static drawerLayout, so it must be called only while this activity is alive.
     */
    public static void setDrawerListener(){
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }
    /**
     * Exchanges the one-tap login token for a session, together with any stored WeChat profile. On
     * code 200 it stores the tokens, posts the login events and goes on to claimNewUserGift, which
     * keeps the loading dialog open until the claim finishes.
     */
    public void loginWithToken(String token){
        requestParams.clear();
        requestParams.put("act","oauth");
        requestParams.put("device_id",deviceId);
        requestParams.put("type",loginType);
        requestParams.put("openid",openId);
        requestParams.put("nickname",nickname);
        requestParams.put("sex",sex);
        requestParams.put("avatarurl",avatarUrl);
        requestParams.put("token",token);
        HttpLoader.postRequest(apiUrl,requestParams, Register.class,276,new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                LoadingDialogUtils.closeDialog(loadingDialog);
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                Register register = (Register) response;
                // Only on success does the chain go on; on failure the server's message is shown.
                if (register.getCode() == 200) {
                    SharedPreferencesUitl.putString2(MainActivity.this, "token", register.getData().getToken());
                    SharedPreferencesUitl.putString2(MainActivity.this, "session_id", register.getData().getSession_id());
                    SharedPreferencesUitl.putString2(MainActivity.this, "cheshi_token", register.getData().getCheshi_token());
                    SharedPreferencesUitl.putString2(MainActivity.this, "user_name", register.getData().getUsername());
                    EventBus.getDefault().post(new LoginEvent("更新"));
                    EventBus.getDefault().post(new HomeRefreshEvent(4, -1, false, ""));
                    claimNewUserGift();
                } else {
                    MyToast.show(MainActivity.this, register.getMessage());
                }
            }
        });
    }
    /**
     * Posts to the address held in the first ad's "cate" field, so adPagers must hold at least one
     * entry, which loadAd provides. It closes the loading dialog and shows the result. In both
     * cases it then opens the ad's page with "ad" set to true.
     */
    public void claimNewUserGift() {
        HttpLoader.postRequest(adPagers.get(0).getCate(),null, NewStatus.class,372,new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                LoadingDialogUtils.closeDialog(loadingDialog);
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                NewStatus newStatus = (NewStatus) response;
                LoadingDialogUtils.closeDialog(loadingDialog);
                if (newStatus.getCode() == 200) {
                    MyToast.show(MainActivity.this, "恭喜您存入成功");
                } else {
                    MyToast.show(MainActivity.this, newStatus.getMessage());
                }
                // The ad page opens whether or not the claim succeeded.
                Intent intent = new Intent(MainActivity.this, CommunityDetailsActivity.class);
                intent.putExtra("url", adPagers.get(0).getUrl());
                intent.putExtra("ad",true);
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    /**
     * Hook for components that need raw touch events from this activity.
     */
    public interface MyTouchListener {
        public boolean onTouchEvent(MotionEvent event);
    }
    private ArrayList<MyTouchListener> touchListeners = new ArrayList<MyTouchListener>();

    /**
     * Every registered listener sees each event before normal dispatch. Their return values are
     * ignored, so they cannot consume the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 遍历TouchListener，将事件分发出去
        for (MyTouchListener listener : touchListeners) {
            listener.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
    public ReducePriceFragment getReducePriceFragment(){
        return reducePriceFragment;
    }
    /**
     * Looks the drawer fragment up by the tag set in onCreate, so it returns null if that fragment
     * is not currently attached.
     */
    public JRightFragment getJRightFragment(){
        JRightFragment jBrandRightFragment = (JRightFragment) getSupportFragmentManager().findFragmentByTag("jBrandRightFragment");
        return jBrandRightFragment;
    }
    public void registerMessageReceiver() {
        // initFragments runs again when the splash of a later launch ends: the receiver is replaced, not doubled.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.brarotro.AutoAllDiscounts.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,filter);
    }

    /**
     * Listeners stay until removed, so a caller should remove its listener when it goes away.
     */
    public void addTouchListener(MyTouchListener listener) {
        touchListeners.add(listener);
    }

    public void removeTouchListener(MyTouchListener listener) {
        touchListeners.remove(listener);
    }

    /**
     * The share SDK needs this result to finish the WeChat authorization that loginWithWeixin
     * starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Releases everything this activity set up or shared: the static drawer reference, the dialog,
     * SDK and player singletons, the receiver, the PushToast references, version-check jobs, the
     * EventBus registration and video views.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Clearing the static field stops it holding this destroyed activity's view tree.
        drawerLayout = null;
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        UMShareAPI.get(this).release();
        CarMarkAttentionUtil.dismissDialog();
        ListPlayer.getInstance().release();
        HomeListPlayer.getInstance().release();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        // PushToast is a singleton; clearing its context and toast references stops it holding
        // this activity.
        PushToast.getInstance().currentContext = null;
        PushToast.getInstance().context = null;
        PushToast.getInstance().toast = null;
        AllenVersionChecker.getInstance().cancelAllMission(this);
        EventBus.getDefault().unregister(this);
        // recommendFragment exists only after tab 0 has been opened; the splash video view is
        // checked separately because it may not exist.
        if (recommendFragment != null) {
            recommendFragment.videoView.release();
        }
        if (splashFragment != null && splashFragment.videoView != null) {
            splashFragment.videoView.release();
        }
    }
    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Replacing the stored intent makes later getIntent calls return the newest launch intent and
     * its extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getIntent().putExtras(intent);
    }
        /**
         * Handles the app's own message broadcasts. It shows a local notification for messages
         * that are not global, and refreshes the badges for a logged-in user.
         */
        public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.brarotro.AutoAllDiscounts.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                int notifactionId = intent.getIntExtra("notifactionId", 0);
                String messge = intent.getStringExtra("extras");
                // The message's extras are JSON carried in the "extras" string, parsed into a
                // MessageBean.
                MessageBean messageBean = GsonUtil.fromJson2(messge, MessageBean.class);
                // An is_global value of "0" leads to a PushToast notification that uses the
                // notification id sent with the broadcast.
                if (messageBean.getIs_global().equals("0")) {
                    PushToast.getInstance().init(getApplicationContext());
                    PushToast.getInstance().showNotification(MainActivity.this, messageBean, notifactionId);
                }
                // Only a logged-in user has badges to refresh, so an empty session id skips the
                // request.
                if (!sessionId.equals("")) fetchUserInfo();
                LogUtils.log(messge);
            }
        }
    }

    /**
     * Ends the splash. It builds the tabs, starts the delayed patch check and hides the splash in
     * one of three ways. Index 0 hides it at once. Index 1 shrinks it into the recommend banner,
     * or hides it at once if that fragment does not exist. Index 2 shows the floating ad and
     * animates the splash toward it.
     */
    public void showSplash(int index){
        initFragments();
        // The one-second sleep runs off the UI thread, so the splash ending is not delayed.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(1000);
                    checkTinkerUpdate();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // selectCarFragment exists only if tab 1 was restored or selected in initFragments.
        if (selectCarFragment != null) {
            selectCarFragment.loadPopupAd();
        }
        // Index 1 with no recommend fragment would have no banner to target, so it is treated like
        // index 0.
        if (index ==0 || (index ==1 && recommendFragment ==null)) {
            splashView.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
        }else if (index ==1){
            adLayout.setVisibility(View.GONE);
            animateToTab(splashView,recommendFragment.mBanner,index);
        }else if (index ==2){
            // The floating ad image is loaded from the splash fragment's thumbnail before the
            // splash animates toward it.
            adLayout.setVisibility(View.VISIBLE);
            Glide.with(AutomakerApplication.getContext())
                    .load(splashFragment.adPic3Thumb)
                    .dontAnimate()
                    .into(adImage);
            animateToTab(splashView,adImage,index);
            // Closing the floating ad also clears adVisible, so selectTab does not show it again.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adLayout.setVisibility(View.GONE);
                    adVisible = false;
                }
            });
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this,StaticPageActivity.class);
                    intent.putExtra("url",splashFragment.adUrl);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
        }
    }
    /**
     * Shows one tab's fragment and hides the rest in a single transaction. Each fragment is
     * created and added under its tag on first use. The method also sets the floating ad, the
     * status bar mode and tab 3's dot for the chosen tab. Index 0 is recommend, 1 select-car, 2
     * community, 3 buy-new-car and 4 me.
     */
    public void selectTab(int num){
        selectedIndex = num;
        // fragment管理器
        fragmentTransaction = fragmentManager.beginTransaction();
        //隐藏所有fragment
        hideFragments(fragmentTransaction);
        // The floating ad is shown only on tab 0 while its thumbnail is non-empty and the user has
        // not closed it. For example, with a thumbnail set and adVisible true, tab 0 shows it and
        // tab 2 hides it. This check uses the recommendFragment field before this call changes it,
        // so the first selection of tab 0 skips it.
        if (recommendFragment !=null){
            if (num == 0 &&!splashFragment.adPic3Thumb.equals("")&&adVisible){
                adLayout.setVisibility(View.VISIBLE);
            }else {
                adLayout.setVisibility(View.GONE);
            }
        }
        switch (num){
            case 0:
                if (recommendFragment ==null) {
                    recommendFragment = new RecommendFragment1();
                    fragmentTransaction.add(R.id.content, recommendFragment, fragmentTags[4]);
                } else {
                    fragmentTransaction.show(recommendFragment);
                }
                Utils.setStatusBarLightMode(true,this);
                secondTab.showPoint();
                break;
            case 1:
                if (selectCarFragment ==null) {
                    selectCarFragment = new SelectCarFragment();
                    fragmentTransaction.add(R.id.content, selectCarFragment, fragmentTags[0]);
                } else {
                    fragmentTransaction.show(selectCarFragment);
                }
                    Utils.setStatusBarLightMode(false,this);
                secondTab.showPoint();
                break;
            case 2:
                if (communityFragment ==null) {
                    communityFragment = new CommunityFragment();
                    fragmentTransaction.add(R.id.content, communityFragment, fragmentTags[1]);
                } else {
                    fragmentTransaction.show(communityFragment);
                }
                Utils.setStatusBarLightMode(true,this);
                secondTab.showPoint();
                break;
            case 3:
                if (buyNewCarFragment ==null){
                    Bundle bundle = new Bundle();
                    bundle.putString("url","https://a.carapp.example/leads_app/index/");
                    buyNewCarFragment = BuyNewCarFragment.newInstance(bundle);
                    fragmentTransaction.add(R.id.content,buyNewCarFragment,fragmentTags[2]);
                }else {
                    fragmentTransaction.show(buyNewCarFragment);
                }
                Utils.setStatusBarLightMode(true,this);
                // Tab 3 is the only one that hides its own dot; every other tab shows it again.
                secondTab.removeShow();
                break;
            case 4:
                if (meFragment ==null){
                    meFragment = new MeFragment1();
                    fragmentTransaction.add(R.id.content,meFragment,fragmentTags[3]);
                }else {
                    fragmentTransaction.show(meFragment);
                }
                Utils.setStatusBarLightMode(false,this);
                secondTab.showPoint();
                break;
        }
        // commitAllowingStateLoss lets a selection made after the state was saved go through
        // without an exception, at the cost of that change possibly not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Handles back: it closes the right drawer if it is open, and otherwise exits only on a second
     * press within two seconds. Keys other than back go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            // Closing the drawer uses up the press, so the exit timer does not start.
            if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                drawerLayout.closeDrawers();
                return true;
            }
            //获取当前按键时间
            long mNowTime = System.currentTimeMillis();
            // If the last press was at 0 ms and this one is at 10000 ms, the 10000 ms gap is over
            // 2000, so the hint shows and the time is stored. A next press at 11500 ms is 1500 ms
            // later, so the app exits.
            if ((mNowTime - lastBackPressTime) > 2000){//比较两次按键时间差
                UIUtils.showToast(UIUtils.getString2(R.string.exit_hint));
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                // The static reference is cleared before finishing, and then the application is
                // shut down as well.
                drawerLayout = null;
                finish();
                AutomakerApplication.destroyApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /*     隐藏所有fragment  */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Hides every tab fragment that exists, so selectTab can then show only the chosen one.
        if (recommendFragment != null){
            fragmentTransaction.hide(recommendFragment);
        }
        if (buyNewCarFragment != null){
            fragmentTransaction.hide(buyNewCarFragment);
        }
        if (meFragment != null){
            fragmentTransaction.hide(meFragment);
        }
        if (shoppingCartFragment != null){
            fragmentTransaction.hide(shoppingCartFragment);
        }
        if (selectCarFragment != null){
            fragmentTransaction.hide(selectCarFragment);
        }
        if (communityFragment != null){
            fragmentTransaction.hide(communityFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the open tab so onCreate can restore it after recreation.
        outState.putInt("PREV_SELINDEX", selectedIndex);
        super.onSaveInstanceState(outState);
    }
    /**
     * EventBus calls this on the main thread when a CloseMainEvent is posted, and the activity
     * finishes.
     */
    public void onEventMainThread(CloseMainEvent event) {
        finish();
    }
}
