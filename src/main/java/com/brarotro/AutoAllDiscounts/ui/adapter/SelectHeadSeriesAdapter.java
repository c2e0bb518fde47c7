/*
 * Binds hot-series cards with a name, a price and an image, and priceMode picks which item fields
 * feed them.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

/**
 * @Description: 热门车系
 */
public class SelectHeadSeriesAdapter extends CommonRecyclerAdapter<SelectHead.DataBean.HotBseriesBean> {
    /**
     * 0 selects the reduced price and imgurl; any other value selects msrp and img_url.
     */
    private int priceMode;
    public SelectHeadSeriesAdapter(Context context, int layoutId, List<SelectHead.DataBean.HotBseriesBean> datas,int priceMode) {
        super(context, layoutId, datas);
        this.priceMode=priceMode;
    }
    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectHead.DataBean.HotBseriesBean item, int pos) {
        // Both branches fill the same three views, so only the source fields differ. A new
        // UniversalImageLoad is attached on each bind before the URL is set.
        if (priceMode == 0) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_price, item.getJiangjia());
            helper.setImageLoad(new UniversalImageLoad());
            helper.setImageUrl(R.id.img_icon, item.getImgurl());
        } else {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_price, item.getMsrp());
            helper.setImageLoad(new UniversalImageLoad());
            helper.setImageUrl(R.id.img_icon, item.getImg_url());
        }
    }
}
