/*
 * Shows recommended series with a name, a price string, an image and an enquiry button. A tap on
 * the button marks it done, disables it and sends the id as an int in an EnquiryEvent1. A tap on
 * the item opens CarSpecificsActivity for that series.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.EnquiryRecommend1;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.EnquiryEvent1;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Describe: 选车推荐适配器
 */
public class EnquiryRecommendAdapter1 extends CommonAdapter<EnquiryRecommend1.DataBean> {

    private String enquiryLabel;

    public EnquiryRecommendAdapter1(Context context, int layoutId, List<EnquiryRecommend1.DataBean> data) {
        super(context, layoutId, data);

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, EnquiryRecommend1.DataBean item, int position) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price,item.getPriceString());
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img,item.getImgurl());
        TextView tvEnquiry = (TextView) helper.getView().findViewById(R.id.tv_enquiry);
        if (enquiryLabel == null) {
            enquiryLabel = tvEnquiry.getText().toString();
        }
        tvEnquiry.setText(enquiryLabel);
        tvEnquiry.setEnabled(true);
        //询价
        helper.setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                MyToast.show(context, "\u8be2\u4ef7\u6210\u529f");
                helper.setText(R.id.tv_enquiry, "\u5df2\u8be2\u4ef7");
                // Disabling the button stops a second event for the same row until the row is
                // rebound.
                helper.getView().findViewById(R.id.tv_enquiry).setEnabled(false);
                //询价后添加id
                EventBus.getDefault().post(new EnquiryEvent1(Integer.parseInt(item.getId())));
            }
        });
        //进入车系详情页
        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes into the Intent as the original string, while the event path parses
                // it to int; a non-numeric id therefore only breaks the enquiry tap.
                Intent intent = new Intent(context, CarSpecificsActivity.class);
                intent.putExtra("name", item.getName());
                intent.putExtra("id", item.getId());
                // The cast to Activity below requires a; an application context would throw
                // ClassCastException after startActivity.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });

    }
}
