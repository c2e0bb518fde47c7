/*
 * Binds each rank key into one row; the overridden a method passes the key's value with
 * R.id.tv_key to helper.s. The row layout comes from the constructor's layoutId, and no other
 * field of the key is used.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarMarkRankInfoBean;

import java.util.List;

public class CarMarkRankKeyAdapter extends CommonAdapter<CarMarkRankInfoBean.DataBean.KeysBean> {
    public CarMarkRankKeyAdapter(Context context, int layoutId, List<CarMarkRankInfoBean.DataBean.KeysBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(final BaseAdapterHelper helper, final CarMarkRankInfoBean.DataBean.KeysBean bean, int position) {
        helper.setText(R.id.tv_key, bean.getValue());
    }
}
