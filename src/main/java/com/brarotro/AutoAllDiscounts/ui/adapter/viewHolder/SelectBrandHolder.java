/*
 * Renders one letter-grouped block of brands: a header letter plus a nested list of the brands
 * under that letter. The type passed to the constructor picks the list adapter, the header styling
 * and what a tap does. With type 0, a tapped brand is announced as a SignEvent on the default
 * EventBus. With any other type, a tapped brand opens BrandSpecificsActivity. The row at position
 * 0 also carries the energy and on-sale toggles; their state lives on the bound item, so a tap
 * flips the item flag, posts a SignEvent and asks the owning adapter to rebind.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.ui.activity.BrandSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectBrandItemAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectEnergyItemAdapter;
import com.brarotro.AutoAllDiscounts.ui.eventbus.SignEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;

import de.greenrobot.event.EventBus;

public class SelectBrandHolder extends BaseViewHolder<SelectHead.DataBean.SignListBeanX> {
    private Intent intent;
    private LinearLayout parentLayout;
    private NestListView nestListView;
    private RelativeLayout decorationLayout;
    private LinearLayout conditionLayout;
    private TextView letterText;
    private TextView energyText;
    private TextView onSaleText;
    /**
     * Fixed at construction. 0 selects the brand list with EventBus selection, 1 adds the
     * new_energy extra when navigating, and any other value navigates without it.
     */
    private int type;
    private SelectBrandItemAdapter brandAdapter;
    private SelectEnergyItemAdapter energyAdapter;
    /**
     * Toggle icons are built once per holder, so each bind only swaps references between these
     * instances.
     */
    private final Drawable energyOnDrawable;
    private final Drawable saleOnDrawable;
    private final Drawable offDrawable;

    public SelectBrandHolder(ViewGroup parent, int type) {
        super(parent, R.layout.layout_listview_item);
        parentLayout = (LinearLayout) findView(R.id.ll_parent);
        nestListView = (NestListView) findView(R.id.nest_lv);
        decorationLayout = (RelativeLayout) findView(R.id.rl_decoration);
        conditionLayout = (LinearLayout) findView(R.id.ll_condition);
        letterText = (TextView) findView(R.id.tv_letter);
        energyText = (TextView) findView(R.id.tv_energy);
        onSaleText = (TextView) findView(R.id.tv_on_sale);
        this.type = type;
        energyOnDrawable = getContext().getResources().getDrawable(R.drawable.energy_switch_on);
        // setCompoundDrawables draws a drawable at its own bounds, so each icon is given its
        // minimum size here; without this the bounds stay empty and the icon is not drawn.
        energyOnDrawable.setBounds(0, 0, energyOnDrawable.getMinimumWidth(), energyOnDrawable.getMinimumHeight());
        saleOnDrawable = getContext().getResources().getDrawable(R.drawable.sale_switch_on);
        saleOnDrawable.setBounds(0, 0, saleOnDrawable.getMinimumWidth(), saleOnDrawable.getMinimumHeight());
        offDrawable = getContext().getResources().getDrawable(R.drawable.switch_off);
        offDrawable.setBounds(0, 0, offDrawable.getMinimumWidth(), offDrawable.getMinimumHeight());

        // Type 0 rows sit on a transparent background; every other type sits on white.
        if (type == 0) {
            parentLayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        } else {
            parentLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Runs on every bind of a reused holder, so each view property that differs between branches
     * is set in both branches, such as energyText visibility and the condition layout visibility.
     */
    @Override
    public void bindData(final SelectHead.DataBean.SignListBeanX item, int position1) {

        decorationLayout.setVisibility(View.VISIBLE);
        letterText.setText(item.getLetter());

        if (type == 0) {

            decorationLayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));

            energyText.setVisibility(View.VISIBLE);
            // A fresh adapter is built on each bind over the item's sign list, and the row layout
            // passed to it also depends on the type.
            brandAdapter = new SelectBrandItemAdapter(getContext(), R.layout.new_select_brand_pre_item, item.getSignList(), type);
            nestListView.setAdapter(brandAdapter);
        } else {
            energyText.setVisibility(View.GONE);
            decorationLayout.setBackground(getContext().getResources().getDrawable(R.drawable.gradient_list_line));
            energyAdapter = new SelectEnergyItemAdapter(getContext(), R.layout.select_brand_pre_item1, item.getSignList(), type);
            nestListView.setAdapter(energyAdapter);
        }

        // Only the first row shows the filter toggles; other rows set the condition layout to GONE
        // so a recycled first-row view does not keep them visible.
        if (position1 == 0) {
            conditionLayout.setVisibility(View.VISIBLE);
            // Each icon reflects the flag on this item: energy false gives offDrawable and true
            // gives energyOnDrawable, and on-sale follows the same rule with saleOnDrawable.
            if (!item.isEnergy()) {
                energyText.setCompoundDrawables(null, null, offDrawable, null);
            } else {
                energyText.setCompoundDrawables(null, null, energyOnDrawable, null);
            }
            if (!item.isOnSale()) {
                onSaleText.setCompoundDrawables(null, null, offDrawable, null);
            } else {
                onSaleText.setCompoundDrawables(null, null, saleOnDrawable, null);
            }

            // The toggle flips the flag on the item and posts a SignEvent carrying the holder
            // type, false, and an empty name and id. It then rebinds through notifyDataSetChanged
            // so the icons above are redrawn from the new flag.
            energyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isEnergy()) {
                        item.setEnergy(false);
                    } else {
                        item.setEnergy(true);
                    }
                    EventBus.getDefault().post(new SignEvent(type, false, "", ""));
                    getOwnerAdapter().notifyDataSetChanged();
                }
            });

            onSaleText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (item.isOnSale()) {
                        item.setOnSale(false);
                    } else {
                        item.setOnSale(true);
                    }
                    EventBus.getDefault().post(new SignEvent(type, false, "", ""));
                    getOwnerAdapter().notifyDataSetChanged();
                }
            });
        } else {
            conditionLayout.setVisibility(View.GONE);
        }

        // Here position is the index within the nested list, not the outer row, and it indexes
        // item.getSignList() directly.
        nestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A tap that ButtonUtil.isFastClick() reports as too fast is dropped, so a double
                // tap does not post twice or open two screens.
                if (ButtonUtil.isFastClick()) {
                    return;
                }
                if (type == 0) {

                    // The selection event carries true plus the brand's name and id, with the id
                    // turned into a string by concatenation with "".
                    EventBus.getDefault().post(new SignEvent(type, true, item.getSignList().get(position).getSignname(), item.getSignList().get(position).getSignid() + ""));
                } else {

                    // Both extras are strings; for example, a brand with id 12 sends "12".
                    intent = new Intent(getContext(), BrandSpecificsActivity.class);
                    intent.putExtra("name", item.getSignList().get(position).getSignname());
                    intent.putExtra("id", item.getSignList().get(position).getSignid() + "");

                    if (type == 1) {
                        intent.putExtra("new_energy", true);
                    }

                    // getContext() must be an Activity here, because the next statement casts it
                    // to apply the open_in/open_out transition; any other Context type throws
                    // ClassCastException.
                    getContext().startActivity(intent);
                    ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            }
        });
    }
}
