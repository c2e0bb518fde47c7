/*
 * Fills the rows of a bottom dialog that lists the choices for one business insurance item. Each
 * row shows a choice's key. The row whose value equals the item's current type gets a grey
 * background, and the other rows get a white one.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CalculatorBean;
import com.brarotro.AutoAllDiscounts.bean.CalculatorBean.DataData.InsureBusinessData.BusinessAllData;

import java.util.List;

public class CalculatorBottomDialogAdapter extends CommonAdapter<CalculatorBean.DataData.InsureBusinessData.BusinessAllData.ChildData> {
    private BusinessAllData businessData;
    public CalculatorBottomDialogAdapter(Context context, int layoutId, List<CalculatorBean.DataData.InsureBusinessData.BusinessAllData.ChildData> datas, BusinessAllData businessData) {
        super(context, layoutId, datas);
        this.businessData = businessData;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CalculatorBean.DataData.InsureBusinessData.BusinessAllData.ChildData item, int position) {
        helper.setText(R.id.tv_name,item.getKey());
        // Both branches set a background, so a reused row drops the highlight left from the choice
        // it showed before.
        if (item.getValue() != businessData.getType()) {
            helper.setBackground(R.id.tv_name,context.getResources().getDrawable(R.drawable.background_white));
        } else {
            helper.setBackground(R.id.tv_name,context.getResources().getDrawable(R.drawable.background_efeff4));
        }
    }
}
