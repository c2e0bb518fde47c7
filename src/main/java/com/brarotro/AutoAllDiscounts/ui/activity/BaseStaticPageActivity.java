/*
 * Shows one web page in a WebView, taking its url and screen title from the launching intent's url
 * and title extras. initView configures the WebView, sets two cookies for the url and then loads
 * it. refreshData adds the client that hides the loading view when a page finishes and keeps links
 * in the page from navigating, and it wires the back button. onDestroy detaches and destroys the
 * WebView before the base class teardown.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.Utils;
import com.brarotro.AutoAllDiscounts.utils.framework.Base64Utils;

import de.greenrobot.event.EventBus;

public class BaseStaticPageActivity extends BaseActivity {
    private String title = "";
    private String url;
    @BindView(R.id.news_detail_wv)
    WebView news_detail_wv;
    private int statusBarColor;
    @BindView(R.id.loading_view)
    View loading_view;

    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.txt_title)
    TextView txt_title;

    @Override
    public void initView() {
        setContentView(R.layout.act_news_detail);
        ButterKnife.bind(this);
        // The left button is made visible here and closes the screen in refreshData.
        imgbtn_left.setVisibility(View.VISIBLE);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // A missing title extra gives null, and setText then shows an empty title.
        txt_title.setText(title);
        WebSettings webSetting = news_detail_wv.getSettings();
        String packageVersion = AppInfoUtil.getVersionName(this);
        String ua = webSetting.getUserAgentString();
        // The user agent becomes the stock one followed by " Carportal/v" and the app's version
        // name.
        webSetting.setUserAgentString(ua + " Carportal/v" + packageVersion);

        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript is on, but pages and file URLs get no access to local files.
        webSetting.setAllowFileAccess(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setDomStorageEnabled(true);// 设置可以使用localStorage
        webSetting.setDatabaseEnabled(true);
        webSetting.setGeolocationEnabled(true);// 启用地理定位
        // Geolocation data goes to the app's private directory named database, and web databases
        // go to the cache directory.
        webSetting.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());// 设置定位的数据库路径
        webSetting.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());

        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setUseWideViewPort(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // setMixedContentMode exists only from API 21, hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 设置字符编码
        webSetting.setDefaultTextEncodingName("utf-8");
        // Pages are always fetched from the network, never from the cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // With no url extra nothing is loaded, so onPageFinished never fires and the loading view
        // stays up.
        if (url != null) {
            // The cookies are written before loadUrl so the first request already carries them.
            syncCookies(url);
            news_detail_wv.loadUrl(url);
        }
    }

    @Override
    public void refreshData() {
        news_detail_wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading_view.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true without loading anything means links tapped in the page do not
                // navigate; the WebView stays on the url it was given.
                return true;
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

    /**
     * Writes both cookies for the given url and persists them. Below API 21 this goes through
     * CookieSyncManager, which needs createInstance before getInstance; from API 21 on,
     * CookieManager.flush is used. Any exception is printed and swallowed, so the page still
     * loads, just without the cookies.
     */
    private void syncCookies(String url) {
        try {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk < 21) {
                CookieSyncManager.createInstance(AutomakerApplication.getContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // 基础模式下没有登录用户，用户id与token均为空
            String cheshi_uid = "cheshi_uid=" + Base64Utils.encode(("").getBytes());
            String token = "cheshi_token=";
            cookieManager.setCookie(url, token);
            cookieManager.setCookie(url, cheshi_uid);
            if (sdk < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        UIUtils.setWebViewWindowManager(null);
        if (news_detail_wv != null) {
            // The WebView is removed from its parent first, then stopped, emptied and destroyed,
            // all before the base class teardown.
            ViewParent parent = news_detail_wv.getParent();
            if (parent != null)
                ((ViewGroup) parent).removeView(news_detail_wv);
            news_detail_wv.stopLoading();
            news_detail_wv.getSettings().setJavaScriptEnabled(false);
            news_detail_wv.clearHistory();
            news_detail_wv.clearView();
            news_detail_wv.removeAllViews();
            news_detail_wv.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setStatusBar() {
        Utils.setTranslucent(true, this);
        // The white color is kept in statusBarColor and applied over a translucent status bar.
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor, 0);
    }
}
