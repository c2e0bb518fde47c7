/*
 * Shows one community tab as a web page inside an ExtendedWebView, loading a base address with the
 * tab key from the arguments appended as the "a" parameter. Before every load or reload,
 * syncCookies rewrites the WebView cookies from the stored tokens, so the page sees the current
 * login. Loading is lazy: createView or setUserVisibleHint starts the first load, whichever finds
 * the fragment visible while the view exists, and firstLoad stops repeats once a page has
 * finished. Links are never followed in place; each opens login, a member profile or
 * CommunityDetailsActivity. After a login event, or a return with request code 1, the page reloads
 * behind a loading overlay.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.mainModule;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.HisPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LoginEvent;
import com.brarotro.AutoAllDiscounts.ui.view.ExtendedWebView;
import com.brarotro.AutoAllDiscounts.ui.view.ScrollSwipeRefreshLayout;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.LoginAuthUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.framework.Base64Utils;

import de.greenrobot.event.EventBus;

public class CommunityContentFragment extends BaseFragment {
    private ExtendedWebView webView;
    private FrameLayout loadingView;
    private ScrollSwipeRefreshLayout refreshLayout;
    private String url = "";
    private String baseUrl = "https://bbs.autoforum.example/community/?c=CommunityMobile";
    /**
     * Cleared in onPageFinished; while it is true, becoming visible triggers a load in
     * setUserVisibleHint.
     */
    private boolean firstLoad = true;
    private String userToken;
    /**
     * Starts true and is cleared by the login event; while it is true every qualifying return in
     * onActivityResult reloads, and afterwards only the "Club" tab does.
     */
    private boolean needReload = true;


    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new CommunityContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the stored tokens and replaces every cookie in the shared CookieManager with two,
     * cheshi_uid and cheshi_token, set on the given address; failures inside the try are only
     * printed, so the page then loads with whatever cookies remain.
     */
    private void syncCookies(String url) {
        //获取token
        userToken = SharedPreferencesUitl.getString(context, "token", "");
        if (!userToken.isEmpty())
        {
            // Keeps only the characters between the first 32 and the last 32; for example a
            // 70-character value leaves the 6 in the middle, and that middle part is what gets
            // Base64-encoded into cheshi_uid.
            userToken = userToken.substring(32, userToken.length() - 32);
            LogUtils.log(userToken);
        }else
        {
            userToken="";
        }

        String cheshiToken = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "cheshi_token", "");

        try {
            // Below API 21 the sync manager has to exist before CookieManager changes can be
            // persisted; on 21 and later it is not used.
            if (Build.VERSION.SDK_INT < 21) {
                //使用cookiesync管理
                CookieSyncManager.createInstance(AutomakerApplication.getContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            //设置运行cookie
            cookieManager.setAcceptCookie(true);
            //移除现有的cookie
            cookieManager.removeSessionCookie();
            // All cookies are cleared, not just this site's, because CookieManager is a single
            // instance shared by every WebView in the app.
            cookieManager.removeAllCookie();

            //写入用户cookie
            cookieManager.setCookie(url, "cheshi_uid=" + Base64Utils.encode(("" + userToken).getBytes()));
            cookieManager.setCookie(url, "cheshi_token=" + cheshiToken);
            //同步持久cookie
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                // flush() writes the new cookies to storage right away, so the load that follows
                // sends them.
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.community_content_fragment, null);
        webView = (ExtendedWebView) rootView.findViewById(R.id.news_detail_wv);
        loadingView = (FrameLayout) rootView.findViewById(R.id.loading_view);
        refreshLayout = (ScrollSwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setViewGroup(webView);

        //接收传值
        Bundle bundle = getArguments();
        // The tab key; it is appended after "&a=" to baseUrl for every load and compared with
        // "Club" in onActivityResult.
        url = bundle.getString("url");

        // Loads now only if already visible; otherwise setUserVisibleHint starts the first load
        // later.
        if (getUserVisibleHint()) {

            //同步cookie
            syncCookies(baseUrl + "&a=" + url);
            //设置url+参数
            webView.loadUrl(baseUrl + "&a=" + url);
            LogUtils.log(baseUrl + "&a=" + url);
        }

        WebSettings webSettings = webView.getSettings();

        //支持js脚本
        webSettings.setJavaScriptEnabled(true);
        //允许js弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //禁止file协议页面访问其他文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        //开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //设置布局方式，窄性布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //混合内容使用兼容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load some http sub-resources instead of blocking all mixed
            // content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDefaultTextEncodingName("utf-8");
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        //接收sessionid
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1 triggers a reload; other results are ignored.
        if (requestCode != 1) return;
        //返回后重载页面
        if (url.equals("Club") || needReload) {
            if (loadingView!=null)
            {
                loadingView.setVisibility(View.VISIBLE);
            }

            //同步cookie
            syncCookies(baseUrl + "&a=" + url);
            // reload() reuses the current page address, so the freshly written cookies are sent
            // with it.
            webView.reload();
            // The WebView is hidden 50 ms later behind the loading overlay; onPageFinished shows
            // it again and hides the overlay 230 ms after the page finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //隐藏webview等待加载
                    webView.setVisibility(View.GONE);
                }
            }, 50);
        }
    }

    @Override
    public void initData() {
        //进度展示
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 is the only place the pull-to-refresh spinner is stopped, since
                // onRefresh never stops it itself.
                if (newProgress == 100) {
                    refreshLayout.setRefreshing(false);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        //详情加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Any finished page, first or later, clears firstLoad, so setUserVisibleHint will
                // not load again.
                super.onPageFinished(view, url);
                //首页加载完后显示webview
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                }, 230);

                //首先加载标志
                firstLoad = false;
            }

            // Returning true for every address keeps the WebView on the tab page; each link
            // instead starts another screen, checked in this order: an address containing "login"
            // in any letter case, then a member-space address outside its sms path, then
            // everything else.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtils.log("截取" + url);

                //登录页面直接跳转

                if (url != null && url.toLowerCase().contains("login")) {
                    LoginAuthUtils.startLogin(getActivity(), true);
                } else if (url.contains("bbs.autoforum.example/m/space/") && !url.contains("bbs.autoforum.example/m/space/sms/")){
                    // The number pulled from the address is passed as the "id" extra.
                    String id = StringUtils.extractNumber(url);
                    Intent intent = new Intent(context, HisPersonalCenterActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }else {
                    //普通跳转
                    openDetails(url, "", 1);
                }
                return true;
            }
        });
