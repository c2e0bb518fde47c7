/*
 * Shows a web page inside a WebView with a back button and a title bar. It builds the URL from the
 * "url" intent extra plus the stored uid and loads it with JavaScript and DOM storage on and
 * caching off. Links are caught: http and https open in the same view, tel: opens the phone app,
 * and other schemes are ignored. The back key and the back button step through the page history
 * before closing the activity.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

/**
 * 积分页
 */

public class IntegralPageActivity extends BaseActivity {

    private WebView webView;
    private String url;
    private FrameLayout loadingView;
    private String uid;
    private String title = "";
    private ImageButton backButton;
    private TextView titleView;
    private int statusBarColor;


    @Override
    public void refreshData() {

    }

    @Override
    protected void onDestroy() {
        // Clears the window manager held by UIUtils for WebViews before the activity is torn down.
        UIUtils.setWebViewWindowManager(null);
        super.onDestroy();
    }

    //按键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down first steps back through the WebView history; only when none is left does
        // the activity close with the back animation.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {
        setContentView(R.layout.act_news_detail);
        webView = (WebView) findViewById(R.id.news_detail_wv);
        loadingView = (FrameLayout) findViewById(R.id.loading_view);
        backButton = (ImageButton) findViewById(R.id.imgbtn_left);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.txt_title);

        uid = SharedPreferencesUitl.getString(context, "uid", "");
        // Appends with "&", which fits a URL that already has a query, e.g. "…?a=1" becomes
        // "…?a=1&uid=42"; with no stored uid it ends in "&uid=".
        url = getIntent().getStringExtra("url") + "&uid=" + uid;
        title = getIntent().getStringExtra("title");
        titleView.setText(title);

        setGestureEnabled(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The mixed-content setting exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setVisibility(View.VISIBLE);
        // Fetches the page from the network on every load, never from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);

        //设置WebViewClient类
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //网页在WebView中响应超链接
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); //系统电话服务
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);   //设置当用WebView打开url地址时,直接在当前WebView中显示
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
                titleView.setText(view.getTitle());
            }
        });

        // Uses the same history-first back logic as onKeyDown.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                }
            }
        });


    }

    @Override
    protected void setStatusBar() {
        // Gray status bar with alpha 0, set through StatusBarUtil.
        statusBarColor = getResources().getColor(R.color.gray);
        StatusBarUtil.setColorWithAlpha(this, statusBarColor, 0);

    }
}
