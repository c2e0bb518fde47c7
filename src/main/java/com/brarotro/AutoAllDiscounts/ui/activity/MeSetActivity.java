/*
 * Settings screen that shows the cache size, the app version and the message toggle, and shows or
 * hides the logout button from the stored session_id. Every tap goes through onClick, which
 * switches on the view id. initView finds the views and wires listeners. refreshData creates the
 * dialogBuilder that both dialog helpers reuse, so it must run before any dialog is shown.
 * Confirming logout sends a push-alias delete request, clears stored login keys and WebView
 * cookies, and posts refresh events. The shared handler then finishes the screen 800 ms later,
 * unless onDestroy has already removed that callback.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PushMessageBean;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CloseAccountEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LoginEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CustomDialog;
import com.brarotro.AutoAllDiscounts.ui.view.SimpleHUD;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.DataCleanManager;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 设置
 */
public class MeSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Endpoint used only by unbindPushAlias for the push alias delete request.
     */
    private String apiUrl = "https://apis.carportal.example/c4/user-v1/execute";
    private Intent intent;
    private String sessionId;
    /**
     * Holds the delayed finish queued by the logout dialog; onDestroy removes every pending
     * callback on it, so a finish cannot run after the screen is destroyed.
     */
    private Handler handler = new Handler();

    private View updateView; //检查更新
    private View cleanView; //清除缓存
    private View weView; //关于我们
    private TextView titleView;
    private View logoutView;//注销
    private View logoutButton;//退出登录按钮
    private View privacyLayout;

    private ImageButton btnLeft;

    /**
     * Always the most recently created dialog; the button listeners dismiss through this field
     * rather than their callback parameter, so each show call replaces what they close.
     */
    private CustomDialog dialog = null;
    private CustomDialog.Builder dialogBuilder;
    private File cacheDir;
    private TextView cacheSizeView;

    private ImageView messageToggle;
    /**
     * Mirrors the "messageStatus" preference, which counts as true when the key is absent.
     */
    private boolean messageEnabled;
    private TextView versionView;//版本号
    private int statusBarColor;
    private TextView tvBaseApp;
    private TextView userAgreementView;
    private TextView privacyView;

    /**
     * 设置内容
     */
    @Override
    public void initView() {
        setContentView(R.layout.me_setting_activity);
        EventBus.getDefault().register(this);

        btnLeft = (ImageButton) findViewById(R.id.imgbtn_left);
        updateView = findViewById(R.id.me_setting_update);
        privacyLayout = findViewById(R.id.rl_privacy);
        logoutView = findViewById(R.id.tv_logout);
        userAgreementView=findViewById(R.id.me_user_agreement);
        privacyView=findViewById(R.id.tv_privacy);
        cleanView = findViewById(R.id.me_setting_clean);
        weView = findViewById(R.id.me_setting_we);
        messageToggle = findViewById(R.id.message_toggle_selected);
        logoutButton = findViewById(R.id.me_setting_logo_out);
        cacheSizeView = findViewById(R.id.tv_cache);
        tvBaseApp = findViewById(R.id.tv_base_app);
        titleView = findViewById(R.id.txt_title);
        versionView = findViewById(R.id.tv_versionName);
        cacheDir = AutomakerApplication.getContext().getCacheDir();
        // The label is filled once here from the app cache directory; clearing the cache blanks it
        // rather than recomputing it.
        cacheSizeView.setText(DataCleanManager.getCacheSize(cacheDir));


        btnLeft.setOnClickListener(this);
        updateView.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        cleanView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        tvBaseApp.setOnClickListener(this);
        weView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        messageToggle.setOnClickListener(this);

        SharedPreferencesUitl.getBoolean(context, "JPush", true);

        // With the default of true, a first launch draws the toggle in its on state.
        messageEnabled = SharedPreferencesUitl.getBoolean(context, "messageStatus", true);
        if (messageEnabled) {
            messageToggle.setImageDrawable(getResources().getDrawable(R.drawable.me_toggle_on_selected));
        } else {
            messageToggle.setImageDrawable(getResources().getDrawable(R.drawable.me_toggle_on_normal));
        }
        titleView.setText(getString(R.string.me_set));
    }

    /**
     * 数据操作
     */
    @Override
    public void refreshData() {
        // One builder shared by showClearCacheDialog and showLogoutDialog; each call sets the
        // message and both buttons again before creating a new dialog.
        dialogBuilder = new CustomDialog.Builder(this);
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        versionView.setText(AppInfoUtil.getVersionName(context));

        // An empty session_id (also the default when the key is missing) means no user is logged
        // in, so the logout button is hidden.
        if (sessionId.isEmpty()) {
            logoutButton.setVisibility(View.GONE);
        } else {
            logoutButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置状态栏颜色
     */
    @Override
    protected void setStatusBar() {
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor);
    }

    /**
     * 事件绑定
     *
     * @param view 事件
     */
    @Override
    public void onClick(View view) {
        // Read again on every tap so the login checks below see the current stored value, not the
        // one read in refreshData.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");

        switch (view.getId()) {
            case R.id.imgbtn_left: //返回
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.me_setting_we://关于我们
                intent = new Intent(context, StaticPageActivity.class);
                intent.putExtra("url", "https://a.carportal.example/aboutus/know_us_wap_app.html");
                intent.putExtra("title", "关于我们");
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);

                break;
            case R.id.me_setting_clean:
                showClearCacheDialog();
                break;
            case R.id.message_toggle_selected://消息开关
                // Flips the stored value rather than the field: stored true draws the normal
                // image, stores false and shows the toast; stored false draws the selected image
                // and stores true.
                messageEnabled = SharedPreferencesUitl.getBoolean(context, "messageStatus", true);
                if (!messageEnabled) {
                    messageToggle.setImageDrawable(getResources().getDrawable(R.drawable.me_toggle_on_selected));
                    SharedPreferencesUitl.putBoolean2(context, "messageStatus", true);
                } else {
                    messageToggle.setImageDrawable(getResources().getDrawable(R.drawable.me_toggle_on_normal));
                    SharedPreferencesUitl.putBoolean2(context, "messageStatus", false);
                    MyToast.showMessage("关闭后将不再进行个性化内容的推荐");
                }
                break;
            case R.id.me_setting_logo_out://退出登录
                if (sessionId.isEmpty()) {
                    MyToast.show(context, "您还没有登录");
                } else {
                    showLogoutDialog(UIUtils.getString2(R.string.is_exit));
                }
                break;

            // Account closing only opens CloseAccountActivity; the local logout happens later in
            // onEventMainThread when a CloseAccountEvent arrives.
            case R.id.tv_logout://注销
                if (sessionId.isEmpty()) {
                    MyToast.show(context, "您还没有登录");
                } else {
                    intent = new Intent(context, CloseAccountActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
                break;
            case R.id.tv_base_app://基础模式
                // Base mode opens only when logged out; otherwise the logout dialog appears, and
                // confirming it logs the user out and closes this screen.
                if (sessionId.isEmpty()) {
                    startActivity(new Intent(context, BasePatternActivity.class));
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else {
                    showLogoutDialog("请先退出登录");
                }
                break;
            case R.id.me_user_agreement:
                intent = new Intent(context, StaticPageActivity.class);
                intent.putExtra("url", "https://a.carportal.example/aboutus/service_yhdq.html");
                intent.putExtra("title", "");
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.tv_privacy:
                intent = new Intent(context, StaticPageActivity.class);
                intent.putExtra("url", "https://a.carportal.example/aboutus/ys_yhdq.html");
                intent.putExtra("title", "");
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            default:
                break;
        }
    }

    /**
     * 清除缓存弹出框
     */
    private void showClearCacheDialog() {
        dialogBuilder.setMessage(UIUtils.getString2(R.string.clean_cache));
        dialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Clears the Glide disk cache, then the internal and external caches, and blanks
                // the size label instead of measuring it again.
                clearGlideCache();//Glide清除
                DataCleanManager.clearInternalCache(context);
                DataCleanManager.clearExternalCache(context);
                cacheSizeView.setText("");
                MyToast.show(context, "缓存文件已清空");

                MeSetActivity.this.dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                MeSetActivity.this.dialog.dismiss();
            }
        });
        dialog = dialogBuilder.create();

        dialog.show();
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Removes every stored login key, so refreshData and onClick will treat the user as logged
        // out.
        SharedPreferencesUitl.remove2(context, "session_id");
        SharedPreferencesUitl.remove2(context, "comments_total");
        SharedPreferencesUitl.remove2(context, "token");
        SharedPreferencesUitl.remove2(context, "cheshi_token");
        SharedPreferencesUitl.remove2(context, "uid");
        SharedPreferencesUitl.remove2(context, "ad");

        SharedPreferencesUitl.remove2(context, "user_mobile");
        SharedPreferencesUitl.remove2(context, "user_real_name");
        // Creates the sync manager that older WebView cookie APIs expect before the cookie manager
        // is used, then drops both session and persistent cookies.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();

        // Posts events so other screens can refresh their login-dependent state.
        EventBus.getDefault().post(new LoginEvent("更新"));
        EventBus.getDefault().post(new HomeRefreshEvent(4, -1, false, ""));
    }

    /**
     * 极光取消绑定别名
     */
    private void unbindPushAlias() {
        // Sends this device's JPush registration ID as reg_id with act "pushalias" and type "del";
        // params is cleared first so entries from earlier requests are not sent.
        String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        params.clear();
        params.put("act", "pushalias");
        params.put("type", "del");
        params.put("reg_id", registrationID);

        // Both callbacks are empty, so the local logout goes ahead whatever the server returns;
        // 348 is the request code passed back to the listener.
        HttpLoader.postRequest(apiUrl, params, PushMessageBean.class, 348, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {

            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        });

    }

    /**
     * 退出登录弹出框
     */
    private void showLogoutDialog(String msg) {
        dialogBuilder.setTitle(UIUtils.getString2(R.string.system_hint));
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Order on confirm: send the alias delete, clear local login state, close the
                // dialog, then queue the finish on handler.
                unbindPushAlias();
                logout();
                MeSetActivity.this.dialog.dismiss();
                //延迟关闭当前页面
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MeSetActivity.this.finish();
                        overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    }
                }, 800);
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                MeSetActivity.this.dialog.dismiss();
            }
        });
        dialog = dialogBuilder.create();

        dialog.show();
    }

    /**
     * 清除Glide缓存
     *
     * @return 是否成功
     */
    public boolean clearGlideCache() {
        try {
            // Glide does not allow clearDiskCache on the main thread, so it runs on a new thread
            // there. In that case true only means the thread was started, not that the cache is
            // empty.
            if (Looper.myLooper() == Looper.getMainLooper()) { //主线程，另开线程清除
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(AutomakerApplication.getContext()).clearDiskCache();//清除Glide磁盘缓存
                    }
                }).start();
            } else { //子线程
                Glide.get(AutomakerApplication.getContext()).clearDiskCache();//清除glide磁盘缓存
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 此页面关闭事件，回收内存等
     */
    @Override
    protected void onDestroy() {
        // Closes the HUD and removes the delayed finish queued by the logout dialog.
        SimpleHUD.dismiss();
        AllenVersionChecker.getInstance().cancelAllMission(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 注销回调
     */
    public void onEventMainThread(CloseAccountEvent event) {
        logout();
        finish();
    }
}
