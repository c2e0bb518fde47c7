/*
 * RecyclerView adapter for the calculator's insurance items. Each row shows the item's name, its
 * price formatted with the default locale's number format, a checked or unchecked icon chosen by
 * isState, and an optional value label.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CalculatorBean.DataData.InsureBusinessData.BusinessAllData;

import java.text.NumberFormat;
import java.util.List;

public class CalculatorInsureAdapter extends CommonRecyclerAdapter<BusinessAllData> {
    /**
     * Created once and reused for every row. For example, 12345.6 prints as "12,345.6" in an
     * English locale.
     */
    private final NumberFormat numberFormat;
    public CalculatorInsureAdapter(Context context, int layoutId, List<BusinessAllData> datas) {
        super(context, layoutId, datas);
        this.numberFormat = NumberFormat.getNumberInstance();
    }

    @Override
    public void onUpdate(BaseAdapterHelper holder, BusinessAllData item, int position) {
        holder.setText(R.id.tv_name,item.getKey());
        holder.setText(R.id.tv_price,numberFormat.format(item.getPrice()));
        if(item.isState()){
            holder.setImageDrawable(R.id.iv_checked,context.getResources().getDrawable(R.drawable.check_select1));
        }else{
            holder.setImageDrawable(R.id.iv_checked,context.getResources().getDrawable(R.drawable.check_normal1));
        }
        // An empty value hides the label. The value must not be null, because equals is called on
        // it.
        if(item.getValue().equals("")){
            holder.setVisible(R.id.tv_value,false);
        }else{
            holder.setVisible(R.id.tv_value,true);
            holder.setText(R.id.tv_value,item.getValue());
        }
    }
}
