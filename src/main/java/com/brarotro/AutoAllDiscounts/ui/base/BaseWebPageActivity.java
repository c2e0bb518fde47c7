/*
 * The plain web page screens (community, mall, live, picture links) share this: the page
 * of the "url" extra in the act_news_detail layout, with the "title" extra in the title bar until
 * the page names itself, the login cookies of StaticPageActivity, and a back button that first
 * walks back through the page's own history. Subclasses only say what their extras change.
 */
package com.brarotro.AutoAllDiscounts.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.utils.framework.Base64Utils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

public abstract class BaseWebPageActivity extends BaseActivity implements View.OnClickListener {

    protected WebView webView;
    protected View loadingView;
    protected TextView titleView;
    protected String url;
    protected String title;

    @Override
    public void initView() {
        setContentView(R.layout.act_news_detail);
        webView = (WebView) findViewById(R.id.news_detail_wv);
        loadingView = findViewById(R.id.loading_view);
        titleView = (TextView) findViewById(R.id.txt_title);
        ImageButton leftButton = (ImageButton) findViewById(R.id.imgbtn_left);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        setGestureEnabled(false);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        titleView.setText(title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                return onOpenLink(link);
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                loadingView.setVisibility(View.GONE);
                // An empty title extra lets the page name the screen.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.getTitle())) {
                    titleView.setText(view.getTitle());
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        if (url != null) {
            syncCookies(url);
            webView.loadUrl(url);
        }
    }

    /**
     * A link the page follows. tel: links go to the dialer; everything else stays in the page.
     * Returns true when the link was handled outside the page.
     */
    protected boolean onOpenLink(String link) {
        if (link != null && link.startsWith("tel:")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return true;
        }
        return false;
    }

    /** Hands the user's login to the page as cookies, as StaticPageActivity does. */
    private void syncCookies(String pageUrl) {
        String token = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "token", "");
        // The stored token carries 32 filler characters on each side.
        token = token.length() > 64 ? token.substring(32, token.length() - 32) : "";
        String siteToken = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "cheshi_token", "");
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(pageUrl, "cheshi_token=" + siteToken);
        cookieManager.setCookie(pageUrl, "cheshi_UUID=" + deviceId);
        cookieManager.setCookie(pageUrl, "cheshi_uid=" + Base64Utils.encode(token.getBytes()));
        cookieManager.flush();
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgbtn_left) {
            goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Steps back in the page if it can, else closes the screen. */
    protected void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    protected void close() {
        finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
