/*
 * Binds a list that may hold either NewsDetail or HomeRecommendCar.DataBean items into one row
 * layout, filling tv_title, msrp and iv_img from whichever type the item is. Tapping tv_enquiry
 * opens EnquiryActivity1 with the item's id under the key bseries_id, then applies the
 * open_in/open_out transition. Items of any other type fall through both branches and are not
 * bound at all.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.HomeRecommendCar;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity1;

import java.util.List;

//车型列表adapter
public class NewsRecommendCarAdapter<T> extends CommonAdapter<T> {


    public NewsRecommendCarAdapter(Context mContext, int mLayoutId, List<T> mDatas) {
        super(mContext, mLayoutId, mDatas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, T item, int position) {
        // The type parameter T is not checked, so each item is tested at run time. Both branches
        // read the same getters and fill the same view ids, and differ only in the bean class.
        if (item instanceof NewsDetail) {
            final NewsDetail detail = (NewsDetail) item;
            helper.setText(R.id.tv_title, detail.getName());
            helper.setText(R.id.msrp, detail.getMsrp());
            helper.setImageLoad(new UniversalImageLoad());
            helper.setImageUrl(R.id.iv_img, detail.getImgurl());
            helper.setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EnquiryActivity1.class);
                    // The id passes through Integer.valueOf before it is stored, so bseries_id
                    // arrives as an Integer. If getId returns text that is not a whole number,
                    // this throws NumberFormatException at click time rather than at bind time.
                    intent.putExtra("bseries_id", Integer.valueOf(detail.getId()));
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
        }else if(item instanceof HomeRecommendCar.DataBean){
            // This branch mirrors the NewsDetail one line for line. A change to the keys, views or
            // transition should be made in both branches so the two item kinds behave alike.
            final HomeRecommendCar.DataBean recommend = (HomeRecommendCar.DataBean) item;
            helper.setText(R.id.tv_title, recommend.getName());
            helper.setText(R.id.msrp, recommend.getMsrp());
            helper.setImageLoad(new UniversalImageLoad());
            helper.setImageUrl(R.id.iv_img, recommend.getImgurl());
            helper.setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EnquiryActivity1.class);
                    intent.putExtra("bseries_id", Integer.valueOf(recommend.getId()));
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
        }

    }

}
