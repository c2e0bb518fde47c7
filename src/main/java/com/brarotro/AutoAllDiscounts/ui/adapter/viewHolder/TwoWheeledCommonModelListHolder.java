/*
 * Binds a model's name and price and colors the name to mark models the hosting
 * TwoWheeledCommonCarModelActivity already has chosen. The constructor reads source, pkModels and
 * selectedModelId from the activity once. source and selectedModelId are fixed copies, while
 * pkModels refers to the activity's list object. With source "pk", the name is highlighted when
 * the model's id appears in pkModels. With "pic" or "Enquiry", it is highlighted only when the id
 * equals selectedModelId.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PK;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledCommonCarModel;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledCommonCarModelActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

import java.util.List;

public class TwoWheeledCommonModelListHolder
        extends BaseViewHolder<TwoWheeledCommonCarModel.DataData.ModelListData.ModelInfoData> {

    private TextView nameView;
    private TextView priceView;
    private View divider;

    private final String source;
    private final TwoWheeledCommonCarModelActivity activity;
    private final List<PK.DataBean> pkModels;
    private final int selectedModelId;

    public TwoWheeledCommonModelListHolder(ViewGroup parent) {
        super(parent, R.layout.layout_two_wheeled_common_car_model_item);
        nameView = (TextView) findView(R.id.tv_name);
        priceView = (TextView) findView(R.id.tv_price);
        divider = findView(R.id.v_divider);

        activity = (TwoWheeledCommonCarModelActivity) getContext();
        source = activity.source;
        pkModels = activity.pkModels;
        // Captured at construction, so a later change to the activity's selectedModelId is not
        // seen by existing holders.
        selectedModelId = activity.selectedModelId;
    }

    @Override
    public void setDataAt(TwoWheeledCommonCarModel.DataData.ModelListData.ModelInfoData data, int position) {
        nameView.setText(data.getModelName());
        priceView.setText(data.getPrice());
        // Resetting the color first means a recycled row loses any earlier highlight; the branches
        // below only override it.
        nameView.setTextColor(getContext().getResources().getColor(R.color.color_050B25));
        if (source != null && source.equals("pk")) {
            for (PK.DataBean modelsBean : pkModels) {
                // getModelid returns a String that is parsed on every comparison, so a non-numeric
                // id throws NumberFormatException. With no break, duplicate matches just set the
                // same color again.
                if (modelsBean.getId() == Integer.parseInt(data.getModelid())) {
                    nameView.setTextColor(getContext().getResources().getColor(R.color.color_0078ff));
                }
            }
        } else if (source != null && (source.equals("pic") || source.equals("Enquiry"))) {
            // Any other source value, or a null one, leaves the default color set above.
            if (Integer.parseInt(data.getModelid()) != selectedModelId) {
                nameView.setTextColor(getContext().getResources().getColor(R.color.color_050B25));
            } else {
                nameView.setTextColor(getContext().getResources().getColor(R.color.color_0078ff));
            }

        }
    }
}
