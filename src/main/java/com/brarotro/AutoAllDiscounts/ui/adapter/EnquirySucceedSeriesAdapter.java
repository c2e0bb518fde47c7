/*
 * Binds series rows on the enquiry success screen with price, name and image. A tap on the enquiry
 * button shows a toast, disables the button with its done label and sends an EnquiryEvent1 with
 * the id. Unlike the recommendation adapters, it uses the two-argument constructor, with an empty
 * second value.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.EnquiryRecommend;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.eventbus.EnquiryEvent1;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Describe: 询价成功车系
 */
public class EnquirySucceedSeriesAdapter extends CommonRecyclerAdapter<EnquiryRecommend.DataBean.ListBean> {

    private final Set<Object> inquiredIds = new HashSet<>();

    public EnquirySucceedSeriesAdapter(Context context, int layoutId, List<EnquiryRecommend.DataBean.ListBean> data) {
        super(context, layoutId, data);

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, EnquiryRecommend.DataBean.ListBean item, int position) {
        helper.setText(R.id.tv_price, item.getPriceString());
        helper.setText(R.id.tv_name, item.getName());
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img, item.getImgurl());
        TextView enquiry = (TextView) helper.getView().findViewById(R.id.tv_enquiry);
        if (enquiry.getTag() == null) enquiry.setTag(enquiry.getText());
        boolean inquired = inquiredIds.contains(item.getId());
        enquiry.setText(inquired ? "\u5df2\u8be2\u4ef7" : (CharSequence) enquiry.getTag());
        enquiry.setEnabled(!inquired);
        helper.setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToast.show(context, "\u8be2\u4ef7\u6210\u529f");
                helper.setText(R.id.tv_enquiry, "\u5df2\u8be2\u4ef7");
                // Disabling the button after the first tap keeps repeated taps on this row from
                // sending more events.
                helper.getView().findViewById(R.id.tv_enquiry).setEnabled(false);
                inquiredIds.add(item.getId());
                EventBus.getDefault().post(new EnquiryEvent1(item.getId(),""));
            }
        });

    }
}
