/*
 * Binds each brand entry into a RecyclerView row with the brand name, a series-count label and the
 * brand icon loaded through GlideUtils.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.BrandPresentationBean;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;

import java.util.List;

public class BrandCategoryAdapter extends CommonRecyclerAdapter<BrandPresentationBean.DataBean.ListBean> {
    public BrandCategoryAdapter(Context context, int layoutId, List<BrandPresentationBean.DataBean.ListBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, BrandPresentationBean.DataBean.ListBean entity, int position) {
        helper.setText(R.id.tv_name,entity.getBrandname());
        // The count is wrapped in Chinese text meaning "N car series in total": a total of 12
        // shows as "共12个车系".
        helper.setText(R.id.tv_nums,"共"+entity.getTotalNum()+"个车系");
        ImageView img = helper.getView(R.id.iv_icon);
        // The image URL is loaded into the icon view on every bind, so a recycled row gets the new
        // brand's image.
        GlideUtils.loadImage(entity.getImg(),img);
    }
}
