/*
 * Binds one sub-model row in the car model picker and colours its name by selection. The mode
 * comes from the host activity's carType, read once at construction. In mode 1 a saved comparison
 * list is loaded, and every row whose id appears in it is highlighted. In any other mode only the
 * row whose id matches the activity's getProductId() is highlighted.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.EnquiryCarModel1;
import com.brarotro.AutoAllDiscounts.bean.PK;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryCarModelActivity;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;

import java.util.List;

/**
 * Describe: 选车界面车型的子车型
 */
public class EnquiryCarModelItemAdapter1 extends CommonAdapter<EnquiryCarModel1.DataBean.ListBean.ListsBean> {
    private int listType;
    private List<PK.DataBean> savedModelList;

    public EnquiryCarModelItemAdapter1(Context context, int layoutId, List<EnquiryCarModel1.DataBean.ListBean.ListsBean> data) {
        super(context, layoutId, data);
        // The context must be an EnquiryCarModelActivity, or this cast throws ClassCastException;
        // carType is copied once, so later changes to it never reach this adapter.
        listType = ((EnquiryCarModelActivity) context).carType;
        if (listType == 1) {
            // savedModelList stays null unless listType is 1, and only the mode 1 branch reads it.
            savedModelList = ListDataSave.getList("ModelList", PK.DataBean.class);

        }
    }



    @Override
    public void onUpdate(BaseAdapterHelper helper, EnquiryCarModel1.DataBean.ListBean.ListsBean item, int position) {
        if (listType == 1) {
            //对比页面
            helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.color_050B25));
            for (PK.DataBean savedModel : savedModelList) {
                //如果对比列表已有当前型号，则变色
                if (savedModel.getId() == Integer.parseInt(item.getId())) {
                    helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.color_0096FF));
                    break;
                }
            }
        } else {
            //非对比界面，单选变色
            if (((EnquiryCarModelActivity)context).getProductId().equals(item.getId())) {
                helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.color_0096FF));
            } else {
                helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.color_050B25));
            }
        }
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, item.getMsrp());
        // With c.size() of 5, only position 4 passes false for v_divider, and positions 0 to 3
        // pass true.
        if (position==items.size()-1){
            helper.setVisible(R.id.v_divider,false);
        }else{
            helper.setVisible(R.id.v_divider,true);
        }

        //状态 20、25 为预售，显示预售价，其余显示厂商指导价
        if (item.getAuto_status()==20||item.getAuto_status()==25){
            helper.setText(R.id.tv,"\u9884\u552e\u4ef7\uff1a");
        }else{
            helper.setText(R.id.tv,"\u5382\u5546\u6307\u5bfc\u4ef7\uff1a");
        }
    }
}