//刷新监听事件
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //同步cookie
                syncCookies(baseUrl + "&a=" + url);

                // Starts again from the tab address rather than reloading the current one, after
                // rewriting the cookies.
                webView.loadUrl(baseUrl + "&a=" + url);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏webview等待加载
                        webView.setVisibility(View.GONE);
                    }
                }, 50);
            }
        });
    }

    private Intent detailsIntent;

    /**
     * Used here for every link not routed to login or a profile, always with an empty title and
     * type 1; the intent is kept in detailsIntent and the open animation is played after starting
     * it.
     */
    public void openDetails(String url, String title, int type) {
        detailsIntent = new Intent(context, CommunityDetailsActivity.class);
        //传递不同页面
        detailsIntent.putExtra("url", url);
        detailsIntent.putExtra("title", title);
        detailsIntent.putExtra("type", type);
        startActivity(detailsIntent);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * fragment进行懒加载
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userToken = SharedPreferencesUitl.getString(context, "token", "");
        // Runs on each visibility change but loads only while firstLoad is true; the arguments are
        // read again because this can be called before createView has read them.
        if (isVisibleToUser && firstLoad) {
            //接收传值
            Bundle bundle = getArguments();
            url = bundle.getString("url");
            //同步cookie
            syncCookies(baseUrl + "&a=" + url);

            // webView is still null if this runs before createView; in that case createView's own
            // visibility check does the load.
            if (webView != null) {
                //设置url+参数
                webView.loadUrl(baseUrl + "&a=" + url);
                LogUtils.log(baseUrl + "&a=" + url);
            }

        }
    }

    @Override
    public void onDestroyView() {
        UIUtils.setWebViewWindowManager(null);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent before it is destroyed, and loading and scripts
        // are stopped first so no callbacks run on a destroyed view.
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

    //登录后运行
    public void onEventMainThread(LoginEvent event) {
        // Clearing needReload means later returns in onActivityResult reload only the "Club" tab.
        needReload = false;
        if (loadingView!=null)
        {
            loadingView.setVisibility(View.VISIBLE);
        }

        //同步cookie
        syncCookies(baseUrl + "&a=" + url);
        // Same overlay-and-reload sequence as onActivityResult, so the page picks up the cookies
        // written after the new login.
        webView.reload();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //隐藏webview等待加载
                webView.setVisibility(View.GONE);
            }
        }, 50);
    }
}
