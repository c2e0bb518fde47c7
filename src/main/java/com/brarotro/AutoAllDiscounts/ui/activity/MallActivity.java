package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MsgData;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LoginEvent;
import com.brarotro.AutoAllDiscounts.ui.view.BadgeView;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.LoginAuthUtils;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.framework.Base64Utils;

import de.greenrobot.event.EventBus;

public class MallActivity extends BaseActivity implements View.OnClickListener {
    public String url;

    private TextView titleView;
    private ImageButton leftButton;

    private FrameLayout loadingView;
    private RelativeLayout informationLayout;
    private WebView webView;
    private ImageButton shareButton;
    private ImageButton closeButton;
    private ShareUtil shareUtil;
    private String sessionId;
    private MsgData msgData;
    private int unreadCount;
    private ImageView tagView;
    private BadgeView badgeView;
    private int type;
    private String title = "";
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;
    private int fileChooserRequestCode = 202;
    private String token;


    private int statusBarColor;

    @Override
    protected void setStatusBar() {
        statusBarColor = getResources().getColor(R.color.gray);
        StatusBarUtil.setColor(this, statusBarColor, 0);
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.act_news_detail);
        EventBus.getDefault().register(this);

        webView = (WebView) findViewById(R.id.news_detail_wv);
        loadingView = (FrameLayout) findViewById(R.id.loading_view);
        leftButton = (ImageButton) findViewById(R.id.imgbtn_left);
        leftButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.txt_title);
        closeButton = (ImageButton) findViewById(R.id.imgbtn_left_d);
        shareButton = (ImageButton) findViewById(R.id.ib_right);
        informationLayout = (RelativeLayout) findViewById(R.id.rl_information);
        tagView = (ImageView) findViewById(R.id.tag);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        titleView.setText(title);
        webView.setVisibility(View.VISIBLE);
        setGestureEnabled(false);
        shareUtil = new ShareUtil(this);

        sessionId = SharedPreferencesUitl.getString(this, "session_id", "");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //设置webview支持javascript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setDefaultTextEncodingName("utf-8");  //设置编码格式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        syncCookies(url);  //同步Cookie
        webView.loadUrl(url);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE); //页面加载完毕，隐藏加载视图
                title = view.getTitle();
                titleView.setText(title);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (null != url && url.contains("ConfirmExchange")
                        && token.equals("")) {
                    LoginAuthUtils.startLogin(MallActivity.this, true);
                } else if (null != url && url.contains("c=goods&a=Index")) {
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                } else {
                    updateToolbarVisibility(url);
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        Intent intent = new Intent(MallActivity.this, MallDetailsActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "");
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                }
                return true;
            }


        });
        leftButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        informationLayout.setOnClickListener(this);
    }

    private void loadUnreadCount() {
        params.clear();
        params.put("act", "msgcount");
        params.put("session_id", sessionId);
        HttpLoader.getRequest("https://api.carmall.example/services/mobile/api.php?api=mobile.wscs_v4.integral", params, MsgData.class,
                314,
                new HttpLoader.ResponseListener() {

                    @Override
                    public void onGetResponseSuccess(int loader_id,
                                                     RBResponse response) {
                        msgData = (MsgData) response;
                        if (msgData.getCode() == 202) {
                            new ReLogin().relogin(getApplicationContext());
                        } else {
                            if (msgData.getData() != null) {
                                unreadCount = msgData.getData().getUnread_count();

                                if (unreadCount < 1) {
                                    if (badgeView != null) {
                                        badgeView.setVisibility(View.GONE);
                                    }
                                } else {
                                    badgeView = new BadgeView(AutomakerApplication.getContext());
                                    badgeView.setVisibility(View.GONE);
                                    badgeView.setBadgeCount(unreadCount);
                                    badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
                                    badgeView.setTargetView(tagView);
                                }

                            }
                        }
                    }

                    @Override
                    public void onGetResponseError(int loader_id,
                                                   VolleyError error) {

                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201) {
            sessionId = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "session_id", "");
            if (!sessionId.isEmpty()) {
                informationLayout.setVisibility(View.VISIBLE);
                loadUnreadCount();
            } else {
                informationLayout.setVisibility(View.GONE);
            }
        }
        if (requestCode == fileChooserRequestCode) {
            if (null == uploadMessage && null == uploadMessageArray) return;
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

            if (uploadMessageArray != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        }
    }

    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.fileChooserRequestCode)
            return;
        if (this.uploadMessageArray == null)
            return;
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                if (webView.canGoBack()) {
                    goBack();
                } else {
                    this.finish();
                    this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
                }
                break;
            case R.id.imgbtn_left_d:
                this.finish();
                this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.ib_right:
                shareUtil.share3(SHARE_MEDIA.MORE, "", url, title + "-汽车优惠大全", 2);
                break;
            case R.id.rl_information:
                Intent intent1 = new Intent(this, MallActivity.class);
                intent1.putExtra("url", "http://service.carmall.example/user/integral/?c=goods&a=UserMsg");
                intent1.putExtra("title", title);
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, 201);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            default:
                break;
        }

    }

    /**
     * webview回退
     */
    private void goBack() {
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        if (backForwardList != null && backForwardList.getSize() != 0) {
            WebHistoryItem webHistoryItem = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1);
            if (webHistoryItem != null) {
                String url = webHistoryItem.getUrl();
                LogUtils.debug(url);
                updateToolbarVisibility(url);
                webView.goBack();
            }
        }
    }

    @Override
    protected void onDestroy() {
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
        //将界面上下文清空
        UIUtils.setWebViewWindowManager(null);
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理是否显示分享按钮或小红点
     */
    private void updateToolbarVisibility(String url) {
        if (url != null) {
            if (url.contains("index") | url.contains("GoodsDetails") | url.contains("GoodsDesc")) {
                if (!token.isEmpty()) {
                    shareButton.setVisibility(View.VISIBLE);
                    informationLayout.setVisibility(View.VISIBLE);
                }
                return;
            }
        }

        shareButton.setVisibility(View.GONE);
        informationLayout.setVisibility(View.GONE);
    }

    /**
     * 同步一下cookie
     */
    private void syncCookies(String url) {
        token = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "token", "");
        if (type == 0) {
            shareButton.setVisibility(View.VISIBLE);
            if (!token.isEmpty()) {
                loadUnreadCount();
                informationLayout.setVisibility(View.VISIBLE);
            } else {
                informationLayout.setVisibility(View.GONE);
            }
            shareButton.setImageDrawable(getResources().getDrawable(R.drawable.share));
        } else {

            shareButton.setVisibility(View.GONE);
            informationLayout.setVisibility(View.GONE);
        }
        if (!token.isEmpty()) {
            // 去掉首尾各32个字符
            token = token.substring(32, token.length() - 32);
        } else {
            token = "";
        }


        try {
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(AutomakerApplication.getContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();//移除
            cookieManager.removeAllCookie();
            String cookieValue = "";
            cookieValue += token;

            cookieManager.setCookie(url, "cheshi_uid" + "=" + Base64Utils.encode(cookieValue.getBytes()));

            CookieSyncManager.getInstance().sync();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onEventMainThread(LoginEvent event) {
        token = SharedPreferencesUitl.getString(context, "token", "");
        if (!token.equals("")) {
            syncCookies(url);
            webView.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截BACK键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                goBack();
                return true;
            } else {
                this.finish();
                this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyWebChromeClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            uploadMessage = valueCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), fileChooserRequestCode);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            uploadMessage = valueCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), fileChooserRequestCode);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), fileChooserRequestCode);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageArray = filePathCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), fileChooserRequestCode);
            return true;
        }
    }
}
