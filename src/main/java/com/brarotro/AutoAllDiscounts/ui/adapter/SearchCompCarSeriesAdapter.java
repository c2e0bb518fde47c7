/*
 * Binds the car series shown in a composite search result: the name, MSRP and picture of each
 * series, plus an enquiry link that opens EnquiryActivity1 for it.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SearchComposite;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity1;

import java.util.List;

public class SearchCompCarSeriesAdapter extends CommonAdapter<SearchComposite.DataBeanX.BseriesInfoBean> {
    public SearchCompCarSeriesAdapter(Context context, int layoutId, List<SearchComposite.DataBeanX.BseriesInfoBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final SearchComposite.DataBeanX.BseriesInfoBean item, int position) {
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.msrp,item.getMsrp());
        // A new UniversalImageLoad is handed to the helper on each bind, ahead of the iv_img
        // picture URL.
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img,item.getImg());
        helper.setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,EnquiryActivity1.class);
                // Unlike the model list, the id goes under "bseries_id". It is parsed with
                // Integer.valueOf, so a non-numeric id throws NumberFormatException on tap.
                intent.putExtra("bseries_id",Integer.valueOf(item.getId()));
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.open_in,R.anim.open_out);
            }
        });

    }
}
