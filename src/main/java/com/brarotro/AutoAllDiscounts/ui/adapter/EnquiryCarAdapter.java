/*
 * Fills one recycler row for a same-car entry with its name, price and image, and with a check
 * mark whose drawable follows the item's isState() flag.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Enquiry1;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;

import java.util.List;

/**
 * Describe: 选车适配器
 */
public class EnquiryCarAdapter extends CommonRecyclerAdapter<Enquiry1.DataBean.SameCarsBean> {
    public EnquiryCarAdapter(Context context, int layoutId, List<Enquiry1.DataBean.SameCarsBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Enquiry1.DataBean.SameCarsBean item, int position) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_msrp,item.getPrice());
        // The result of helper.c is cast to ImageView, so iv_img in the row layout must be an
        // ImageView or binding throws ClassCastException.
        GlideUtils.loadImage(item.getImgurl(), (ImageView) helper.getView(R.id.iv_img));
        // Both branches assign a drawable, so a recycled row never keeps the check state of the
        // item it showed before.
        if (item.isState()){
            helper.setImageDrawable(R.id.iv_checked,context.getDrawable(R.drawable.new_check_select));
        }else {
            helper.setImageDrawable(R.id.iv_checked,context.getDrawable(R.drawable.new_check_normal));
        }

    }
}
