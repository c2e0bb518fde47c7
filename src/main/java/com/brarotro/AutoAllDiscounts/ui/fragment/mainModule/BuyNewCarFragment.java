/*
 * Hosts a web page in a WebView inside a fragment and makes it act like part of the app. Cookies
 * carrying the stored login token are written before each load, and link taps are caught and
 * turned into launches of native activities instead of in-page navigation. A JavaScript bridge
 * lets the page read user details and ask for native screens, sharing or VR links. File inputs in
 * the page are answered through a chooser dialog that opens the gallery or camera, with the
 * pending upload callback held in a field until onActivityResult delivers the result. Fullscreen
 * video is moved into a holder on the window's decor view, downloads go to the system
 * DownloadManager, and onDestroy tears down the WebView, the receiver and the event subscription.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.mainModule;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RankInfoBean;
import com.brarotro.AutoAllDiscounts.bean.UserInfo;
import com.brarotro.AutoAllDiscounts.bean.VRInfo;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.CarModelSpecifisActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.HisPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.RankInfoActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.FinishEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CustomDialog;
import com.brarotro.AutoAllDiscounts.ui.view.ExtendedWebView;
import com.brarotro.AutoAllDiscounts.ui.view.ScrollSwipeRefreshLayout;
import com.brarotro.AutoAllDiscounts.utils.GsonUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.LoginAuthUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;
import com.brarotro.AutoAllDiscounts.utils.framework.Base64Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BuyNewCarFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Starting address, set only from the "url" argument in createView and setUserVisibleHint.
     * Pull-to-refresh and cookie syncing use it rather than the page currently shown, because link
     * taps handled in shouldOverrideUrlLoading load in place only for the editor path.
     */
    public String url = "";
    /**
     * Request codes for onActivityResult: gallery picks of images or video share 202, video
     * recording uses 203 and photo capture uses 204. Request code 1 is used separately for the
     * message page launched during link routing.
     */
    private int fileChooserRequestCode = 202;
    private int videoRequestCode = 203;
    private int photoRequestCode = 204;
    /**
     * Width fills the parent and height wraps content; the same params are used for the video view
     * inside the fullscreen holder and for the holder on the decor view.
     */
    protected static final FrameLayout.LayoutParams fullSizeLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private CustomDialog dialog;
    /**
     * Read from preferences on every syncCookies call and written unchanged into a cookie.
     */
    private String cheshiToken = "";
    private ViewGroup fragmentView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private ExtendedWebView webView;
    /**
     * 标记是否发生了页面跳转，为true时进度变化不触发截图动画
     */
    private boolean urlOverridden = true;
    private String photoPath;// 拍照保存路径
    private FrameLayout rootLayout;
    private TextView titleView;
    /**
     * Holds the stored token. syncCookies overwrites it with a trimmed middle portion, while
     * setUserVisibleHint and onActivityResult store the raw preference value, so its form depends
     * on which of them ran last.
     */
    private String token;
    private ProgressBar progressBar;
    private ShareUtil shareUtil;
    /**
     * Created with the fragment, so it posts to the looper of the thread that built the fragment.
     * onDestroy removes all its pending messages, including the delayed hide of the loading
     * overlay.
     */
    private Handler handler = new Handler();
    private String userName;
    /**
     * Registered once in createView and unregistered in onDestroy.
     */
    private DownloadCompleteReceiver downloadReceiver;

    /**
     * Stays true until the first onPageFinished. While it is true, setUserVisibleHint loads the
     * page each time the fragment becomes visible.
     */
    private boolean firstLoad = true;
    private FrameLayout loadingView;
    private ImageView snapshotView;  // 这个View用来在页面跳转的过程中动画截取原始界面的截屏
    private boolean backAnimation = false;  // 如果该值为true，那么会使用返回动画

    /**
     * Only one of these two callbacks is expected to be pending. The array form comes from
     * onShowFileChooser and the single form from the legacy openFileChooser overloads. Each is
     * nulled right after it is answered, so a later result cannot be delivered twice.
     */
    private ValueCallback<Uri> uploadMessage;                  // 表单的数据信息
    private ValueCallback<Uri[]> uploadMessageArray;           // 表单的数据信息

    private FrameLayout fullscreenHolder;// 视频全屏播放的容器
    private View customView;
    private int fileChooserType = 1;    // 文件选择类型（图片或视频） 0代表视频，1代表图片
    /**
     * Shared by link routing and the JavaScript bridge; each path overwrites it before starting an
     * activity.
     */
    private Intent pendingIntent;    // 跳转意图
    private String userMobile;
    private ScrollSwipeRefreshLayout refreshLayout;
    /**
     * Only the camera permission is requested, although the request message mentions both photos
     * and video.
     */
    private static final String[] AUDIO_VIDEO_PERM = {Manifest.permission.CAMERA};
    /**
     * Passed both to requestPermissions and to the AfterPermissionGranted annotation, so
     * EasyPermissions calls showDialog again once the camera permission is granted.
     */
    private static final int RC_CHOOSE_AUDIO_VIDEO = 123;
    private View statusBarView;

    /**
     * 同步一下cookie
     */
    private void syncCookies(String url) {
        token = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "token", "");
        if (token.isEmpty()) {
            token = "";
        } else {
            // Strips 32 characters from each end of the stored token. For example, a 70-character
            // value leaves its middle 6 characters, which are then Base64-encoded into the uid
            // cookie.
            token = token.substring(32, token.length() - 32);
        }

        // 汽车点评
        cheshiToken = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "cheshi_token", "");
        try {
            // Before Lollipop, CookieSyncManager must be created before cookies are written and
            // synced afterwards. From Lollipop on, flush persists the cookies instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(AutomakerApplication.getContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            String cookieString1 = "cheshi_token=" + cheshiToken;    // 汽车点评 token
            String cookieString2 = "cheshi_uid=" + Base64Utils.encode(("" + token).getBytes());
            // Both cookies are set against the URL about to be loaded, so they apply to that URL's
            // domain.
            cookieManager.setCookie(url, cookieString1);
            cookieManager.setCookie(url, cookieString2);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            // Any failure is only printed; the page still loads, without the cookies.
            e.printStackTrace();
        }
    }

    /**
     * 返回一个BuyNewCarFragment实例对象
     */
    public static BuyNewCarFragment newInstance(Bundle bundle) {
        // The bundle must carry a "url" string, which createView and setUserVisibleHint read from
        // the arguments.
        BuyNewCarFragment fragment = new BuyNewCarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Inserts the status bar spacer first, then wires pull-to-refresh.
        addStatusBarView();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the starting address held in url, not whatever page the WebView
                // currently shows.
                syncCookies(url);
                webView.loadUrl(url);
            }
        });
    }

    @Override
    public View createView() {
        // The inflated view is kept across calls. If it is still attached to a previous parent it
        // is detached first, because adding a view that already has a parent throws.
        if (fragmentView == null) {
            fragmentView = (ViewGroup) View.inflate(context, R.layout.buy_new_cars_fragment, null);
        }
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {
            parent.removeView(fragmentView);
        }
        webView = (ExtendedWebView) fragmentView.findViewById(R.id.news_detail_wv);
        rootLayout = (FrameLayout) fragmentView.findViewById(R.id.fl_root);
        titleView = (TextView) fragmentView.findViewById(R.id.tv_title);
        loadingView = (FrameLayout) fragmentView.findViewById(R.id.loading_view);
        refreshLayout = (ScrollSwipeRefreshLayout) fragmentView.findViewById(R.id.refresh);
        refreshLayout.setViewGroup(webView);
        progressBar = (ProgressBar) fragmentView.findViewById(R.id.pb);// 进度条
        progressBar.setVisibility(View.VISIBLE);

        url = getArguments().getString("url");
        userMobile = SharedPreferencesUitl.getString(context, "user_mobile", "");
        userName = SharedPreferencesUitl.getString(context, "user_real_name", "");

        webView.setVisibility(View.VISIBLE);
        shareUtil = new ShareUtil(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Exposes JavascriptInterfaces to page scripts under the name "bbs", so the page calls
        // window.bbs.openPage(...) and the like. Only methods annotated with JavascriptInterface
        // are reachable.
        webView.addJavascriptInterface(new JavascriptInterfaces(), "bbs");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDefaultTextEncodingName("utf-8");
        // Every load goes to the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Guarded because createView can run again for the same instance, and EventBus throws when
        // a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 当前对用户可见时直接加载
        if (getUserVisibleHint()) {
            syncCookies(url);
            webView.loadUrl(url);
        }

        webView.setDownloadListener(new MyDownLoadListener());
        webView.setWebChromeClient(new MyWebChromeClient());
        // 发生界面跳转的时候
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the loading overlay 50 ms after the page finishes. onDestroy clears the
                // handler, so this cannot run after teardown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                    }
                }, 50);
                titleView.setText(view.getTitle());
                // From here on, setUserVisibleHint no longer reloads the page on becoming visible.
                firstLoad = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                urlOverridden = true;
                LogUtils.log("截取" + url);
                // Every branch ends by returning true, so the WebView never navigates on its own;
                // only the editor path below reloads in place. Any URL containing "login" in any
                // letter case goes to the login screen, and schemes other than tel, http and https
                // are dropped without opening anything.
                if (url != null && url.toLowerCase().contains("login")) {
                    LoginAuthUtils.startLogin(getActivity(), true);
                } else {
                    if (url.startsWith("tel:")) {
                        pendingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(pendingIntent);
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        // The editor page loads inside this WebView with fresh cookies and an
                        // emptied cache, unlike every other web link.
                        if (url.contains("/m/pthread/?type=editor")) {
                            syncCookies(url);
                            view.clearCache(true);
                            view.loadUrl(url);
                        } else {
                            if (url.equals("https://a.cheshi.com/protected/?c=user/user&a=mycars")) {
                                // Every EventBus subscriber receives this, including this
                                // fragment, whose onEventMainThread finishes the host activity.
                                // Routing still continues below.
                                EventBus.getDefault().post(new FinishEvent());   // 我的页面
                            }

                            // The same extracted number is reused by whichever branch matches.
                            // Branches are tested in order and the first substring match wins, so
                            // a URL matching several patterns opens only the earliest one.
                            String id = StringUtils.extractNumber(url);      // 提取id
                            pendingIntent = new Intent(context, CommunityDetailsActivity.class);   // 进入社区明细界面
                            pendingIntent.putExtra("url", url);
                            if (url.contains("bbs.cheshi.com/community/?c=CommunityMobile&a=sms&uid=")) {   // 发送消息页面
                                // Started with request code 1, which onActivityResult treats as a
                                // return from login: it reloads the page if a token is now stored.
                                startActivityForResult(pendingIntent, 1);
                            } else if (url.contains("a.cheshi.com/news/")) {      // 新闻
                                pendingIntent = new Intent(context, NewDetaActivity.class);
                                pendingIntent.putExtra("url", "https://a.cheshi.com/app_news_" + id + "/?v=2");
                                pendingIntent.putExtra("id", id);
                                startActivity(pendingIntent);     // 汽车新闻
                            } else if (url.contains("v.cheshi.com/block")) {     // 汽车视频
                                pendingIntent = new Intent(context, WebVideoPlayActivity.class);
                                pendingIntent.putExtra("id", id);
                                startActivity(pendingIntent);
                            } else if (url.contains("a.cheshi.com/order/bseries_")) {      // 询价Activity
                                pendingIntent = new Intent(context, EnquiryActivity1.class);
                                pendingIntent.putExtra("bseries_id", Integer.valueOf(id));
                                startActivity(pendingIntent);
                            } else if (url.contains("a.cheshi.com/model_")) {   // 汽车车型
                                pendingIntent = new Intent(context, CarModelSpecifisActivity1.class);
                                pendingIntent.putExtra("id", id);
                                pendingIntent.putExtra("name", "");
                                startActivity(pendingIntent);
                            } else if (url.contains("bbs.cheshi.com/m/space/") && !url.contains("bbs.cheshi.com/m/space/sms/")
                                    || url.contains("bbs.cheshi.com/community/?c=CommunityMobile&a=user&uid=")) {   // 他人的个人中心页面
                                pendingIntent = new Intent(context, HisPersonalCenterActivity.class);
                                pendingIntent.putExtra("id", id);
                                startActivity(pendingIntent);
                            } else if (url.contains("click.cheshi")) {   // 静态页面界面
                                pendingIntent = new Intent(context, StaticPageActivity.class);
                                pendingIntent.putExtra("url", url);
                                startActivity(pendingIntent);
                            } else {
                                // Web links that match no pattern open in the community details
                                // screen with their original URL.
                                startActivity(pendingIntent);
                            }
                            // Runs after every web branch, including the message page started for
                            // a result.
                            getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }
                    }
                }
                return true;
            }
        });

        // Registration happens once per fragment instance, even if createView runs again.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadCompleteReceiver();  // 下载相关

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            getActivity().registerReceiver(downloadReceiver, intentFilter);
        }

        return fragmentView;
    }

    // 添加Javascript接口
    public class JavascriptInterfaces {
        // 页面使用js获取用户相关信息
        @JavascriptInterface
        public String addUserInfo() {
            // Builds JSON from the name and mobile number read from preferences in createView.
            // Changes made after that are not seen until the view is recreated.
            UserInfo userInfo = new UserInfo();
            userInfo.setAppName(userName);
            userInfo.setAppPhone(userMobile);
            return GsonUtil.toJson2(userInfo);
        }

        @JavascriptInterface
        public void onShare(String content, String url, String imgUrl) {
            shareUtil.share3(SHARE_MEDIA.MORE, url, content, imgUrl, 4);    // 自定义的分享面板
        }

        // 打开新页面
        @JavascriptInterface
        public void openPage(String id, String title, String name, String type) {
            // Types other than "word", "f_bseries" and "f_model" are ignored. For "word", the
            // article id is built into an app news address and handed to openDetailPage.
            if (type.equals("word")) {   // 打开新闻
                openDetailPage("https://a.cheshi.com/app_news_" + id + "/?v=2", id, title, name, "");
            } else if (type.equals("f_bseries")) { // 打开车系
                pendingIntent = new Intent(context, CarSpecificsActivity.class);
                pendingIntent.putExtra("name", name);
                pendingIntent.putExtra("id", id);
                startActivity(pendingIntent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            } else if (type.equals("f_model")) {   // f_model 车型
                pendingIntent = new Intent(context, CarModelSpecifisActivity1.class);
                pendingIntent.putExtra("id", id);
                pendingIntent.putExtra("name", name);
                startActivity(pendingIntent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        }

        // 打开排行榜
        @JavascriptInterface
        public void openRank(String rankStr) {
            LogUtils.log(rankStr);
            // An empty string opens nothing. Otherwise the JSON is parsed into RankInfoBean, and
            // its type, level and their display names are forwarded as extras.
            if (!rankStr.isEmpty()) {
                RankInfoBean rankInfoBean = GsonUtil.fromJson2(rankStr, RankInfoBean.class);
                pendingIntent = new Intent(context, RankInfoActivity.class);
                pendingIntent.putExtra("type", rankInfoBean.getType());
                pendingIntent.putExtra("level", rankInfoBean.getLevel());
                pendingIntent.putExtra("type_name", rankInfoBean.getType_name());
                pendingIntent.putExtra("level_name", rankInfoBean.getLevel_name());
                startActivity(pendingIntent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        }

        // 打开VR
        @JavascriptInterface
        public void openVRActive(String vrStr) {
            LogUtils.log(vrStr);
            if (!vrStr.isEmpty()) {
                VRInfo vrInfo = GsonUtil.fromJson2(vrStr, VRInfo.class);
                // Opens the VR address with ACTION_VIEW, so whichever installed app handles that
                // URI shows it.
                Uri uri = Uri.parse(vrInfo.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }

        // 分享VR
        @JavascriptInterface
        public void openVRShare(String vrStr) {
            LogUtils.log(vrStr);
            if (!vrStr.isEmpty()) {
                VRInfo vrInfo = GsonUtil.fromJson2(vrStr, VRInfo.class);
                // The type and id parsed from the JSON are handed to ShareUtil.fetchAndShare.
                shareUtil.fetchAndShare(SHARE_MEDIA.WEIXIN_FAVORITE, vrInfo.getType(), vrInfo.getId(), 3);
            }
        }
    }

    /**
     * Invoked when the page links to content the WebView cannot display. The file is queued with
     * DownloadManager and saved under the public Downloads directory, named from the URL,
     * Content-Disposition and MIME type.
     */
    private class MyDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            MyToast.show(context, "开始下载...");
            // 指定下载地址
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
            request.allowScanningByMediaScanner();
            // 设置通知栏显示，下载完成后仍然显示
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setAllowedOverMetered(true);
            // Keeps the entry out of the system Downloads app list, while the notification still
            // shows progress and completion.
            request.setVisibleInDownloadsUi(false);
            request.setAllowedOverRoaming(true);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // 设置下载的路径
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // 获取DownloadManager并将下载请求加入下载队列
            DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            // The returned id is not kept. Completion is noticed by DownloadCompleteReceiver,
            // which looks the file up by the id carried in the broadcast.
            downloadManager.enqueue(request);
        }
    }

    // 自定义的广播接受者，接受下载状态
    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    // -1 is the fallback when the broadcast carries no id. The toast appears only
                    // when DownloadManager can resolve a URI for the finished file.
                    long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    String type = downloadManager.getMimeTypeForDownloadedFile(downloadApkId);
                    TextUtils.isEmpty(type);
                    Uri uri = downloadManager.getUriForDownloadedFile(downloadApkId);
                    if (uri != null) {
                        MyToast.show(context, "下载完成");
                    }
                }
            }
        }
    }

    // 添加webview界面全屏的功能
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);     //显示全屏布局
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants geolocation to every origin and asks WebView to remember the grant, without
            // prompting the user.
            callback.invoke(origin, true, true);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {   // 设置进度条
            progressBar.setProgress(newProgress);
            // At 100 the refresh spinner stops and the bar is hidden; nothing in this class shows
            // the bar again for later loads.
            if (newProgress == 100) {
                refreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }

            if (urlOverridden) {
                return;
            }
            // Past the check above, progress below 100 keeps the WebView hidden behind a bitmap
            // snapshot of the old page. At 100 the page slides in while the snapshot slides out,
            // using the back animations when backAnimation is set.
            view.setVisibility(View.GONE);
            if (newProgress == 100) {
                view.setVisibility(View.VISIBLE);

                // 动画效果
                if (snapshotView != null) {
                    snapshotView.setVisibility(View.GONE);
                }

                Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.translate_in_go);
                Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.translate_out_go);
                if (backAnimation) {
                    fadeIn = AnimationUtils.loadAnimation(context, R.anim.translate_in_back);
                    fadeOut = AnimationUtils.loadAnimation(context, R.anim.translate_out_back);
                }

                fadeIn.setFillAfter(true);  //动画结束后画面停在最后一帧
                fadeIn.setDetachWallpaper(true);  //解除壁纸的绑定
                fadeOut.setFillAfter(true);
                fadeOut.setDetachWallpaper(true);

                if (snapshotView != null) {
                    snapshotView.startAnimation(fadeOut);
                }
                view.startAnimation(fadeIn);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Once the outgoing animation ends, the snapshot is removed from the root
                        // layout and backAnimation resets to the forward direction.
                        if (snapshotView != null) {
                            rootLayout.removeView(snapshotView);
                            snapshotView = null;
                            backAnimation = false;
                        }
                    }
                });
            } else {
                // The snapshot is taken at most once per transition. If the drawing cache is
                // unavailable, an empty ImageView is still added.
                if (snapshotView == null) {
                    snapshotView = new ImageView(getActivity());
                    view.setDrawingCacheEnabled(true);
                    Bitmap bitmap = view.getDrawingCache();
                    if (bitmap != null) {
                        Bitmap ret = Bitmap.createBitmap(bitmap);
                        snapshotView.setImageBitmap(ret);
                    }
                    rootLayout.addView(snapshotView);
                }
            }
        }

        // 网页请求选择文件时调用
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Keeps the callback until onActivityResult or the dialog's Cancel button answers it.
            // Returning true tells WebView that the app will call it.
            uploadMessageArray = filePathCallback;
            LogUtils.log(fileChooserParams.getAcceptTypes().toString());
            String[] strings = fileChooserParams.getAcceptTypes();
            // Only the first accept type is examined.
            if (strings.length > 0) {
                if (strings[0].equals("image/*")) {
                    fileChooserType = 1;
                }
            }

            if (strings.length > 0) {
                if (strings[0].equals("video/mp4")) {
                    fileChooserType = 0;
                }
            }
            // showDialog may first request the camera permission; the callback stays pending in
            // the meantime.
            showDialog();
            return true;
        }

        /**
         * These overloads are not overrides. Older WebView versions look them up by name to open a
         * file chooser. They skip the dialog and go straight to the gallery.
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            uploadMessage = uploadFile;
            openGallery();
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            uploadMessage = uploadFile;
            openGallery();
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            uploadMessage = uploadFile;
            if (acceptType.equals("image/*")) {
                fileChooserType = 1;  // 如果选择的是图片
            }
            LogUtils.log(acceptType.toString());
            if (acceptType.equals("video/mp4")) {
                fileChooserType = 0;
            }
            openGallery();
        }

        // 视频正在加载的时候显示此控件
        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size frame, so nothing is drawn while a video buffers.
            FrameLayout frameLayout = new FrameLayout(getActivity());
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }
    }

    /**
     * 打开图库
     */
    private void openGallery() {
        // Images and videos both return on fileChooserRequestCode, so onActivityResult handles
        // them in one branch. A type other than 0 or 1 starts nothing.
        Intent i = new Intent(Intent.ACTION_PICK);
        if (fileChooserType == 1) {       // 打开图库选择图片
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(i, fileChooserRequestCode);
        } else if (fileChooserType == 0) {       // 打开图库选择视频
            i.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            startActivityForResult(i, fileChooserRequestCode);
        }
    }

    /**
     * 启动相机录制
     */
    private void startCapture(int type) {
        if (type == 0) {      // 录制视频
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Quality 0 asks the camera app for low quality, and the duration limit is in seconds,
            // so recordings stop at 60 seconds.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            startActivityForResult(intent, videoRequestCode);
        } else if (type == 1) {    // 拍照
            // Every photo goes to the same file in the external storage root, replacing the
            // previous one. onActivityResult falls back to this path when the camera returns no
            // data.
            photoPath = Environment.getExternalStorageDirectory() + "/upload.jpg";
            File file = new File(photoPath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From Android 7.0, handing a file URI to another app throws, so a FileProvider
            // content URI with read permission is passed instead. The authority must match the
            // provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, "com.brarotro.AutoAllDiscounts.fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            intent.putExtra("orientation", 0);
            startActivityForResult(intent, photoRequestCode);
        }
    }

    /**
     * 检测文件是否存在
     */
    public static boolean fileExists(String path) {
        // Returns false both when the file is absent and when checking it throws.
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * Answers the array callback for a gallery pick. When several items come back in ClipData they
     * are collected, but a non-null data string replaces them with that single URI. A cancelled
     * pick or a missing intent delivers null.
     */
    private void deliverFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != fileChooserRequestCode || uploadMessageArray == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }

            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageArray.onReceiveValue(results);
        uploadMessageArray = null;
    }


    /**
     * Black container for fullscreen video, placed on the decor view. Returning false from
     * onTouchEvent leaves touches its child does not consume to pass back up to the parents.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return false;
        }
    }

    @Override   // 处理WebView回调
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {       // 登陆
            token = SharedPreferencesUitl.getString(context, "token", "");
            if (!token.equals("")) {
                urlOverridden = true;
                syncCookies(url);
                webView.reload();   // 刷新
            }
        }

        if (requestCode == fileChooserRequestCode) {    // 打开图库
            if (null == uploadMessage && null == uploadMessageArray) {
                return;
            }
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (uploadMessageArray != null) {     // Android 5.0 以上
                deliverFileChooserResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {   // Android 4.4以下
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }

        } else if (requestCode == videoRequestCode) {         // 录制视频
            if (null == uploadMessage && null == uploadMessageArray) {
                return;
            }
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (null != uploadMessageArray) {     // Android 5.0 以上
                // A cancelled recording yields an empty array for the newer callback and Uri.EMPTY
                // for the legacy one.
                uploadMessageArray.onReceiveValue(resultCode == Activity.RESULT_OK ? new Uri[]{result} : new Uri[]{});
                uploadMessageArray = null;
            } else if (null != uploadMessage) {   // Android 4.4以下
                uploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK ? result : Uri.EMPTY);
                uploadMessage = null;
            }

        } else if (requestCode == photoRequestCode) {        // 拍照
            if (null == uploadMessage && null == uploadMessageArray) {
                return;
            }

            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();

            // Camera apps given EXTRA_OUTPUT commonly return no data, so the file written at
            // photoPath is used when it exists.
            if (result == null && fileExists(photoPath)) {
                File file = new File(photoPath);
                result = Uri.fromFile(file);
            }

            if (null != uploadMessageArray) {     // Android 5.0 以上
                uploadMessageArray.onReceiveValue(resultCode == Activity.RESULT_OK ? new Uri[]{result} : new Uri[]{});
                uploadMessageArray = null;
            } else if (null != uploadMessage) {   // Android 4.4以下
                uploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK ? result : Uri.EMPTY);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before being destroyed, and errors from destroy
        // are swallowed so the remaining cleanup still runs.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
            }
            webView = null;
        }
        UMShareAPI.get(getActivity()).release();   // 清除分享
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        if (handler != null) {
            // Cancels the delayed overlay hide posted by onPageFinished.
            handler.removeCallbacksAndMessages(null);
        }

        // Pairs with the one-time registration in createView.
        getActivity().unregisterReceiver(downloadReceiver);  // 下载接受者
        EventBus.getDefault().unregister(this);
        context = null;
    }

    /**
     * 收到结束事件时关闭页面
     */
    public void onEventMainThread(FinishEvent event) {
        // EventBus calls this on the main thread for every FinishEvent, including the one this
        // fragment posts during link routing.
        getActivity().finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and any AfterPermissionGranted method for the request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // If the user chose never to be asked again, the system settings dialog is offered.
        // Otherwise a toast is shown and the host activity is finished.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(getString(R.string.rationale_ask_again))
                    .build()
                    .show();
        } else {
            MyToast.show(context, "请务必开启拍照权限");
            getActivity().finish();
        }
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(getActivity(), AUDIO_VIDEO_PERM[0]);
    }

    // 显示选择照片弹窗
    @AfterPermissionGranted(RC_CHOOSE_AUDIO_VIDEO)
    private void showDialog() {
        // Without the camera permission, the request is made and the method returns. After a
        // grant, EasyPermissions runs it again through the annotation.
        if (!hasCameraPermission()) {
            EasyPermissions.requestPermissions(this, "汽车优惠大全\n需要开启拍摄照片和录制视频的权限", RC_CHOOSE_AUDIO_VIDEO, AUDIO_VIDEO_PERM[0]);
            return;
        }
        View contentview = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        final android.app.Dialog photoDialog = new android.app.Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(contentview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height pushes the dialog to the bottom edge, and the width
        // fills the screen.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        //设置宽度充满全屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        photoDialog.onWindowAttributesChanged(wl);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
        Button btnCapture = (Button) contentview.findViewById(R.id.btn_photo);
        if (fileChooserType == 1) {
            btnCapture.setText("拍照");
        } else if (fileChooserType == 0) {
            btnCapture.setText("录像");
        }

        Button bt_phone_select = (Button) contentview.findViewById(R.id.btn_phone_select);
        Button bt_cancel = (Button) contentview.findViewById(R.id.btn_cancel);
        // 拍照
        btnCapture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                photoDialog.dismiss();
                // The same type value chooses between photo and video capture.
                startCapture(fileChooserType);
            }
        });
        // 手机相册选取
        bt_phone_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                openGallery();
            }
        });
        // 取消选择
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 按了取消还是要回传结果，不然还是上次结果
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                photoDialog.dismiss();
            }
        });
        // With cancelable turned off, a back press does not close the dialog, so one of the three
        // buttons has to answer it.
        photoDialog.setCancelable(false);
    }

    /**
     * Reverses showCustomView. The window leaves fullscreen, the holder is removed from the decor
     * view, and WebView is told through the stored callback that the custom view is gone.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        // Hide the custom view.
        setFullscreenFlag(true);
        // Remove the custom view from its container.
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        decorView.removeView(fullscreenHolder);
        fullscreenHolder = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);  // 此处需要展示
        // Show the content view.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override   // 这里进行判断是否显示的方法
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        token = SharedPreferencesUitl.getString(context, "token", "");
        if (isVisibleToUser && firstLoad) {
            url = getArguments().getString("url");
            syncCookies(url);  // 同步Cookie
            if (webView != null) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 切换窗口的全屏标志
    private void setFullscreenFlag(boolean enable) {
        // Passing true clears FLAG_FULLSCREEN and false sets it. showCustomView passes false to
        // enter fullscreen, and hideCustomView passes true to leave it.
        int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (enable) {
            getActivity().getWindow().setFlags(0, bits);
        } else {
            getActivity().getWindow().setFlags(bits, bits);
        }
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one custom view is shown at a time; a second request is dismissed right away
            // through its own callback.
            callback.onCustomViewHidden();
            return;
        }

        getActivity().getWindow().getDecorView();

        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenHolder = new FullscreenHolder(getActivity());
        fullscreenHolder.addView(view, fullSizeLayoutParams);
        // The holder goes on top of everything in the decor view, so the video covers the whole
        // window, including the fragment's views.
        decor.addView(fullscreenHolder, fullSizeLayoutParams);
        customView = view;
        setFullscreenFlag(false);
        // These flags hide both the status bar and the navigation bar. hideCustomView later
        // replaces them with stable layout plus immersive.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Saved so hideCustomView can tell WebView that the view was dismissed.
        customViewCallback = callback;
    }

    /**
     * Builds a white spacer as tall as the status bar and as wide as the screen, and inserts it as
     * the first child of the fragment root so the content below starts under the status bar. It is
     * created once per instance; if fragmentView is null at that point, the spacer is created but
     * never added.
     */
    private void addStatusBarView() {
        if (statusBarView == null) {
            statusBarView = new View(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels, StatusBarUtil.getStatusBarHeight(AutomakerApplication.getContext())
            );
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            statusBarView.requestLayout();
            if (fragmentView != null) {
                fragmentView.addView(statusBarView, 0);
            }
        }
    }
}
