/*
 * Shows recommended car series, each with an enquiry button. At bind time the row's id is checked
 * against inquiredIds, and a match switches the button to its done label and disables it. A tap
 * changes the button the same way, shows a toast and sends an EnquiryEvent1 with the id through
 * EventBus.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.EnquiryRecommend;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.eventbus.EnquiryEvent1;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 选车推荐适配器
 */
public class EnquiryRecommendAdapter extends CommonAdapter<EnquiryRecommend.DataBean.ListBean> {

    /**
     * This is the caller's list, held by reference; ids are compared by intValue(), not by object
     * identity.
     */
    private ArrayList<Integer> inquiredIds;

    public EnquiryRecommendAdapter(Context context, int layoutId, List<EnquiryRecommend.DataBean.ListBean> data, ArrayList<Integer> inquiredIds) {
        super(context, layoutId, data);
        this.inquiredIds = inquiredIds;

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, EnquiryRecommend.DataBean.ListBean item, int position) {
        View enquiryView = helper.getView().findViewById(R.id.tv_enquiry);
        if (enquiryView.getTag(R.id.tv_enquiry) == null) {
            enquiryView.setTag(R.id.tv_enquiry, String.valueOf(((TextView) enquiryView).getText()));
        }
        helper.setText(R.id.tv_enquiry, (String) enquiryView.getTag(R.id.tv_enquiry));
        enquiryView.setEnabled(true);
        // The loop does not stop at the first match, so duplicate ids only repeat the same change.
        for (int i = 0; i < inquiredIds.size(); i++) {
            if (inquiredIds.get(i).intValue() == item.getId()) {
                helper.setText(R.id.tv_enquiry, "\u5df2\u8be2\u4ef7");
                helper.getView().findViewById(R.id.tv_enquiry).setEnabled(false);
            }
        }
        helper.setText(R.id.tv_name, item.getName());
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img, item.getImgurl());
        helper.setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToast.show(context, "\u8be2\u4ef7\u6210\u529f");
                // The button is changed in place during the tap, so the row updates without a
                // rebind.
                helper.setText(R.id.tv_enquiry, "\u5df2\u8be2\u4ef7");
                helper.getView().findViewById(R.id.tv_enquiry).setEnabled(false);
                //询价后添加id
                EventBus.getDefault().post(new EnquiryEvent1(item.getId()));
            }
        });

    }
}
