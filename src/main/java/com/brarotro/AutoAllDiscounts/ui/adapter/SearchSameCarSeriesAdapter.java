/*
 * Fills a list of same-class car series from the composite search result, showing each series'
 * name, price and image. Every row has a "去对比" button that opens PKPageActivity with a
 * compare-page address built from the series' pkid and prdid. The activity opens with the
 * open_in/open_out animation.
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
import com.brarotro.AutoAllDiscounts.ui.activity.PKPageActivity;

import java.util.List;

/**搜索同级车系适配
 */

public class SearchSameCarSeriesAdapter extends CommonAdapter<SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean> {
    /**
     * Reused across clicks; each tap replaces it with a new Intent.
     */
    private Intent intent;

    public SearchSameCarSeriesAdapter(Context context, int layoutId, List<SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean> list) {
        super(context, layoutId,list);

    }

    @Override
    public int getCount() {
        // At most three rows are shown, fewer when the list holds fewer series.
        return Math.min(3, super.getCount());
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean item, int position) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.msrp, item.getMsrp());
        helper.setText(R.id.tv_enquiry, "去对比");
        // The image loader is set before the image URL is bound on the next line.
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img, item.getImgurl());
        helper.setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, PKPageActivity.class);

                // The two ids are joined with an underscore, so pkid 12 and prdid 34 give
                // prdids=12_34.
                intent.putExtra("url", "https://a.carsite.example/protected/index.php?c=param/Index&a=Compare&f=app&prdids=" + item.getPkid() + "_" + item.getPrdid());
                intent.putExtra("title", "对比");
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.open_in,R.anim.open_out);

            }
        });
    }
}
