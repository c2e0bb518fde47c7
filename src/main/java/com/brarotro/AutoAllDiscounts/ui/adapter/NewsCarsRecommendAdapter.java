/*
 * Binds recommended-car rows with a name, price and image. Tapping the row opens the series detail
 * page, and tapping enquiry opens the enquiry page, each passing the item's id.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsAboutInfo;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;

import java.util.List;

public class NewsCarsRecommendAdapter extends CommonAdapter<NewsAboutInfo.DataBean.ContinueviewBean> {

    public NewsCarsRecommendAdapter(Context context, int layoutResId, List<NewsAboutInfo.DataBean.ContinueviewBean> data) {
        super(context, layoutResId, data);

    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, final NewsAboutInfo.DataBean.ContinueviewBean item, int position) {
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.msrp,item.getMsrp());
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img,item.getImgurl());
            // The row tap casts the context to NewDetaActivity, so the adapter must be built with
            // that activity or the tap throws ClassCastException.
            helper.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CarSpecificsActivity.class);
                    intent.putExtra("name", item.getName());
                    // The series page receives the id as a String extra.
                    intent.putExtra("id", "" + item.getId());
                    context.startActivity(intent);
                    ((NewDetaActivity)context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
            helper.setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EnquiryActivity1.class);
                    // The enquiry page receives the same id as an Integer extra under
                    // "bseries_id"; Integer.valueOf throws NumberFormatException if the id is not
                    // numeric text.
                    intent.putExtra("bseries_id", Integer.valueOf(item.getId()));
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });

    }

}
