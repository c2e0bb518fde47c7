/*
 * Lists coupon cards by title; the iv_get view opens each card's URL through an ACTION_VIEW
 * intent.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewCarSpecifics;

public class CouponAdapter extends CommonRecyclerAdapter<NewCarSpecifics.DataBeanX.SeriesinfoBean.CardList>  {



    @Override
    public void onUpdate(BaseAdapterHelper helper, final NewCarSpecifics.DataBeanX.SeriesinfoBean.CardList item, int position) {
        helper.setText(R.id.tv_doc, item.getTitle());
//去领取
        helper.setOnClickListener(R.id.iv_get, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse does not validate the URL, and startActivity throws
                // ActivityNotFoundException if no activity handles the intent.
                Uri uri = Uri.parse(item.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });


    }

    /**
     * This constructor is protected and passes null, 0 and null to super, so instances can only
     * come from subclasses or from this package.
     */
    protected CouponAdapter() {
        super(null, 0, null);
    }
}
