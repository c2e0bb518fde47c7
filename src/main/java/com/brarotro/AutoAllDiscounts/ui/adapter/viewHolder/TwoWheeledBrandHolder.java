/*
 * Binds one letter-grouped block of two-wheeled brands: the letter header plus a nested list
 * backed by TwoWheeledBrandItemAdapter, with the filter row always hidden. Tapping a brand opens
 * TwoWheeledBrandSpecificsActivity with three extras: the brand name, its id as a string, and the
 * holder's type as an int extra named mType. The type is fixed at construction and goes both to
 * the adapter and to the launched screen.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledBrandSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledBrandItemAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;

public class TwoWheeledBrandHolder extends BaseViewHolder<SelectHead.DataBean.SignListBeanX> {
    private Intent intent;
    private NestListView listView;
    private RelativeLayout decorationLayout;
    private LinearLayout conditionLayout;
    private TextView letterText;
    private TwoWheeledBrandItemAdapter adapter;
    /**
     * Set once in the constructor, then forwarded unchanged to the item adapter and as the mType
     * extra.
     */
    private int type;

    public TwoWheeledBrandHolder(ViewGroup parent, int type) {
        super(parent, R.layout.layout_listview_item);
        listView = (NestListView) findView(R.id.nest_lv);
        decorationLayout = (RelativeLayout) findView(R.id.rl_decoration);
        conditionLayout = (LinearLayout) findView(R.id.ll_condition);
        letterText = (TextView) findView(R.id.tv_letter);
        TextView energyText = (TextView) findView(R.id.tv_energy);
        TextView onSaleText = (TextView) findView(R.id.tv_on_sale);
        this.type = type;
    }

    @Override
    public void bindData(final SelectHead.DataBean.SignListBeanX item, int position) {

        // The header is shown and the condition layout hidden on every bind. This holder inflates
        // the same layout_listview_item layout that SelectBrandHolder uses to show the filter row.
        decorationLayout.setVisibility(View.VISIBLE);
        conditionLayout.setVisibility(View.GONE);
        letterText.setText(item.getLetter());
        // A new adapter is built on each bind over the item's sign list, and the position in the
        // click listener indexes that same list.
        adapter = new TwoWheeledBrandItemAdapter(getContext(), R.layout.two_wheeled_brand_pre_item, item.getSignList(), type);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Taps flagged by ButtonUtil.isFastClick() are ignored, so a double tap does not
                // open two screens.
                if (ButtonUtil.isFastClick()) {
                    return;
                }
                intent = new Intent(getContext(), TwoWheeledBrandSpecificsActivity.class);
                intent.putExtra("name", item.getSignList().get(position).getSignname());
                // The id here comes from getId() rather than getSignid(), and it is sent as a
                // string; for example, 7 becomes "7".
                intent.putExtra("id", item.getSignList().get(position).getId() + "");
                intent.putExtra("mType", type);
                // getContext() must be an Activity, because the next statement casts it to one to
                // apply the open_in/open_out transition.
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
