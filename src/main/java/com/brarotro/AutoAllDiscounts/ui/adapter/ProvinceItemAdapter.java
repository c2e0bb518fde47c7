/*
 * Lists Province.DataEntity rows, handing each entry's text to helper.s for prv_name and a
 * last-row flag to helper.u for dv.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Province;

import java.util.List;

public class ProvinceItemAdapter extends CommonAdapter<Province.DataEntity> {
    public ProvinceItemAdapter(Context context, int layoutId, List<Province.DataEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Province.DataEntity item, int position) {
        helper.setText(R.id.prv_name,item.getTxt());
        // Only the row at c.size()-1 passes false. With c.size() of 5, position 4 gets false and
        // positions 0 to 3 get true.
        if (position==items.size()-1){
            helper.setVisible(R.id.dv,false);
        }else {
            helper.setVisible(R.id.dv,true);
        }
    }
}
