/*
 * One group (a model year) of the enquiry's model picker: its models in a nested list, drawn by
 * EnquiryCarModelItemAdapter1. Tapping a model hands its id ("product_id") and name back to the
 * screen that asked for a model, and closes the picker.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.EnquiryCarModel1;
import com.brarotro.AutoAllDiscounts.ui.adapter.EnquiryCarModelItemAdapter1;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;

public class EnquiryCarModelHolder extends BaseViewHolder<EnquiryCarModel1.DataBean.ListBean> {
    private NestListView nestListView;

    public EnquiryCarModelHolder(ViewGroup parent) {
        super(parent, R.layout.layout_new_list_item);
        nestListView = findView(R.id.nest_lv);
    }

    @Override
    public void setData(final EnquiryCarModel1.DataBean.ListBean item) {
        nestListView.setAdapter(new EnquiryCarModelItemAdapter1(getContext(), R.layout.layout_enquiry_car_model_item, item.getList()));
        nestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EnquiryCarModel1.DataBean.ListBean.ListsBean model = item.getList().get(position);
                Activity activity = (Activity) getContext();
                Intent result = new Intent();
                result.putExtra("product_id", model.getId());
                result.putExtra("name", model.getName());
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                activity.overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
    }
}
