/*
 * Binds car-model entries from a composite search to rows of a recycler list. It fills the name,
 * pailiang, zengya, zuidamali and MSRP views from the item and wires tv_query to open
 * EnquiryActivity1 for that model.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SearchComposite;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity1;

import java.util.List;

public class SearchCarModelListAdapter extends CommonRecyclerAdapter<SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean.DataBean> {
    /**
     * Overwritten by every click, so it only ever holds the intent of the latest enquiry.
     */
    private Intent enquiryIntent;
    public SearchCarModelListAdapter(Context context, int layoutId, List<SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean.DataBean item, int position) {
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.pailiang,item.getPailiang());
        helper.setText(R.id.zengya,item.getZengya());
        helper.setText(R.id.zuidamali,item.getZuidamali());
        helper.setText(R.id.tv_minprice,item.getMsrp());
        helper.setOnClickListener(R.id.tv_query, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enquiryIntent = new Intent(context,EnquiryActivity1.class);
                // The model id arrives as a string and is parsed with Integer.valueOf, so a
                // non-numeric id throws NumberFormatException on tap. The target screen reads the
                // parsed id under "product_id".
                enquiryIntent.putExtra("product_id", Integer.valueOf(item.getId()));
                context.startActivity(enquiryIntent);
                ((Activity) context).overridePendingTransition(R.anim.open_in,R.anim.open_out);
            }
        });

        // Hide the divider below the last item
        if (position == items.size()-1){
            helper.setVisible(R.id.view,false);
        } else {
            helper.setVisible(R.id.view,true);
        }
    }
}
