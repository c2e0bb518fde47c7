/*
 * Hosts a WebView screen that loads the url from its start intent, keeps the site's login cookies
 * in sync, and turns many in-page links into native screens. initView configures the WebView and
 * loads the page after setting cookies. refreshData installs the client whose
 * shouldOverrideUrlLoading routes each navigation by scheme and substring. Page scripts call back
 * through the JavascriptInterfaces object exposed as "bbs"; those calls arrive off the UI thread,
 * so the checks that depend on the page read the volatile pageUrl that onPageStarted updates. A
 * LoginEvent re-syncs cookies and reloads, and the back key walks WebView history before closing.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.LocationInfo;
import com.brarotro.AutoAllDiscounts.bean.RankInfoBean;
import com.brarotro.AutoAllDiscounts.bean.UserInfo;
import com.brarotro.AutoAllDiscounts.bean.VRInfo;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LoginEvent;
import com.brarotro.AutoAllDiscounts.utils.ADExposureUrlUtils;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.GsonUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.LoginAuthUtils;
import com.brarotro.AutoAllDiscounts.utils.MapUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.framework.Base64Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class H5PageActivity extends BaseActivity {
    /**
     * Url from the start intent; besides the site domain, its host is the only other host that
     * isOwnPage accepts.
     */
    private String url;
    /**
     * Last navigation that reached the part of shouldOverrideUrlLoading after the native routes;
     * onResume reloads it when it is a gas success page.
     */
    public String lastUrl = "";
    private WebView webView;
    /**
     * Shared by most navigation branches and script callbacks; each use overwrites it just before
     * starting an activity.
     */
    private Intent intent;
    private FrameLayout loadingView;
    private ProgressBar progressBar;
    private String title = "";
    private ShareUtil shareUtil;
    private boolean pendingPay;
    private MapUtil mapUtil;
    /**
     * Middle part of the stored token, rebuilt on each syncCookies call and sent Base64-encoded as
     * the cheshi_uid cookie.
     */
    private String uid;
    private String cheshiToken;
    /**
     * Read once in initView; addUserInfo hands these and userRealName only to own pages.
     */
    private String userMobile;
    private String userRealName;
    /**
     * Url of the page now loading, written by onPageStarted on the UI thread and read by script
     * callbacks on the WebView bridge thread, hence volatile.
     */
    private volatile String pageUrl;


    @Override
    public void initView() {
        setContentView(R.layout.activity_h5);
        // Needed for onEventMainThread to receive LoginEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        webView = findViewById(R.id.news_detail_wv);
        loadingView = findViewById(R.id.loading_view);
        progressBar = findViewById(R.id.pb);
        progressBar.setVisibility(View.VISIBLE);
        userMobile = SharedPreferencesUitl.getString(context, "user_mobile", "");
        userRealName = SharedPreferencesUitl.getString(context, "user_real_name", "");
        AppInfoUtil.getChannelId(AutomakerApplication.getContext());
        url = getIntent().getStringExtra("url");
        // pageUrl starts as the intent url, so isOwnPage already works before the first
        // onPageStarted.
        pageUrl = url;
        title = getIntent().getStringExtra("title");
        getIntent().getBooleanExtra("responseBack", true);
        ADExposureUrlUtils.sendExposure(this, url);
        LogUtils.log(url);
        setGestureEnabled(false);
        shareUtil = new ShareUtil(this);
        WebSettings mWebSettings = webView.getSettings();
        webView.setWebChromeClient(new MyWebChromeClient());
        mWebSettings.setJavaScriptEnabled(true);
        // Exposes JavascriptInterfaces to page scripts as window.bbs; only its methods marked
        // @JavascriptInterface can be called.
        webView.addJavascriptInterface(new JavascriptInterfaces(), "bbs");
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccessFromFileURLs(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true); // 开启 database storage API 功能
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        mWebSettings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // setMixedContentMode exists only from API 21; compatibility mode lets https pages load
        // some http content.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        // Skips the HTTP cache, so each load goes to the network.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Cookies are written before loadUrl so that the first request already carries the login
        // cookies.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syncCookies(url);
                webView.loadUrl(url);
            }
        });
    }

    @Override
    public void refreshData() {
        // Every navigation the page triggers passes through this client; returning true from
        // shouldOverrideUrlLoading means the WebView does not load that url by itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Keeps pageUrl on the current navigation for the isOwnPage checks made by script
                // callbacks.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops a page whose certificate fails validation instead of proceeding
                // to it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urls) {
                // Phone links go to the dialer and are consumed.
                if (urls.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                    startActivity(intent);
                } else {
                    if (urls.startsWith("http:") || urls.startsWith("https:")) {
                        LogUtils.log("我们截取" + urls);
                        // id is the number StringUtils pulls from the whole url; the routes below
                        // are tried in order, the first match wins, and those that build urls or
                        // extras from id rely on the url carrying that number.
                        String id = StringUtils.extractNumber(urls);
                        // Checked first: any http(s) url containing login, in any letter case,
                        // opens the native login instead of loading.
                        if (urls != null && urls.toLowerCase().contains("login")) {
                            LoginAuthUtils.login(H5PageActivity.this, true);
                            return true;
                        } else if (urls.contains("a.autosite.example/news/") || urls.contains("a.autosite.example/anews")) {
                            intent = new Intent(context, NewDetaActivity.class);
                            intent.putExtra("url", "https://a.autosite.example/app_news_" + id + "/?v=2");
                            intent.putExtra("id", id);
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            return true;
                        } else if (urls.contains("integral/?c=goods")) {
                            intent = new Intent(context, MallActivity.class);
                            intent.putExtra("url", urls);
                            intent.putExtra("title", "");
                            intent.putExtra("type", 0);
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            return true;
                        } else if (urls.contains("a.autosite.example/gas/")) {
                            // The detail screen opens only after location is granted; the callback
                            // is asynchronous, so the url is consumed at once either way, and on
                            // denial the page stays where it is.
                            XXPermissions.with(context)
                                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onDenied(List<String> grantedList, boolean isAll) {
                                            // The toast is shown only when isAll is true.
                                            if (isAll) {
                                                Toast.makeText(context, "请开启定位权限，以保证正常使用", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void onGranted(List<String> grantedList, boolean isAll) {
                                            Intent intent = new Intent(context, CommunityDetailsActivity.class);
                                            intent.putExtra("url", urls);
                                            intent.putExtra("title", "");
                                            intent.putExtra("type", 1);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                        }
                                    });

                            return true;
                        } else if (urls.contains("app_video")) {
                            Intent intent = new Intent(context, WebVideoPlayActivity.class);
                            intent.putExtra("id", id);
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            return true;
                        } else if (urls.contains("http://mai.autosite.example/pay.html?token=")) {
                            Uri uri = Uri.parse(urls);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            syncCookies(urls);
                            view.loadUrl(urls);
                            return true;
                        } else if (urls.contains("vr.autosite.example/vr/")) {
                            intent = new Intent(context, VRPageActivity.class);
                            intent.putExtra("url", urls);
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            return true;
                        } else if (urls.contains("app_sign")) {
                            intent = new Intent(context, BrandPresentationActivity.class);
                            intent.putExtra("id", id);
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            return true;
                        } else if (urls.contains("a.autosite.example/bseries_")) {
                            // Series links split on param.html: the parameters screen gets two
                            // urls built from id, and other series pages open the series screen.
                            if (urls.contains("param.html")) {
                                intent = new Intent(context, ParametersActivity.class);
                                intent.putExtra("param_url", "https://a.autosite.example/protected/index.php?c=param/Index&id=" + id + "&f=app");
                                intent.putExtra("param_desp_url", "https://a.autosite.example/bseries_" + id + "/sparam.html");
                                startActivity(intent);
                                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            } else {
                                intent = new Intent(context, CarSpecificsActivity.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            }
                            return true;
                        } else if (urls.contains("a.autosite.example/model_")) {
                            // Model parameter pages open in a new H5PageActivity; other model
                            // pages open in the native model screen.
                            if (urls.contains("param.html")) {

                                intent = new Intent(context, H5PageActivity.class);
                                intent.putExtra("url", urls);
                                startActivity(intent);
                                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            } else {
                                intent = new Intent(context, CarModelSpecifisActivity1.class);
                                intent.putExtra("id", id);
                                intent.putExtra("name", "");
                                startActivity(intent);
                            }
                            return true;
                        } else if (urls.contains("a.autosite.example/order/bseries_")) {
                            intent = new Intent(context, EnquiryActivity1.class);
                            // Integer.valueOf throws NumberFormatException unless id is a decimal
                            // int, so order links must carry a plain number.
                            intent.putExtra("bseries_id", Integer.valueOf(id));
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            return true;
                        } else if (urls.contains("a.autosite.example/order/model_")) {
                            intent = new Intent(context, EnquiryActivity1.class);
                            intent.putExtra("product_id", Integer.valueOf(id));
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            return true;

                        } else if (urls.contains("a.autosite.example/rank/koubei/")) {
                            // Any koubei rank url opens one fixed rank page (0-0) titled 排行, not
                            // the url that was tapped.
                            intent = new Intent(context, H5PageActivity.class);
                            intent.putExtra("url", "https://a.autosite.example/rank/koubei/0-0/?app");
                            intent.putExtra("title", "排行");
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            return true;
                        } else if (urls.contains("app_inquiry")) {
                            // modelId is the number in the fourth underscore-separated piece; for
                            // example, a url ending app_inquiry_12_345 splits into four pieces and
                            // gives 345, while fewer than four pieces keep 0.
                            String modelId = "0";
                            String[] split = urls.split("_");
                            for (int i = 0, length = split.length; i < length; i++) {
                                if (i == 3) {
                                    modelId = StringUtils.extractNumber(split[3]);
                                }
                            }
                            intent = new Intent(context, EnquiryActivity1.class);
                            intent.putExtra("bseries_id", Integer.valueOf(modelId));
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            return true;
                        }
                    }
                        // Reached by every non-tel url that matched no route above: other schemes
                        // and unrouted http(s) urls.
                        lastUrl = urls;
                        // Wallet pay scheme: it is handed to the system when the install check
                        // passes, and a toast is shown otherwise; the WebView never loads it.
                        if (urls.startsWith("weixin://wap/pay?")) {
                            pendingPay = false;
                            if (AppInfoUtil.isWeChatInstalled(getApplicationContext())) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(urls));
                                startActivity(intent);
                            } else {
                                MyToast.show(context, "您未安装微信");
                            }
                            return true;
                        }
                        final Activity activity = H5PageActivity.this;
                        // If no activity handles the scheme, startActivity throws, and the dialog
                        // offers the install page instead.
                        if (urls.startsWith("alipays:") || urls.startsWith("alipay")) {
                            pendingPay = false;
                            try {
                                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(urls)));
                            } catch (Exception e) {
                                new AlertDialog.Builder(activity)
                                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                                activity.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                            }
                                        }).setNegativeButton("取消", null).show();
                            }
                            return true;
                        } else if (urls.startsWith("http") || urls.startsWith("https")) {
                            Map<String, String> extraHeaders = new HashMap<String, String>();
                            extraHeaders.put("Referer", "https://a.autosite.example");
                            syncCookies(urls);
                            view.loadUrl(urls, extraHeaders);
                        } else {
                            return true;
                        }
                        return true;
                }
                return true;
            }

        });


    }

    /**
     * Goes back one page in WebView history, or closes the screen with the back animation when
     * there is no earlier entry; a null item at the index before the current one is taken to mean
     * no earlier page.
     */
    private void goBackOrFinish() {
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        if (null == backForwardList || 0 == backForwardList.getSize()) {
            finish();
            overridePendingTransition(R.anim.back_in, R.anim.back_out);
        } else {
            WebHistoryItem currentItem = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1);
            if (null == currentItem) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            } else {
                webView.goBack();
            }
        }
    }

    /**
     * Accepts only http or https urls whose host, lowercased with the root locale, is
     * autosite.example or ends with .autosite.example; m.autosite.example passes,
     * xautosite.example fails, and a null url or one with no scheme or host gives false.
     */
    private static boolean isSiteUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("autosite.example") || host.endsWith(".autosite.example");
    }

    /** The page shown is on the site or on the host of the url this screen was opened with. */
    private boolean isOwnPage() {
        // Reads the volatile field once so that both checks see the same value.
        String page = pageUrl;
        if (isSiteUrl(page)) {
            return true;
        }
        String host = page == null ? null : Uri.parse(page).getHost();
        // The host comparison ignores case; a null intent url or a page url with no host gives
        // false.
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Writes the cheshi_token and cheshi_uid cookies for url, but only for site urls, so other
     * hosts do not get them from here.
     */
    private void syncCookies(String url) {
        if (!isSiteUrl(url)) {
            return;
        }
        this.uid = com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "token", "");
        if (!uid.isEmpty()) {
            // Keeps the middle of the stored token by dropping 32 characters from each end, so a
            // 70-character token leaves 6; substring needs a non-empty token of at least 64
            // characters.
            this.uid = this.uid.substring(32, uid.length() - 32);
            com.brarotro.AutoAllDiscounts.utils.LogUtils.log(uid);
        } else {
            this.uid = "";
        }
        cheshiToken = com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "cheshi_token", "");
        try {
            int currentapiVersion = Build.VERSION.SDK_INT;
            // Before API 21 the CookieSyncManager instance must exist and sync pushes cookies to
            // storage; from API 21 on, flush does this.
            if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(AutomakerApplication.getContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String realUid = "" + uid;
            // uid goes out Base64-encoded, while the token is sent as stored.
            String uidCookie = "cheshi_uid=" + Base64Utils.encode(realUid.getBytes());
            String tokenCookie = "cheshi_token=" + cheshiToken;
            cookieManager.setCookie(url, tokenCookie);
            cookieManager.setCookie(url, uidCookie);
            if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Methods the page calls through window.bbs. The WebView runs them on its own bridge thread,
     * not the UI thread; addUserInfo and openVRActive check isOwnPage before handing out user data
     * or opening an outside url.
     */
    public class JavascriptInterfaces {

        @JavascriptInterface
        public void openPage(String id, String title, String key, String value) {
            // value selects the target: word opens the article through openDetailPage, f_bseries
            // and f_model open the series and model screens with key as the name, and any other
            // value does nothing.
            if (value.equals("word")) {
                openDetailPage("https://a.autosite.example/app_news_" + id + "/?v=2", id, title, key, "");
            } else {
                if (value.equals("f_bseries")) { //品牌车系
                    intent = new Intent(context, CarSpecificsActivity.class);
                    intent.putExtra("name", key);
                    intent.putExtra("id", id);
                    H5PageActivity.this.startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else if (value.equals("f_model")) {
                    intent = new Intent(context, CarModelSpecifisActivity1.class);
                    intent.putExtra("id", id);
                    intent.putExtra("name", key);
                    H5PageActivity.this.startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            }
        }


        @JavascriptInterface
        public void openRank(String message) {
            LogUtils.log(message);
            if (!message.isEmpty()) {
                // message is JSON mapped to RankInfoBean; an empty string is ignored.
                RankInfoBean rankInfoBean = GsonUtil.fromJson2(message, RankInfoBean.class);
                intent = new Intent(context, RankInfoActivity.class);
                intent.putExtra("type", rankInfoBean.getType());
                intent.putExtra("level", rankInfoBean.getLevel());
                intent.putExtra("type_name", rankInfoBean.getType_name());
                intent.putExtra("level_name", rankInfoBean.getLevel_name());
                H5PageActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        }

        @JavascriptInterface
        public void onShare(String title, String desp, String imgurl) {
            // The third argument is imgurl with a dash, the app name and 社区 appended.
            shareUtil.share3(SHARE_MEDIA.MORE,
                    desp,
                    title,
                    imgurl + "-"
                            + "汽车优惠大全"
                            + "社区", 4);
        }

        @JavascriptInterface
        public void goCheShiHao(String memberId) {
            if (!memberId.isEmpty()) {
                intent = new Intent(context, CarMarkPersonalCenterActivity.class);
                intent.putExtra("id", memberId);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public String addUserInfo() {
            UserInfo userInfo = new UserInfo();
            // Pages that are neither on the site nor on the opening host get an empty UserInfo, so
            // name and phone reach own pages only.
            if (!isOwnPage()) {
                return GsonUtil.toJson2(userInfo);
            }
            userInfo.setAppName(userRealName);
            userInfo.setAppPhone(userMobile);
            return GsonUtil.toJson2(userInfo);
        }


        @JavascriptInterface
        public void openShare(String link) {
            shareUtil.fetchAndShare(SHARE_MEDIA.MORE, "active", link, 3);
        }

        @JavascriptInterface
        public void openBack() {
            H5PageActivity.this.finish();
            overridePendingTransition(R.anim.back_in, R.anim.back_out);
        }

        @JavascriptInterface
        public void openMap(String message) {
            if (!message.isEmpty()) {
                // message is JSON holding lat and lng, which are passed to MapUtil as strings; an
                // empty message is ignored.
                LocationInfo location = GsonUtil.fromJson2(message, LocationInfo.class);
                LogUtils.log("location" + location.toString());
                mapUtil = new MapUtil(H5PageActivity.this, location.getLat() + "", location.getLng() + "");
            }
        }

        @JavascriptInterface
        public void openVRActive(String message) {
            LogUtils.log(message);
            // Opens the url from the JSON in an outside app, and only for own pages.
            if (!message.isEmpty() && isOwnPage()) {
                VRInfo vrInfo = GsonUtil.fromJson2(message, VRInfo.class);
                Uri uri = Uri.parse(vrInfo.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }


        @JavascriptInterface
        public void openVRShare(String message) {
            LogUtils.log(message);
            if (!message.isEmpty()) {
                VRInfo vrInfo = GsonUtil.fromJson2(message, VRInfo.class);
                // type and id from the JSON choose what fetchAndShare shares.
                shareUtil.fetchAndShare(SHARE_MEDIA.WEIXIN_FAVORITE, vrInfo.getType(), vrInfo.getId(), 3);
            }
        }


    }

    /**
     * Drives the progress bar; once progress passes 90 it hides the loading views and fills a
     * missing title from the page title with the app-name suffix removed.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            progressBar.setProgress(progress);
            if (progress > 90) {
                if (title == null || title.equals("")) {
                    title = view.getTitle();
                    title = title.replace("-" + "汽车优惠大全", "");
                }
                loadingView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Detaches the WebView from its parent before stopping and destroying it; after onKeyDown has
     * destroyed it and set it to null, the null check skips this.
     */
    @Override
    protected void onDestroy() {
        UIUtils.setWebViewWindowManager(null);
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
            webView.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus delivers LoginEvent here on the main thread. Cookies are re-synced for the current
     * history entry and for the opening url, with syncCookies skipping non-site urls, and the
     * reload then lets the page see the new login.
     */
    public void onEventMainThread(LoginEvent event) {
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        if (null != backForwardList && 0 != backForwardList.getSize()) {
            WebHistoryItem currentItem = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex());
            syncCookies(currentItem.getUrl());
        }
        syncCookies(url);
        webView.reload();
    }

    /**
     * When the util reports a count of one, MainActivity is started before finishing, so leaving
     * does not exit the app; the WebView is destroyed and nulled here. Otherwise goBackOrFinish
     * walks history, and keys other than back go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (AppInfoUtil.getTopActivityCount(context) == 1) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                webView.clearHistory();
                webView.clearCache(true);
                webView.destroy();
                webView = null;
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            } else {
                goBackOrFinish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // lastUrl holds the last unrouted navigation; a gas success page is loaded again when the
        // screen returns.
        if (this.lastUrl.contains("gas/success")) {
            webView.loadUrl(this.lastUrl);
        }
    }

    private int statusBarColor;

    @Override
    protected void setStatusBar() {
        // The status bar is set to the black color resource.
        statusBarColor = getResources().getColor(com.brarotro.AutoAllDiscounts.R.color.black);
        StatusBarUtil.setColor(this, statusBarColor);
    }
}
