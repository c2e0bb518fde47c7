/*
 * Base for the app's activities. onCreate reads the device id and the top bar colour, then calls
 * the subclass's initView. onStart calls refreshData every time the activity becomes visible.
 * setContentView is overridden to tint the status bar after the layout is set. Helper methods open
 * web and detail pages, and closing by the back key, with matching slide animations.
 */
package com.brarotro.AutoAllDiscounts.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.activity.LiveWebViewActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UtilBaseGesture;

import java.util.HashMap;

/**
 * Activity基类,继承于FragmentActivity
 */
public abstract class BaseActivity extends FragmentActivity {

    public Context context = this;       //全局Context，使用方法與 this 相同，是 Context 引用
    public int topBgColor;
    /**
     * Public scratch map that subclasses can fill for their requests.
     */
    public HashMap<String, String> params = new HashMap<String, String>();
    public String deviceId;
    private UtilBaseGesture gestureHelper;



    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 刷新界面
     */

    public abstract void refreshData();
    public void openWebPage(String url,String From) {
        // URLs containing "app_live" open the live page with only the url; all others open the
        // static page with From as its title.
        if (url.contains("app_live")) {
            Intent toLiveWebViewActivity = new Intent(this, LiveWebViewActivity.class);
            toLiveWebViewActivity.putExtra("url", url);

            startActivity(toLiveWebViewActivity);
        } else {
            Intent toWebViewActivity = new Intent(this, StaticPageActivity.class);
            toWebViewActivity.putExtra("url", url);
            toWebViewActivity.putExtra("title", From);

            startActivity(toWebViewActivity);
        }

        // Applies to whichever activity was just started.
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read before initView, so a setContentView call inside initView tints the
        // status bar with the loaded colour rather than 0.
        deviceId = AppInfoUtil.getDeviceId(context);
        topBgColor = getResources().getColor(R.color.top_bg_color);
        // 初始化视图
        initView();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键的监听。
        if((event != null) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)){
            finish();
            overridePendingTransition(R.anim.back_in, R.anim.back_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, including a return from another activity, not only after creation.
        refreshData();//刷新界面
    }

    public void openDetailPage(String url,String id,String imgurl,String title,String queryUrl) {
        Intent toNewDetaActivity = new Intent(this, com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity.class);
        toNewDetaActivity.putExtra("url", url);
        toNewDetaActivity.putExtra("id", id);
        toNewDetaActivity.putExtra("imgurl", imgurl);
        toNewDetaActivity.putExtra("title", title);
        toNewDetaActivity.putExtra("queryUrl", queryUrl);

        startActivity(toNewDetaActivity);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }
    /**
     * 侧滑菜单关闭时锁定，打开时解锁
     *
     * @param drawer
     */
    public void lockDrawerOnClose(final DrawerLayout drawer) {
        // setDrawerListener keeps a single listener, so this replaces any set earlier.
        // Locked-closed means the user cannot swipe the drawer open; it unlocks once opened so it
        // can be swiped shut.
        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The status bar is styled after the layout is attached.
        setStatusBar();
    }
    protected void setStatusBar() {
         StatusBarUtil.setColor(this, topBgColor, 0);
    }

    public void setGestureEnabled(boolean flag) {
        if(gestureHelper == null) {
            return;
        }
        gestureHelper.setGestureEnabled(flag);
    }
}
