/*
 * Shows a web page, named by the intent's "url" extra, in a WebView with a title bar, a back
 * button and a loading overlay. initView reads the intent and configures the WebView. It writes
 * two login cookies through syncCookies, starts the load, then installs a chrome client and a
 * navigation client. The navigation client handles every link itself: it opens share links in
 * CommunityDetailsActivity and hands WeChat and Alipay scheme links to outside apps. It reloads
 * http links with a Referer header, refreshing cookies only on the starting URL's host. onResume
 * may reload the last recorded URL, and onDestroy detaches and destroys the WebView.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.framework.Base64Utils;

import java.util.HashMap;
import java.util.Map;

public class OrderActivity extends BaseActivity implements View.OnClickListener{

	private ImageButton backButton;
	private WebView webView;
	private FrameLayout loadingView;
	private int statusBarColor;
	private TextView titleView;
	private String userToken;
	/**
	 * Holds the most recent link the navigation client let through, not just the starting URL;
	 * onResume checks it.
	 */
	public String url = "";
	/**
	 * Comes from the intent; when it is null or empty, onPageFinished fills it from the loaded
	 * page's title.
	 */
	private String title = "";
	private String cheshiToken = "";
	private Intent communityIntent;
	/**
	 * Only used to hide the loading overlay 100 ms after a page finishes.
	 */
	private Handler handler = new Handler();
	/**
	 * Host of the starting URL, fixed once in initView; it decides where cookies are written and
	 * which origins get geolocation.
	 */
	private String homeHost;

	private boolean isHomeHost(String target) {
		if (homeHost == null || target == null) {
			return false;
		}
		String host = Uri.parse(target).getHost();
		return host != null && host.equalsIgnoreCase(homeHost);
	}

	// 同步一下cookie
	private void syncCookies(String url) {
		// Reads the token fresh on every call, so a login change is picked up on the next
		// navigation to the home host.
		userToken = SharedPreferencesUitl.getString(
				AutomakerApplication.getContext(), "token", "");
		if(userToken.isEmpty()){
			userToken = "";
		} else {
			// Keeps only the middle of the stored value by dropping 32 characters from each end,
			// so the value must be at least 64 characters long; a 100-character value leaves
			// indices 32 to 67, which is 36 characters.
			userToken = userToken.substring(32, userToken.length() - 32);
		}
        //获取Token
        cheshiToken = SharedPreferencesUitl.getString(AutomakerApplication.getContext(),"cheshi_token","");
		try {
			// Before Lollipop, CookieSyncManager must exist before cookies are written and must be
			// synced afterwards; newer versions persist with flush instead.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				CookieSyncManager.createInstance(AutomakerApplication.getContext());
			}
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
            // The uid cookie carries the trimmed token Base64-encoded, while the token cookie
            // carries the stored value unchanged.
            String cookie = "cheshi_uid=" + Base64Utils.encode((userToken + "").getBytes());
			String cookie2 = "cheshi_token="+cheshiToken;
			// Both cookies are set against the same URL, so they are scoped to that URL's host.
			cookieManager.setCookie(url, cookie2);
            cookieManager.setCookie(url, cookie);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				CookieSyncManager.getInstance().sync();
			} else {
				cookieManager.flush();
			}

		} catch (Exception e) {
			// Cookie failures are only printed; the page still loads without the cookies.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgbtn_left) {
			this.finish();
			overridePendingTransition(R.anim.back_in, R.anim.back_out);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the WebView from its parent before stopping and destroying it, and nulls the
		// field so later calls can see it is gone.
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

			// Any error from destroy is swallowed so the rest of teardown is unaffected.
			try {
				webView.destroy();
			} catch (Throwable ex) {

			}
			webView = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Whenever the last recorded URL contains "gas/success", that page is fetched again each
		// time the activity returns to the foreground.
		if (url.contains("gas/success"))
		{
			webView.loadUrl(url);
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.act_news_detail);
		webView = (WebView) findViewById(R.id.news_detail_wv);
		loadingView = (FrameLayout) findViewById(R.id.loading_view);
		backButton = (ImageButton) findViewById(R.id.imgbtn_left);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.txt_title);
		url = getIntent().getStringExtra("url");
		// A missing "url" extra leaves homeHost null, so isHomeHost then returns false for every
		// URL.
		homeHost = url == null ? null : Uri.parse(url).getHost();
		title = getIntent().getStringExtra("title");
		titleView.setText(title);
		webView.setVisibility(View.VISIBLE);
		setGestureEnabled(false);
		// 页面参数
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 支持js
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
		webSettings.setAllowFileAccessFromFileURLs(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setGeolocationEnabled(true);
		// The geolocation database goes in the app's private "database" directory, and the web
		// database goes in the cache directory.
		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationDatabasePath(dir);
		String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
		webSettings.setDatabasePath(appCacheDir);
		webSettings.setPluginState(WebSettings.PluginState.ON); // 支持插件
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webSettings.setDefaultTextEncodingName("utf-8");
		// With LOAD_NO_CACHE every load goes to the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Cookies are written before the first load so that its request already carries them.
		syncCookies(url);
		webView.loadUrl(url);

		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						loadingView.setVisibility(View.GONE);
					}
				}, 100);
				// The title fallback only runs while title is still empty; after it is set once,
				// later pages keep it.
				if (title == null || title.equals("")) {
					title = view.getTitle();
					title = title.replace("-汽车优惠大全社区", "");
					titleView.setText(title);
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling aborts the load on any certificate error instead of continuing.
				handler.cancel();
			}

			// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    // Share links open in their own activity, and url is not updated for them.
			    if(url.contains("c=active/index&a=share&id")){
					communityIntent = new Intent(context, CommunityDetailsActivity.class);
					communityIntent.putExtra("url", url);
					startActivity(communityIntent);//启动跳转方案，跳转新的页面
					overridePendingTransition(R.anim.open_in, R.anim.open_out );
				} else {
					// url is recorded before the scheme checks, so payment and other non-http
					// links also become the value onResume tests.
					OrderActivity.this.url = url;

					// A WeChat pay link goes to whichever app handles the Intent; a toast is shown
					// if WeChat is not installed.
					if (url.startsWith("weixin://wap/pay?")) { // 判断是否是微信支付
						if (AppInfoUtil.isWeChatInstalled(getApplicationContext())){
							final Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							startActivity(intent);
						} else {
							MyToast.show(context, "您未安装微信");
						}

						return true;
					}

					final Activity activity = OrderActivity.this;
					if (url.startsWith("alipays:") || url.startsWith("alipay")) {
						try {
							// startActivity throws when no app can handle the alipay scheme; the
							// dialog then offers to open the Alipay download page in a browser.
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} catch (Exception e) {
							new AlertDialog.Builder(activity).setMessage("未检测到支付宝客户端，请安装后重试。")
									.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Uri alipayUrl = Uri.parse("https://d.alipay.com");
											activity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
										}
									})
									.setNegativeButton("取消", null).show();
						}
						return true;
					}

					// Links whose scheme is neither a payment scheme nor http are dropped, because
					// the method still returns true below.
					if (url.startsWith("http") || url.startsWith("https")) {
						Map<String, String> extraHeaders = new HashMap<>();
						extraHeaders.put("Referer", "https://a.autodeals.example");
						// Cookies are refreshed only for the starting host, so other sites never
						// receive the token cookies from this code.
						if (isHomeHost(url)) {
							syncCookies(url);
						}
						view.loadUrl(url, extraHeaders);
					}
				}
				// Always returning true means the WebView never follows a link on its own; every
				// allowed load goes through the loadUrl call above.
				return true;
			}
		});
	}

	@Override
	public void refreshData() {
		// The back button only responds after this listener is attached; onClick reacts to no
		// other view.
		backButton.setOnClickListener(this);
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// Grants and remembers location access for the home host only; every other origin is
			// denied.
			boolean allow = isHomeHost(origin);
			callback.invoke(origin, allow, allow);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	}


	@Override
	protected void setStatusBar() {
		// Uses a gray status bar with alpha 0.
		statusBarColor = getResources().getColor(R.color.gray);
		StatusBarUtil.setColor(this, statusBarColor, 0);
	}

}
