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
    public void a(BaseAdapterHelper helper, final SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean.DataBean item, int position) {
        helper.s(R.id.tv_title,item.getName());
        helper.s(R.id.pailiang,item.getPailiang());
        helper.s(R.id.zengya,item.getZengya());
        helper.s(R.id.zuidamali,item.getZuidamali());
        helper.s(R.id.tv_minprice,item.getMsrp());
        helper.p(R.id.tv_query, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enquiryIntent = new Intent(a,EnquiryActivity1.class);
                // The model id arrives as a string and is parsed with Integer.valueOf, so a
                // non-numeric id throws NumberFormatException on tap. The target screen reads the
                // parsed id under "product_id".
                enquiryIntent.putExtra("product_id", Integer.valueOf(item.getId()));
                a.startActivity(enquiryIntent);
                ((Activity) a).overridePendingTransition(R.anim.open_in,R.anim.open_out);
            }
        });

        // Hide the divider below the last item
        if (position == c.size()-1){
            helper.u(R.id.view,false);
        } else {
            helper.u(R.id.view,true);
        }
    }
}
