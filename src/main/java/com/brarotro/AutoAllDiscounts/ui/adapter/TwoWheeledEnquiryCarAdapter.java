/*
 * Recycler adapter for the vehicles recommended in a two-wheeled enquiry, showing each car's name,
 * price and picture, with the picture loaded through GlideUtils and a check mark drawn from the
 * item's is_select flag.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledEnquiry1;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;

import java.util.List;

public class TwoWheeledEnquiryCarAdapter extends CommonRecyclerAdapter<TwoWheeledEnquiry1.DataData.RecommendData.RecommendCarData> {
    public TwoWheeledEnquiryCarAdapter(Context context, int layoutId, List<TwoWheeledEnquiry1.DataData.RecommendData.RecommendCarData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, TwoWheeledEnquiry1.DataData.RecommendData.RecommendCarData item, int position) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_msrp,item.getPrice());
        GlideUtils.loadImage(item.getImgurl(), (ImageView) helper.getView(R.id.iv_img));
        // Both branches set the image so a reused row never keeps another car's check mark; this
        // adapter only reads the flag, so the mark changes only when the item is rebound after its
        // flag changes.
        if (item.isIs_select()){
            helper.setImageDrawable(R.id.iv_checked,context.getDrawable(R.drawable.check_select1));
        }else {
            helper.setImageDrawable(R.id.iv_checked,context.getDrawable(R.drawable.check_normal1));

        }

    }
}
