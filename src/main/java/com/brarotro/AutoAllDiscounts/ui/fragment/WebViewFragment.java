/*
 * Hosts a WebView that loads the URL passed in the fragment arguments, writes login cookies before
 * loads and turns intercepted link clicks into native screens. createView configures the WebView
 * and attaches the chrome client, a WebViewClient holding the link-routing chain, a download
 * listener and a download-complete receiver; onDestroy detaches and releases them again. A page's
 * file upload request is stored in uploadCallback or uploadCallbackArray, then goes through a
 * chooser dialog, the gallery picker or the camera under one of three request codes, and
 * onActivityResult hands the chosen Uri back and clears the callback. Progress events swap in a
 * snapshot ImageView to animate page changes, and fullscreen video is shown by attaching a holder
 * view to the activity's decor view.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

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

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.CarModelSpecifisActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.HisPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ParametersActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.VRPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.FinishEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CustomDialog;
import com.brarotro.AutoAllDiscounts.ui.view.ExtendedWebView;
import com.brarotro.AutoAllDiscounts.ui.view.ScrollSwipeRefreshLayout;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.LoginAuthUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;
import com.brarotro.AutoAllDiscounts.utils.framework.Base64Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class WebViewFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Shared intent reused by the routing branches and the JavaScript bridge; the final fallback
     * in shouldOverrideUrlLoading starts whatever it holds then, which is the
     * CommunityDetailsActivity intent built before the branch chain.
     */
    private Intent launchIntent;


    /**
     * The bundle must carry a "url" string; createView reads it through getArguments without a
     * null check.
     */
    public static WebViewFragment newInstance(Bundle bundle) {
        WebViewFragment f = new WebViewFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * URL of the page this fragment shows; onActivityResult resyncs cookies for it before a
     * reload.
     */
    public String url = "";
    private ExtendedWebView webView;
    private CustomDialog photoDialog;
    private Dialog chooserDialog;
    private FrameLayout rootLayout;
    /**
     * Kept apart from url so the payment branch can send the WebView back to the page it started
     * on.
     */
    private String originalUrl;
    /**
     * The three upload request codes must stay distinct from each other and from 1, which
     * onActivityResult uses for the message page.
     */
    private int fileChooserRequestCode = 202;
    private int videoRequestCode = 203;
    private int photoRequestCode = 204;
    /**
     * Read fresh from preferences on each syncCookies call and sent unchanged as the token cookie.
     */
    private String cheshiToken = "";

    /**
     * After syncCookies this holds the trimmed token; onActivityResult overwrites it with the raw
     * stored value only to test whether a login exists.
     */
    private String userToken;

    /**
     * Non-null exactly while a fullscreen video view is attached; enterFullscreen and
     * exitFullscreen both branch on it.
     */
    private View customView;

    private FrameLayout customViewHolder;

    /**
     * Stored by enterFullscreen and invoked by exitFullscreen so the WebView learns that its video
     * view was taken down.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;


    /**
     * Black backdrop wrapped around the video view while it covers the decor view.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        /**
         * Returning false means the holder itself never consumes a touch, leaving handling to the
         * video view inside it.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return false;
        }
    }

    /**
     * Shared by the holder and the video view it wraps: full width, height wrapped to content.
     */
    protected static final FrameLayout.LayoutParams FULLSCREEN_LAYOUT_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Reverses enterFullscreen; the early return makes a hide call with nothing shown do nothing,
     * so it never touches a null callback.
     */
    private void exitFullscreen() {
        if (customView == null) {
            return;
        }
        setFullscreenFlag(true);
        ((FrameLayout) getActivity().getWindow().getDecorView()).removeView(customViewHolder);
        customViewHolder = null;
        customView = null;
        // Called after the holder leaves the decor view so the WebView can take its video view
        // back; the callback field itself is left set.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
        // Sets layout-stable and immersive flags rather than restoring whatever flags were in
        // place before fullscreen began.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * The mask argument limits the change to FLAG_FULLSCREEN: true gives flag 0, clearing it,
     * while false gives FLAG_FULLSCREEN, setting it, and other window flags stay untouched.
     */
    private void setFullscreenFlag(boolean bool) {
        int flag = bool ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Only one custom view at a time; a second request is refused at once by telling its callback
     * the view is hidden.
     */
    private void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        getActivity().getWindow().getDecorView();
        // Relies on the activity's decor view being a FrameLayout so the holder can be laid over
        // all content.
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        customViewHolder = new FullscreenHolder(getActivity());
        customViewHolder.addView(view, FULLSCREEN_LAYOUT_PARAMS);
        decor.addView(customViewHolder, FULLSCREEN_LAYOUT_PARAMS);
        customView = view;
        setFullscreenFlag(false);
        // Hides both status and navigation bars; the immersive flag keeps them hidden until the
        // user swipes from an edge.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // Saved last so exitFullscreen can notify the WebView when the page leaves fullscreen.
        customViewCallback = callback;
    }

    private ScrollSwipeRefreshLayout refreshLayout;
    /**
     * Overlay shown while the first page loads; onPageFinished hides it.
     */
    private FrameLayout loadingView;
    private boolean loadingInProgress;

    /**
     * Writes a uid cookie and a token cookie for the given URL's host, so it must run before
     * loadUrl for the request to carry them. Exceptions inside the try are printed and swallowed,
     * and the page then loads with whatever cookies were set before.
     */
    private void syncCookies(String url) {
        userToken = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "token", "");
        if (!userToken.isEmpty()) {
            // strip the 32-character padding on both ends
            userToken = userToken.substring(32, userToken.length() - 32);
            LogUtils.log(userToken);
        } else {
            userToken = "";
        }
        cheshiToken = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "cheshi_token", "");
        try {
            // Below API 21 cookie writes go through CookieSyncManager, which has to be created
            // before CookieManager is used and synced afterwards.
            if (android.os.Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(AutomakerApplication.getContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // The uid cookie carries the Base64 encoding of the trimmed token's bytes, while the
            // token cookie carries its stored value as is.
            String userIdCookie = "cheshi_uid=" + Base64Utils.encode((userToken + "").getBytes());
            String tokenCookie = "cheshi_token=" + cheshiToken;
            cookieManager.setCookie(url, tokenCookie);
            cookieManager.setCookie(url, userIdCookie);

            // Flushing persists the cookies at once, so a loadUrl issued right after syncCookies
            // already sends them.
            if (android.os.Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ImageView snapshotView;

    /**
     * Matches the bare host or any subdomain, ignoring case; the leading dot in the suffix check
     * rejects hosts such as xcars.example, and a URL without a host, such as a tel: link, returns
     * false.
     */
    private static boolean isSiteHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals("cars.example") || host.endsWith(".cars.example");
    }

    @Override
    public void initData() {
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.community_content_fragment, null);
        webView = (ExtendedWebView) rootView.findViewById(R.id.news_detail_wv);
        rootLayout = (FrameLayout) rootView.findViewById(R.id.fl_root);
        loadingView = (FrameLayout) rootView.findViewById(R.id.loading_view);
        refreshLayout = (ScrollSwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        // Pull-to-refresh is switched off, so the refresh layout only wraps the WebView.
        refreshLayout.setEnabled(false);
        String url = getArguments().getString("url");
        this.originalUrl = url;
        this.url = url;
        webView.setVisibility(View.VISIBLE);
        shareUtil = new ShareUtil(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Exposes JavascriptInterfaces to page scripts as the global object bbs, which the share
        // and open-page calls below rely on.
        webView.addJavascriptInterface(new JavascriptInterfaces(),"bbs");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        // Geolocation permissions are stored in a private app directory and web databases in the
        // cache directory.
        settings.setGeolocationDatabasePath(getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDefaultTextEncodingName("utf-8"); // 设置字符编码
        // Every load goes to the network, so pages always reflect the cookies just written.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Needed for onEventMainThread to receive FinishEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        syncCookies(url);
        webView.loadUrl(url);
        webView.setDownloadListener(new MyDownLoadListener());
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            // The 50 ms delay runs on handler, whose pending callbacks onDestroy removes before
            // the views go away.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                    }
                }, 50);
                loadingInProgress = false;
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Clearing this makes the progress callbacks of the next in-place load run the
                // slide animation.
                ignoreProgress = false;
                LogUtils.log("截取" + url);
                // The match ignores case and covers the whole URL, query string included, so any
                // link containing "login" opens the native login screen.
                if (url != null && url.toLowerCase().contains("login")) {
                    LoginAuthUtils.startLogin(getActivity(), true);
                }else if (url.startsWith("tel:")) {
                    launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(launchIntent);
                }else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Contribution-editor links stay in this WebView; cookies are refreshed only
                    // for site hosts so other hosts are not sent them, and the cache is cleared
                    // first.
                    if (url.contains("/m/pthread/?type=editor")) { // 是否是投稿
                        if (isSiteHost(url)) {
                            syncCookies(url);
                        }
                        view.clearCache(true);// 清除网页访问留下的缓存。
                        view.loadUrl(url);
                    }else {
                        // This exact URL posts FinishEvent, which finishes the host activity
                        // through onEventMainThread; routing still continues below and ends in the
                        // fallback branch.
                        if (url.equals("https://app.cars.example/protected/?c=user/user&a=mycars")) {
                            EventBus.getDefault().post(new FinishEvent());
                        }
                        // The number pulled from the URL feeds the id extras and the URLs rebuilt
                        // by several branches below.
                        String id = StringUtils.extractNumber(url);
                        launchIntent = new Intent(context, CommunityDetailsActivity.class);
                        launchIntent.putExtra("url", url);
                        // The message page is started for result code 1 so that onActivityResult
                        // can reload with fresh cookies when it closes.
                        if (url.contains("bbs.cars.example/community/?c=CommunityMobile&a=sms&uid=")){
                            startActivityForResult(launchIntent, 1);
                        }else if (url.contains("app.cars.example/news/")){ // 资讯
                            launchIntent = new Intent(context, NewDetaActivity.class);
                            launchIntent.putExtra("url", "https://app.cars.example/app_news_"+id+"/?v=2");
                            launchIntent.putExtra("id", id);
                            startActivity(launchIntent);
                        }else if (url.contains("video.cars.example/block")){ // 视频
                            launchIntent = new Intent(context, WebVideoPlayActivity.class);
                            launchIntent.putExtra("id", id);
                            startActivity(launchIntent);
                        }else if (url.contains("app.cars.example/order/bseries_")){ // 车系询价
                            launchIntent = new Intent(context, EnquiryActivity1.class);
                            // Integer.valueOf throws NumberFormatException if no numeric id could
                            // be extracted from the URL.
                            launchIntent.putExtra("bseries_id", Integer.valueOf(id));
                            startActivity(launchIntent);
                        }else if (url.contains("app.cars.example/model_")){
                            launchIntent = new Intent(context, CarModelSpecifisActivity1.class);
                            launchIntent.putExtra("id", id);
                            launchIntent.putExtra("name", "");
                            startActivity(launchIntent);
                        }else if (url.contains("bbs.cars.example/m/space/") && !url.contains("bbs.cars.example/m/space/sms/") || url.contains("bbs.cars.example/community/?c=CommunityMobile&a=user&uid=")){ // 他人空间
                            launchIntent = new Intent(context, HisPersonalCenterActivity.class);
                            launchIntent.putExtra("id", id);
                            startActivity(launchIntent);
                        }else if (url.contains("http://pay.cars.example/pay.html?token=")){ //订单支付
                            Uri content_url = Uri.parse(url);
                            Intent intent = new Intent("android.intent.action.VIEW", content_url);
                            startActivity(intent);
                            syncCookies(originalUrl);
                            view.loadUrl(originalUrl);
                        }else if (url.contains("vr.cars.example/vr/")){ //vr界面
                            launchIntent = new Intent(context, VRPageActivity.class);
                            launchIntent.putExtra("url", url);
                            startActivity(launchIntent);
                        }else if (url.contains("app.cars.example/bseries_")){ //车系参数配置
                            if (url.contains("param.html")){
                                launchIntent = new Intent(context, ParametersActivity.class);
                                launchIntent.putExtra("param_url", "https://app.cars.example/protected/index.php?c=param/Index&id="+id+"&f=app");
                                launchIntent.putExtra("param_desp_url", "https://app.cars.example/bseries_"+id+"/sparam.html");
                                startActivity(launchIntent);
                            }else {
                                launchIntent = new Intent(context, CarSpecificsActivity.class);
                                launchIntent.putExtra("id", id);
                                startActivity(launchIntent);
                            }
                        }else if (url.contains("click.cars")){ //其他h5链接
                            launchIntent = new Intent(context, StaticPageActivity.class);
                            launchIntent.putExtra("url",url);
                            startActivity(launchIntent);
                        }else {
                            // Fallback: opens the URL in CommunityDetailsActivity using the intent
                            // built before the chain.
                            startActivity(launchIntent);
                        }
                        // Every http(s) branch except the editor one ends with the open
                        // transition, including the payment branch.
                        getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
                    }
                }
                return true;
            }
        });
        // 注册下载完成的Receiver
        downloadCompleteReceiver = new DownloadCompleteReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        getActivity().registerReceiver(downloadCompleteReceiver, intentFilter);
        return rootView;
    }

    private ShareUtil shareUtil;

    /**
     * Methods here run when page scripts call them through the bbs object, on a WebView background
     * thread rather than the UI thread.
     */
    public class JavascriptInterfaces {
        @JavascriptInterface
        public void onShare(String path, String title, String content){
            shareUtil.share3(SHARE_MEDIA.MORE, title,path,content,4);
        }
        @JavascriptInterface
        public void openPage(String id, String name, String modelName, String modelType){
            if (modelType.equals("word")){
                // News articles are opened through openDetailPage with the app news URL rebuilt
                // from the id.
                openDetailPage("https://app.cars.example/app_news_"+id+"/?v=2", id, name ,modelName, "");
            }else if (modelType.equals("f_bseries")){
                launchIntent = new Intent(context, CarSpecificsActivity.class);
                launchIntent.putExtra("name", modelName);
                launchIntent.putExtra("id", id);
                startActivity(launchIntent);
                getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
            }else if (modelType.equals("f_model")){
                launchIntent = new Intent(context, CarModelSpecifisActivity1.class);
                launchIntent.putExtra("id", id);
                launchIntent.putExtra("name", modelName);
                startActivity(launchIntent);
                getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1){
            userToken = SharedPreferencesUitl.getString(context, "token", "");
            if (!userToken.equals("")) {
                ignoreProgress = true;
                syncCookies(url);
                webView.reload();
            }
        }
        // Gallery picks: the array callback goes through handleMultiFileResult, while the single
        // callback gets the picked Uri, or null when cancelled.
        if (requestCode == fileChooserRequestCode) {
            if (uploadCallback == null && uploadCallbackArray == null) return;//没回调？没辙
            Uri result = null;
            if (data != null) {
                result = (resultCode == getActivity().RESULT_OK ? data.getData() : null);
            }
            if (uploadCallbackArray != null) {
                handleMultiFileResult(requestCode, resultCode, data);
            }else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }else if (requestCode == videoRequestCode) {
            if (uploadCallback == null && uploadCallbackArray == null) return;//没回调？没辙
            Uri result = null;
                if (data != null) {
                    result = (resultCode == getActivity().RESULT_OK ? data.getData() : null);
                }
                if (uploadCallbackArray != null) {
                    if(resultCode == Activity.RESULT_OK) {
                        uploadCallbackArray.onReceiveValue(new Uri[]{result});
                        uploadCallbackArray = null;
                    }else {
                        // 取消时也回调一次空结果
                        uploadCallbackArray.onReceiveValue(new Uri[0]);
                        uploadCallbackArray = null;
                    }
                } else if (uploadCallback != null) {
                    if(resultCode == Activity.RESULT_OK) {
                        uploadCallback.onReceiveValue(result);
                        uploadCallback = null;
                    }else {
                        // 取消时也回调一次空结果
                        uploadCallback.onReceiveValue(Uri.EMPTY);
                        uploadCallback = null;
                    }
                }
        }else if(requestCode == photoRequestCode){
            if (uploadCallback == null && uploadCallbackArray == null) return;//没回调？没辙
            Uri result = null;

            if (data != null) {
                result = (resultCode == getActivity().RESULT_OK ? data.getData() : null);
            }

            // The camera writes the still to capturePath, so the result data is often empty; the
            // file's Uri is then used. A null capturePath makes new File throw, which fileExists
            // catches, so the fallback is skipped.
            if (result == null && fileExists(capturePath)){
                File image = new File(capturePath);
                result = Uri.fromFile(image);
            }

            if (uploadCallbackArray != null) {
                if(resultCode == Activity.RESULT_OK) {
                    uploadCallbackArray.onReceiveValue(new Uri[]{result});
                    uploadCallbackArray = null;
                }else {
                    // 取消时也回调一次空结果
                    uploadCallbackArray.onReceiveValue(new Uri[0]);
                    uploadCallbackArray = null;
                }
            } else if (uploadCallback != null) {
                if(resultCode == Activity.RESULT_OK) {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }else {
                    // 取消时也回调一次空结果
                    uploadCallback.onReceiveValue(Uri.EMPTY);
                    uploadCallback = null;
                }
            }
        }
    }

    /**
     * Collects every item from ClipData when several files were picked, but a non-null data string
     * replaces that array with a single entry. Example: three images with ClipData and no data
     * string give a 3-element array. A cancelled pick or a missing intent delivers null.
     */
    private void handleMultiFileResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == fileChooserRequestCode && uploadCallbackArray != null) {

            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null) {
                        // 只有一个文件
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            uploadCallbackArray.onReceiveValue(results);
            uploadCallbackArray = null;
        }
    }

    /**
     * At most one of these is expected to be pending: uploadCallback from the openFileChooser
     * overloads, uploadCallbackArray from onShowFileChooser.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Created with the fragment, so it posts to that thread's looper; onDestroy drops its pending
     * messages.
     */
    private Handler handler = new Handler();

    // 页面内跳转前不播放切换动画
    private boolean ignoreProgress = true;

    /**
     * Chooses the backward slide animations; it is reset to false once the snapshot's animation
     * ends.
     */
    private boolean backTransition  = false;

    private class MyWebChromeClient extends WebChromeClient {

        /**
         * Returns an empty full-size frame, so nothing is drawn while a video buffers.
         */
        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(getActivity());
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            enterFullscreen(view, callback);
        }

        @Override
        public void onHideCustomView() {
            exitFullscreen();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (ignoreProgress) return;
            // Runs on every event, 100 included; the 100 branch shows the view again straight
            // away.
            view.setVisibility(View.GONE);
            if (newProgress == 100) {
                view.setVisibility(View.VISIBLE);
                if (snapshotView != null) snapshotView.setVisibility(View.GONE);
                Animation openP = AnimationUtils.loadAnimation(context, R.anim.translate_in_go); // webview进入动画
                Animation closeP = AnimationUtils.loadAnimation(context, R.anim.translate_out_go);
                if (backTransition){
                    openP = AnimationUtils.loadAnimation(context, R.anim.translate_in_back);
                    closeP = AnimationUtils.loadAnimation(context, R.anim.translate_out_back);
                }

                // Fill-after keeps both views at their end positions instead of jumping back when
                // the animations finish.
                openP.setFillAfter(true);
                openP.setDetachWallpaper(true);
                closeP.setFillAfter(true);
                closeP.setDetachWallpaper(true);
                if (snapshotView != null) snapshotView.startAnimation(closeP);
                view.startAnimation(openP);

                closeP.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removing the snapshot here, after its slide-out, also allows the next
                        // navigation to take a new one.
                        if (snapshotView != null) {
                            rootLayout.removeView(snapshotView);
                            snapshotView = null;
                            backTransition = false;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else { // 加载中
                if (snapshotView == null){
                    snapshotView = new ImageView(getActivity());
                    // The drawing cache gives a bitmap of the page as currently drawn; if none is
                    // available the ImageView is added with no image.
                    view.setDrawingCacheEnabled(true);
                    Bitmap bitmap = view.getDrawingCache();
                    if (bitmap != null) {
                        Bitmap bmCopy = Bitmap.createBitmap(bitmap);
                        snapshotView.setImageBitmap(bmCopy);
                    }
                    rootLayout.addView(snapshotView);
                }
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants every requesting origin and asks the WebView to retain the grant, so no
            // prompt is shown.
            callback.invoke(origin, true, true);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        public void openFileChooser(ValueCallback<Uri> uploadFile,
                                    String acceptType, String capture) {
            uploadCallback = uploadFile;
            if (acceptType.equals("image/*"))
                mediaType = 1;
            LogUtils.log(acceptType.toString());
            if (acceptType.equals("video/mp4"))
                mediaType = 0;
            openGallery();
        }

        /**
         * Goes through the two-argument overload, which leaves mediaType as the previous request
         * set it.
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            openFileChooser(uploadFile, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile,
                                    String acceptType) {
            uploadCallback = uploadFile;
            openGallery();
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            uploadCallbackArray = filePathCallback;
            LogUtils.log(fileChooserParams.getAcceptTypes().toString());
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes.length > 0 && acceptTypes[0].equals("image/*"))
                mediaType = 1;
            if (acceptTypes.length > 0 && acceptTypes[0].equals("video/mp4"))
                mediaType = 0;
            showDialog();
            return true;
        }

    }

    /**
     * Persists across chooser requests and decides the capture button label, the gallery type and
     * the capture kind.
     */
    private int mediaType = 1; // 媒体类型：1 图片，0 视频

    /**
     * Set by startCapture for stills and read by onActivityResult to find the picture.
     */
    private String capturePath;

    private DownloadCompleteReceiver downloadCompleteReceiver;

    /**
     * It matches no download id of its own, so any completed download that DownloadManager can
     * resolve to a Uri shows the toast.
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    // A missing id extra gives -1; a failed or unknown download resolves to a null
                    // Uri, and then no toast is shown.
                    long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    TextUtils.isEmpty(dManager.getMimeTypeForDownloadedFile(reference));
                    if (dManager.getUriForDownloadedFile(reference) != null) {
                        String message = "下载完成";
                        MyToast.show(context, message);
                    }
                }
            }
        }

    }

    /**
     * Hands each download the page starts to the system DownloadManager, saved under the public
     * Downloads folder; DownloadCompleteReceiver reports when it finishes.
     */
    private class MyDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            MyToast.show(WebViewFragment.this.context,"开始下载...");
            DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(url));
            mRequest.allowScanningByMediaScanner();
            mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            mRequest.setAllowedOverMetered(true);// 设置允许在计费网络下载
            mRequest.setVisibleInDownloadsUi(false);
            mRequest.setAllowedOverRoaming(true);
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The file name is derived from the URL, the Content-Disposition header and the MIME
            // type together.
            String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

            DownloadManager mDownloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            mDownloadManager.enqueue(mRequest);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) ((ViewGroup) parent).removeView(webView);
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
        UMShareAPI.get(getActivity()).release();
        if (photoDialog != null)
            photoDialog.dismiss();
        photoDialog = null;
        if (chooserDialog != null)
            chooserDialog.dismiss();
        chooserDialog = null;
        // Removing pending callbacks stops the delayed onPageFinished runnable from touching views
        // after teardown.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        getActivity().unregisterReceiver(downloadCompleteReceiver);
        EventBus.getDefault().unregister(this);
        context = null;
    }

    /**
     * 处理回调
     */
    public void onEventMainThread(FinishEvent arg) {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    /**
     * EasyPermissions calls this method again once request 123 is granted, so the number must
     * match the one passed at the permission request below.
     */
    @AfterPermissionGranted(123)
    private void showDialog() {
        if (hasCameraPermission()) {
            View navigationView = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
            final Dialog photoDialog = new Dialog(getActivity(),R.style.transparentFrameWindowStyle);
            // Stored in the field so onDestroy can dismiss it.
            chooserDialog = photoDialog;
            photoDialog.setContentView(navigationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Window window = photoDialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // A y offset equal to the screen height pushes the dialog to the bottom edge.
            wl.y  = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            photoDialog.onWindowAttributesChanged(wl);
            photoDialog.setCanceledOnTouchOutside(true);
            photoDialog.show();
            Button photoBt = (Button) navigationView.findViewById(R.id.btn_photo);
            if (mediaType == 1)
                photoBt.setText("拍照");
            else if (mediaType == 0)
                photoBt.setText("录像");

            Button photoSelect = (Button) navigationView.findViewById(R.id.btn_phone_select);
            Button photoCancel = (Button) navigationView.findViewById(R.id.btn_cancel);

            photoBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoDialog.dismiss();
                    startCapture(mediaType);
                }
            });

            photoSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoDialog.dismiss();
                    openGallery();
                }
            });

            photoCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling answers whichever callback is pending with null, which ends the
                    // page's upload request.
                    if (uploadCallbackArray != null) {
                        uploadCallbackArray.onReceiveValue(null);
                        uploadCallbackArray = null;
                    }
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                    }
                    photoDialog.dismiss();
                }
            });

            // Called last, this also turns off the earlier cancel-on-outside-touch, so the dialog
            // only closes through its three buttons.
            photoDialog.setCancelable(false);
        }else {
            EasyPermissions.requestPermissions(this, "汽车优惠大全\n需要开启拍摄照片和录制视频的权限", 123, Manifest.permission.CAMERA);
        }
    }

    /**
     * Results come back under fileChooserRequestCode for both images and video.
     */
    private void openGallery() {
        Intent Img = new Intent(Intent.ACTION_PICK);
        if (mediaType == 1){
            Img.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(Img, fileChooserRequestCode);
        } else if (mediaType == 0){
            Img.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,"video/*");
            startActivityForResult(Img, fileChooserRequestCode);
        }
    }

    private void startCapture(int type) {
        // Quality 0 asks for low-quality video, and the limit is 60 seconds.
        if (type == 0) { // 录视频
            Intent cameraVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);//调用android自带的照相机
            cameraVideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY , 0);
            cameraVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT , 60);
            startActivityForResult(cameraVideo, videoRequestCode);
        } else if (type == 1) { // 拍照
            // Each still goes to the same file, so a new capture replaces the previous one.
            capturePath = Environment.getExternalStorageDirectory() + "/upload.jpg";
            File imageStorageDir = new File(capturePath);
            Intent cameraImg = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // From API 24 a file Uri handed to another app throws, so a FileProvider content Uri
            // is used; the authority must match the provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= 24) {//获取文件Uri
                cameraImg.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraImg.putExtra(MediaStore.EXTRA_OUTPUT,FileProvider.getUriForFile(context, "com.brarotro.AutoAllDiscounts.fileprovider", imageStorageDir));
            } else {
                cameraImg.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageStorageDir));
            }
            cameraImg.putExtra("orientation", 0);
            startActivityForResult(cameraImg, photoRequestCode);
        }
    }

    /**
     * 判断某个文件是否存在
     */
    public static boolean fileExists(String filePath) {
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * When the camera permission is permanently denied, the user is pointed to the app settings;
     * otherwise a toast is shown and the host activity finishes.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setRationale(getString(R.string.rationale_ask_again));
            builder.build().show();
        }else {
            MyToast.show(context, "请务必开启拍照权限");
            getActivity().finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA);
    }

}
