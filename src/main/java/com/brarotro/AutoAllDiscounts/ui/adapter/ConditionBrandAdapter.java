/*
 * Shows selectable brands grouped by letter for the condition filter. Each RecyclerView row holds
 * a NestListView built from one OptionBean's sign list, and each brand carries a checkbox. The
 * conditions list given at construction pre-checks brands whose type and value match an existing
 * Condition. Taps then toggle the sign's aBoolean flag, swap the checkbox drawable and post a
 * ConditionSignEvent on the default EventBus. getPositionByLetter maps an index letter to a row.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.Conditions;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ConditionSignEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.CollectionActionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConditionBrandAdapter extends RecyclerArrayAdapter<Conditions.DataBean.SignBean.OptionBean> {
    /**
     * Stored as given and read on every inner bind to pre-check matching brands; this class never
     * changes it.
     */
    private ArrayList<Condition> conditions;

    public ConditionBrandAdapter(Context context, ArrayList<Condition> conditions) {
        super(context);
        this.conditions = conditions;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectBrandHolder(parent);
    }

    public class SelectBrandHolder extends BaseViewHolder<Conditions.DataBean.SignBean.OptionBean> {

        private SelectBrandItemAdapter itemAdapter;
        private NestListView nestListView;

        public SelectBrandHolder(ViewGroup view) {
            super(view, R.layout.layout_listview_item);
            // Looked up once in the constructor after the item layout is set, then reused for each
            // bind.
            nestListView = (NestListView) findView(R.id.nest_lv);
        }

        @Override
        public void setData(Conditions.DataBean.SignBean.OptionBean data) {
            // A fresh inner adapter is built on every bind, so a recycled row shows only the
            // current group's brands.
            itemAdapter = new SelectBrandItemAdapter(getContext(), R.layout.condition_brand_pre_item, data.getSignList());
            nestListView.setAdapter(itemAdapter);
        }
    }

    public class SelectBrandItemAdapter extends CommonAdapter<Conditions.DataBean.SignBean.OptionBean.SignListBean> {
        public SelectBrandItemAdapter(Context context, int layoutId, List<Conditions.DataBean.SignBean.OptionBean.SignListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void onUpdate(final BaseAdapterHelper helper, final Conditions.DataBean.SignBean.OptionBean.SignListBean sign, int position) {
            // This pass only ever sets the flag to true. A brand unchecked by a tap becomes
            // checked again on its next bind while conditions still holds a Condition with the
            // same type and value.
            for (int i=0;i< conditions.size();i++) {
                if(conditions.get(i).getType().equals(sign.getType())&conditions.get(i).getValue().equals(sign.getValue())) {
                    sign.setaBoolean(true);
                }
            }
            if (sign.isaBoolean()){
                helper.setImageDrawable(R.id.iv_checkbox, ConditionBrandAdapter.this.getContext().getResources().getDrawable(R.drawable.check_select1));
            }else {
                helper.setImageDrawable(R.id.iv_checkbox, ConditionBrandAdapter.this.getContext().getResources().getDrawable(R.drawable.check_normal1));
            }
            helper.setOnClickListener(R.id.ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sign's own flag is toggled, so the state survives rebinds. The click is
                    // logged only when a brand becomes selected, but the event is posted in both
                    // directions with the same sign object.
                    if (sign.isaBoolean()) {
                        sign.setaBoolean(false);
                        helper.setImageDrawable(R.id.iv_checkbox, ConditionBrandAdapter.this.getContext().getResources().getDrawable(R.drawable.check_normal1));
                    } else {
                        sign.setaBoolean(true);
                        helper.setImageDrawable(R.id.iv_checkbox, ConditionBrandAdapter.this.getContext().getResources().getDrawable(R.drawable.check_select1));
                        CollectionActionUtils.sendCollectionAction(ConditionBrandAdapter.this.getContext(),"click_select_sign",sign.getSignid());
                    }
                    EventBus.getDefault().post(new ConditionSignEvent(sign));
                }
            });
            helper.setText(R.id.select_brand_name, sign.getSignname());
            helper.setImageLoad(new UniversalImageLoad());
            helper.setImageUrl(R.id.select_brand_img, sign.getImgurl());
            // Only the last index gets false for R.id.v_divider; every other row gets true.
            if (position == items.size() - 1) {
                helper.setVisible(R.id.v_divider, false);
            } else {
                helper.setVisible(R.id.v_divider, true);
            }
        }
    }

    /**
     * The same first-match scan as the other brand adapter, returning -1 when no row has the
     * letter.
     */
    public int getPositionByLetter(String letter) {
        for (int i = 0; i < getAllData().size(); i++) {
            if (getAllData().get(i).getLetter().equals(letter)) {
                return i;
            }
        }
        return -1;
    }
}
