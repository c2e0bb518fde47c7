/*
 * One group (a model year) of the enquiry's model picker: its models in a nested list, drawn by
 * EnquiryCarModelItemAdapter1. Tapping a model hands its id ("product_id") and name back to the
 * screen that asked for a model, and closes the picker. In the compare picker (type 1, PKActivity's
 * add button) the model goes first into the saved compare list instead, which PKActivity reloads on
 * the FinishEvent.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.EnquiryCarModel1;
import com.brarotro.AutoAllDiscounts.bean.PK;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryCarModelActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.EnquiryCarModelItemAdapter1;
import com.brarotro.AutoAllDiscounts.ui.eventbus.FinishEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;

import de.greenrobot.event.EventBus;

import java.util.List;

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
                EnquiryCarModelActivity activity = (EnquiryCarModelActivity) getContext();
                if (activity.carType == 1) {
                    List<PK.DataBean> models = ListDataSave.getList("ModelList", PK.DataBean.class);
                    PK.DataBean bean = new PK.DataBean();
                    bean.setId(Integer.parseInt(model.getId()));
                    bean.setTitle(activity.carName + " " + model.getName());
                    bean.setMsrp(model.getMsrp());
                    models.removeIf(saved -> saved.getId() == bean.getId());
                    models.add(0, bean);
                    ListDataSave.putList("ModelList", models);
                    EventBus.getDefault().post(new FinishEvent());
                } else {
                    Intent result = new Intent();
                    result.putExtra("product_id", model.getId());
                    result.putExtra("name", model.getName());
                    activity.setResult(Activity.RESULT_OK, result);
                }
                activity.finish();
                activity.overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
    }
}
