/*
 * A page of the points mall (goods, orders) of the "url" extra under the "title" extra. "type" 0
 * is a page opened from the mall itself, 1 one opened from elsewhere (the order list of the user
 * page). An exchange ("ConfirmExchange" link) without a login opens the login instead, as in
 * MallActivity; a link back to the mall's index closes this page when it came from the mall.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import com.brarotro.AutoAllDiscounts.ui.base.BaseWebPageActivity;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

public class MallDetailsActivity extends BaseWebPageActivity {

    private int type;

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        super.initView();
    }

    @Override
    protected boolean onOpenLink(String link) {
        if (link != null && link.contains("ConfirmExchange")
                && SharedPreferencesUitl.getString(context, "token", "").equals("")) {
            InspectionUtil.startLoginAuth(this);
            return true;
        }
        if (type == 0 && link != null && link.contains("c=goods&a=Index")) {
            close();
            return true;
        }
        return super.onOpenLink(link);
    }
}
