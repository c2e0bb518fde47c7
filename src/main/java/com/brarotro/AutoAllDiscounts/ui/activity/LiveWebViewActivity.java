/*
 * A live broadcast page ("app_live" links): the page of the "url" extra, titled by the "title"
 * extra or else by the page. It keeps the screen on while the broadcast plays.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.WindowManager;

import com.brarotro.AutoAllDiscounts.ui.base.BaseWebPageActivity;

public class LiveWebViewActivity extends BaseWebPageActivity {

    @Override
    public void initView() {
        super.initView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }
}
