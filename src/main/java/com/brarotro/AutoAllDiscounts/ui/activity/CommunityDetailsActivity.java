/*
 * A community, message or ad page of the "url" extra, titled by the "title" extra ("type" 1 marks
 * community pages, which need nothing more than the login cookies every page gets). A page opened
 * with "ad" true came from the start-up ad: closing it, when nothing is below it, opens the main
 * screen.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;

import com.brarotro.AutoAllDiscounts.ui.base.BaseWebPageActivity;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;

public class CommunityDetailsActivity extends BaseWebPageActivity {

    private boolean fromAd;

    @Override
    public void initView() {
        fromAd = getIntent().getBooleanExtra("ad", false);
        super.initView();
    }

    @Override
    protected void close() {
        if (fromAd && AppInfoUtil.getTopActivityCount(context) == 1) {
            startActivity(new Intent(context, MainActivity.class));
        }
        super.close();
    }
}
