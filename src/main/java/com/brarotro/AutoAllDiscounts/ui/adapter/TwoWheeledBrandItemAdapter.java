package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

/**
 * One row per brand, using its signname, its imgurl and whether it sits at the last position.
 */
public class TwoWheeledBrandItemAdapter extends CommonAdapter<SelectHead.DataBean.SignListBeanX.SignListBean> {
    public TwoWheeledBrandItemAdapter(Context context, int layoutId, List<SelectHead.DataBean.SignListBeanX.SignListBean> beans, int holderType) {
        super(context, layoutId, beans);


    }




    @Override
    public void a(BaseAdapterHelper helper, SelectHead.DataBean.SignListBeanX.SignListBean item, int position) {
        helper.s(R.id.select_brand_name, item.getSignname());
        helper.m(new UniversalImageLoad());
        helper.n(R.id.select_brand_img, item.getImgurl());
        // The last position is size minus one, so with four brands only position 3 takes the false
        // branch for v_divider.
        if (position == c.size() - 1) {
            helper.u(R.id.v_divider, false);
        } else {
            helper.u(R.id.v_divider, true);
        }
    }
}
