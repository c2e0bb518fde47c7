/*
 * Binds each new-vehicle entry to a row. The name, price and auto type are given to the helper
 * with tv_name, tv_price and tv_auto_type, and the image url with iv_img through a
 * UniversalImageLoad. The tag icon, the category text and the price label depend on the entry's
 * fields.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewVehicle;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

public class NewVehicleAdapter extends CommonRecyclerAdapter<NewVehicle.DataBean.ListBean> {
    public NewVehicleAdapter(Context context, int layoutResId, List<NewVehicle.DataBean.ListBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewVehicle.DataBean.ListBean item, int position) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, item.getPrice());
        helper.setText(R.id.tv_auto_type, item.getAuto_type());
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img, item.getImg());
        // Only whether tag_name is empty matters: a non-empty name passes true for iv_tag and an
        // empty one passes false. The name's own text is never shown.
        if (!item.getTag_name().equals("")) {
            helper.setVisible(R.id.iv_tag,true);
        }else {
            helper.setVisible(R.id.iv_tag,false);
        }

        // The category text is set only when it is non-empty; otherwise only false is passed for
        // tv_cate, and no text is given.
        if (!item.getCate_name().equals("")) {
            helper.setVisible(R.id.tv_cate,true);
            helper.setText(R.id.tv_cate, item.getCate_name());
        }else {
            helper.setVisible(R.id.tv_cate,false);
        }

        // A status of 25 or 20 selects the 预售价 label; every other status, including 0, gets 指导价.
        if (item.getAuto_status()==25 || item.getAuto_status()==20) {
            helper.setText(R.id.zhidao, "预售价：");
        }else {
            helper.setText(R.id.zhidao, "指导价：");
        }
    }
}
