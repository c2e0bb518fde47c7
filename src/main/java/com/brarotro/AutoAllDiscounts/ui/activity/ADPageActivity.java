/*
 * Shows a web page passed in by Intent extras, with back and share buttons in the title bar.
 * initView reads the "url", "title" and "imgurl" extras, finds the views and sets up the WebView.
 * refreshData then loads the page and wires the click handlers, so it needs the fields initView
 * sets. Back, from either the key or the button, returns to MainActivity when this is the only
 * activity counted. Otherwise it just finishes. The share SDK is fed activity results and released
 * in onDestroy.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

public class ADPageActivity extends BaseActivity {

    /**
     * Holds the white colour chosen in setStatusBar.
     */
    private int statusBarColor;
    private WebView webView;
    private FrameLayout loadingView;
    private ShareUtil shareUtil;
    private ImageButton shareButton;
    /**
     * title, url and imgUrl come from the launching Intent in initView and are reused as the share
     * content.
     */
    private String title;

    private String url;
    private ImageButton backButton;
    private String imgUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from screens the share SDK opened back to it, so a share can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        UIUtils.setWebViewWindowManager(null);
        // Frees the share SDK's hold on this activity before the superclass tears it down.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When AppInfoUtil reports a count of 1, finishing alone would leave no screen of the
            // app behind. MainActivity is therefore started after finishing.
            int topActivityCount = AppInfoUtil.getTopActivityCount(context);
            if (topActivityCount == 1) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                startActivity(new Intent(context, com.brarotro.AutoAllDiscounts.ui.activity.MainActivity.class));
            } else {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }

            // Returning true consumes the back press, so the default finish does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void refreshData() {
        // Loads url, which initView has already set to the extra or to the fixed fallback page, so
        // it is never null here.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading overlay stays up until the first page finishes, then the WebView
                // takes its place.
                loadingView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String webUrl) {
                LogUtils.debug(webUrl + "农行");

                // Returning false lets the WebView follow every link itself. The URL is only
                // logged.
                return false;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int topActivityCount = AppInfoUtil.getTopActivityCount(context);
                if (topActivityCount == 1) {
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    Intent intent = new Intent(context, com.brarotro.AutoAllDiscounts.ui.activity.MainActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                }

            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the same url, title and image received in the extras.
                shareUtil.share3(SHARE_MEDIA.MORE, imgUrl, url, title, 3);
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.act_news_detail);
        webView = (WebView) findViewById(R.id.news_detail_wv);
        loadingView = (FrameLayout) findViewById(R.id.loading_view);
        backButton = (ImageButton) findViewById(R.id.imgbtn_left);
        shareButton = (ImageButton) findViewById(R.id.ib_right);
        backButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.txt_title);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        if (url == null) {
            // Used when the launching Intent has no "url" extra.
            url = "https://mall.example/index.php?c=ActivityWap&a=abcbankindex";
        }
        title = intent.getStringExtra("title");
        imgUrl = intent.getStringExtra("imgurl");
        textView.setText(title);
        shareUtil = new ShareUtil(this);

        int topActivityCount = AppInfoUtil.getTopActivityCount(context);
        // The gesture is turned off under the same count-of-1 condition that makes back reopen
        // MainActivity.
        if (topActivityCount == 1) {
            setGestureEnabled(false);
        }
        WebSettings webSettings = webView.getSettings();
        // A wide viewport plus overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // No cache, so every load fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        WebChromeClient wvcc = new WebChromeClient();
        webView.setWebChromeClient(wvcc);


    }

    @Override
    protected void setStatusBar() {
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor);
    }

}
