/*
 * Shows a web page, given by the "url" intent extra, in a WebView with JavaScript on, after
 * writing two cookies for that URL from values kept in SharedPreferences. initView inflates the
 * layout, reads the url and title extras, sets the cookies and then loads the page, so the first
 * request already carries them. refreshData attaches the WebViewClient and the back-button
 * listener. It dereferences views that initView assigns, so initView must run first. The back key
 * and the on-screen back button share one exit path, which reopens MainActivity when
 * AppInfoUtil.getTopActivityCount reports 1.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.framework.Base64Utils;

public class PKPageActivity extends BaseActivity {

    private WebView webView;

    private FrameLayout loadingView;

    private String url;
    private String title = "";
    private int statusBarColor;

    private ImageButton backButton;
    private TextView titleView;
    /**
     * token holds the stored token after stripping and cheshiToken the raw stored value;
     * setCookies refreshes both on each call.
     */
    private String token;
    private String cheshiToken;

    /**
     * Writes two cookies for url: cheshi_token carries the stored value as is, and cheshi_uid
     * carries the Base64 of the stripped token.
     */
    private void setCookies(String url) {
        token = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "token", "");
        // A non-empty stored value needs at least 64 characters for the stripping: an 80-character
        // value keeps characters 32 through 47, 16 in all.
        if (!token.isEmpty()) {
            // strip the 32-character padding on both ends
            token = token.substring(32, token.length() - 32);
        } else {
            token = "";
        }
        cheshiToken = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "cheshi_token", "");
        int sdk = Build.VERSION.SDK_INT;
        try {
            // Below API 21 the CookieSyncManager has to exist before cookies are synced through
            // it; from API 21 on, CookieManager.flush does the persisting instead.
            if (sdk < 21) {
                CookieSyncManager.createInstance(AutomakerApplication.getContext());
            }
            CookieManager cooiemanager = CookieManager.getInstance();
            cooiemanager.setAcceptCookie(true);
            String cheshi_uid = "cheshi_uid=" + Base64Utils.encode((token + "").getBytes());

            cooiemanager.setCookie(url, "cheshi_token=" + cheshiToken + "");
            cooiemanager.setCookie(url, cheshi_uid);

            // Persisting here means the cookies are stored before initView goes on to call
            // loadUrl.
            if (sdk < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                cooiemanager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        UIUtils.setWebViewWindowManager(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When only one activity is reported on top, MainActivity is started after finishing,
            // so leaving this page opens the main screen.
            if (AppInfoUtil.getTopActivityCount(context) == 1) {
                finish();
                overridePendingTransition(R.anim.back_in,
                        R.anim.back_out);
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            } else {
                finish();
                overridePendingTransition(R.anim.back_in,
                        R.anim.back_out);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void refreshData() {
        webView.setWebViewClient(new WebViewClient() {

            // Falls back to the page's own title only when the title extra was empty, then hides
            // the loading overlay.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (title.equals("")) {
                    titleView.setText(view.getTitle());
                }
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // Same exit logic as the back key in onKeyDown.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppInfoUtil.getTopActivityCount(context) == 1) {
                    finish();
                    overridePendingTransition(R.anim.back_in,
                            R.anim.back_out);
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                    overridePendingTransition(R.anim.back_in,
                            R.anim.back_out);
                }
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.act_news_detail);
        webView = (WebView) findViewById(R.id.news_detail_wv);
        loadingView = (FrameLayout) findViewById(R.id.loading_view);

        backButton = (ImageButton) findViewById(R.id.imgbtn_left);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.txt_title);
        // The same url is used both for the cookies and for loadUrl, so the cookies match the page
        // that loads.
        url = getIntent().getStringExtra("url");
        LogUtils.debug(url);
        title = getIntent().getStringExtra("title");
        titleView.setText(title);
        setGestureEnabled(false);

        setCookies(url);

        // runOnUiThread runs the block at once when it is already on the UI thread and posts it
        // otherwise; in both cases loading starts after setCookies has finished.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(url);
            }
        });

    }

    @Override
    protected void setStatusBar() {
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor);
    }
}
