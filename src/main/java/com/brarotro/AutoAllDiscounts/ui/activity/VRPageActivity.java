/*
 * Shows a web page given by the intent url in a WebView and puts login cookies on requests to that
 * page's host. cookieHost is fixed from the first url, and isCookieHost gates both cookie syncing
 * on navigation and the openVRActive bridge call. Pages can call two methods through the
 * JavaScript object named bbs: one opens the url from a JSON VRInfo in another app, the other
 * starts a share using its type and id. The url field follows the current page as the
 * WebViewClient sees loads start or get intercepted.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.VRInfo;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.GsonUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.framework.Base64Utils;

public class VRPageActivity extends BaseActivity {


    @BindView(R.id.wv_vr)
    WebView wv_vr;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
     @BindView(R.id.loading_view)
    View loading_view;

    private ShareUtil shareUtil;
    /**
     * volatile because JavascriptInterface methods run on a WebView background thread while the
     * WebViewClient writes this on the main thread.
     */
    private volatile String url;
    private String userToken, cheshiToken;
    private String cookieHost;

    /**
     * Matches only the exact host of the first url, ignoring case, so subdomains fail. A null url
     * or an unknown host returns false.
     */
    private boolean isCookieHost(String pageUrl) {
        if (pageUrl == null || cookieHost == null) {
            return false;
        }
        return cookieHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * 同步webview的cookie
     *
     * @param pageUrl url
     */
    private void syncCookies(String pageUrl) {
        // Precondition: a non-empty token must have at least 64 characters, since 32 are cut from
        // each end. For example, a 70-character token keeps characters 32 to 37.
        userToken = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "token", "");
        if(!userToken.isEmpty()){
            userToken = userToken.substring(32, userToken.length() - 32);
        }else{
            userToken = "";
        }
        cheshiToken = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "cheshi_token", "");


        try {
            // Before API 21 the cookie store is synced through CookieSyncManager; from 21 on,
            // CookieManager.flush persists it.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(AutomakerApplication.getContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // The uid cookie carries the trimmed token, Base64-encoded; both cookies are set for
            // pageUrl.
            String uid_cookie = "cheshi_uid=" + Base64Utils.encode(("" + userToken).getBytes());
            cookieManager.setCookie(pageUrl, "cheshi_token=" + cheshiToken);
            cookieManager.setCookie(pageUrl, uid_cookie);
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clears the window manager held by UIUtils before the activity goes away.
        UIUtils.setWebViewWindowManager(null);
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void refreshData() {
        // Records each page url, so bridge calls are checked against the page actually shown.
        wv_vr.setWebViewClient( new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                VRPageActivity.this.url = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading view gives way to the WebView once a page finishes.
                loading_view.setVisibility(View.GONE);
                wv_vr.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log(url);
                VRPageActivity.this.url = url;
                // Cookies are refreshed before loading links on the cookie host, so a token saved
                // since the first load is sent.
                if (isCookieHost(url)) {
                    syncCookies(url);
                }
                view.loadUrl(url);
                return false;
            }

        });
        imgbtn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_vr);
        ButterKnife.bind(this);
        StatusBarUtil.fitStatusBar(this, imgbtn_left);
        url = getIntent().getStringExtra("url");
        cookieHost = url != null ? Uri.parse(url).getHost() : null;
        shareUtil = new ShareUtil(this);
        // The swipe-back gesture is turned off when the reported count is 1.
        if (AppInfoUtil.getTopActivityCount(context) == 1) {
            setGestureEnabled(false);
        }
        WebSettings ws = wv_vr.getSettings();
        ws.setUseWideViewPort(true); // 使得网页自适应宽度
        ws.setLoadWithOverviewMode(true); // 缩小到全屏
        ws.setJavaScriptEnabled(true); // 支持javascript
        // The bridge is exposed to every page under the name bbs; each method applies its own
        // checks.
        wv_vr.addJavascriptInterface(new JavascriptInterfaces(), "bbs");
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setDomStorageEnabled(true); // 启用DOM存储

        // Cookies must be in place before loadUrl, so the first request carries them.
        syncCookies(url);

        wv_vr.loadUrl(url);

    }

    @Override
    protected void setStatusBar() {
    }

    public class JavascriptInterfaces {

        @JavascriptInterface
        public void openVRActive(String vrinfo) {
            LogUtils.log(vrinfo);
            if (!isCookieHost(url)) {
                return;
            }
            if(!vrinfo.isEmpty()) {
                VRInfo vrInfo = GsonUtil.fromJson2(vrinfo, VRInfo.class);
                Uri uri = Uri.parse(vrInfo.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void openVRShare(String sharedata) {
            LogUtils.log(sharedata);
            if(!sharedata.isEmpty()) {
                VRInfo vrInfo = GsonUtil.fromJson2(sharedata, VRInfo.class);
                shareUtil.fetchAndShare(SHARE_MEDIA.WEIXIN_FAVORITE, vrInfo.getType(), vrInfo.getId(), 3);
            }
        }
    }



}
