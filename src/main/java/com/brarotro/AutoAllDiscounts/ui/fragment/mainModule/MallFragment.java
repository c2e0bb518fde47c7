package com.brarotro.AutoAllDiscounts.ui.fragment.mainModule;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MsgData;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.MallDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LoginEvent;
import com.brarotro.AutoAllDiscounts.ui.view.BadgeView;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.framework.Base64Utils;

import de.greenrobot.event.EventBus;

public class MallFragment extends BaseFragment implements View.OnClickListener {
    private String mallUrl = "https://service.carmall.example/user/integral/?c=goods";

    private View statusBarView;

    private ImageButton shareButton;

    private TextView titleView;

    private RelativeLayout messageLayout;

    private WebView webView;

    private FrameLayout loadingView;

    private ViewGroup rootView4;

    private ShareUtil shareUtil;

    private String title;

    private ImageView tagView;

    private BadgeView badgeView;

    @Override
    public View createView() {
        return null;
    }

    /**
     * 为状态栏添加占位布局
     */
    private void setupStatusBarPlaceholder() {
        if (statusBarView == null) {
            statusBarView = new View(getContext());

            // 设置占位布局的高度和宽度
            int width = getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度
            int height = StatusBarUtil.getStatusBarHeight(getActivity()); // 获取状态栏高度
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.requestLayout();

            // 添加到根布局的第一个位置
            if (rootView4 != null) rootView4.addView(statusBarView, 0);
        }

        // 设置占位布局的背景色
        statusBarView.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    private String userId;

    private MsgData msgData;

    private int unreadCount;

    private void loadMessageCount() {
        params.clear();
        params.put("act", "msgcount");
        params.put("session_id", sessionId);

        HttpLoader.getRequest("https://api.carmall.example/services/mobile/api.php?api=mobile.wscs_v4.integral", params, MsgData.class, 314, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int id, RBResponse response) {
                msgData = (MsgData) response;
                if (msgData.getCode() == 202) {
                    new ReLogin().startLogin(context);
                } else {
                    if (msgData.getData() != null) {
                        unreadCount = msgData.getData().getUnread_count();
                        if (unreadCount < 1) {
                            if (badgeView != null) badgeView.setVisibility(View.GONE);
                        } else {
                            badgeView = new BadgeView(context);
                            badgeView.setVisibility(View.GONE);
                            badgeView.setBadgeCount(unreadCount);
                            badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
                            badgeView.setTargetView(tagView);
                        }

                    }
                }
            }

            @Override
            public void onGetResponseError(int id, VolleyError error) {

            }
        });
    }

    private void syncCookies(String url) {
        userId = SharedPreferencesUitl.getString(context, "uid", "");
        try { // 同步用户 cookie
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(context);
            }

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            cookieManager.setCookie(url, "cheshi_uid=" + Base64Utils.encode((userId + "").getBytes()));

            // CookieSyncManager.sync能确保当前的所有Cookie值被立刻保存
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        setupStatusBarPlaceholder(); // 设置状态栏占位

        syncCookies(mallUrl);
        webView.loadUrl(mallUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                titleView.setText(view.getTitle());
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url != null && url.contains("GoodsDetails")) {
                    openDetailsActivity(url, "",0);
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    webView.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201) {
            sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
            if (!sessionId.isEmpty()) {
                messageLayout.setVisibility(View.VISIBLE);

                loadMessageCount();
            } else {
                messageLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_right:
                shareUtil.share3(SHARE_MEDIA.MORE, "", mallUrl, title + "-汽车优惠大全", 2);
                break;

            case R.id.rl_information:
                openDetailsActivity("http://service.carmall.example/user/integral/?c=goods&a=UserMsg", "", 1);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView4 == null) {
            rootView4 = (ViewGroup) inflater.inflate(R.layout.act_news_detail, container, false);// 将要保存的视图存储在成员变量中
        }

        // 缓存的rootView需要判断是否已经被加入到parent中，因为fragment中的属性会被保留，所以需要先remove后再添加到parent中，否则抛出异常
        ViewGroup parent = (ViewGroup) rootView4.getParent();
        if (parent != null) {
            parent.removeView(rootView4);
        }

        rootView4.findViewById(R.id.imgbtn_left).setVisibility(View.GONE);

        titleView = (TextView) rootView4.findViewById(R.id.txt_title);
        title = "积分商城";
        titleView.setText(title);

        webView = (WebView) rootView4.findViewById(R.id.news_detail_wv);
        loadingView = (FrameLayout) rootView4.findViewById(R.id.loading_view);
        messageLayout = (RelativeLayout) rootView4.findViewById(R.id.rl_information);
        shareButton = (ImageButton) rootView4.findViewById(R.id.ib_right);
        tagView = (ImageView) rootView4.findViewById(R.id.tag);

        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageDrawable(getResources().getDrawable(R.drawable.share));

        webView.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置混合内容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        if (!sessionId.isEmpty()) {
            messageLayout.setVisibility(View.VISIBLE);

            loadMessageCount();
        } else {
            messageLayout.setVisibility(View.GONE);
        }

        shareUtil = new ShareUtil(getActivity());

        shareButton.setOnClickListener(this);
        messageLayout.setOnClickListener(this);

        return rootView4;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        UIUtils.setWebViewWindowManager(null);
        super.onDestroyView();
    }

    public void onEventMainThread(LoginEvent event) {
        if (event.getAccount().equals("商城")) {
            syncCookies(mallUrl);
            webView.loadUrl(mallUrl);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden && isAdded()) {
            sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
            if (!sessionId.isEmpty()) {
                messageLayout.setVisibility(View.VISIBLE);

                loadMessageCount();
            } else {
                messageLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开商城详情页
     *
     * @param url   详情页地址
     * @param title 详情页标题
     * @param type  详情页类型
     */
    public void openDetailsActivity(String url, String title, int type) {
        Intent intent = new Intent(context, MallDetailsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);

        startActivityForResult(intent, 201);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }
}
