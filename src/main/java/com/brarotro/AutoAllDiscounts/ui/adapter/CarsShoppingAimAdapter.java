/*
 * Shows purchase-purpose options in the condition_item row layout, backed by the list kept in
 * MyBaseAdapter. Each row shows the option's name and a selected icon whose visibility follows the
 * entity's ischecx flag. Callers toggle that flag and refresh the adapter to update the list.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ShoppingAim;
import com.brarotro.AutoAllDiscounts.ui.base.MyBaseAdapter;

import java.util.List;

/**   
 * 类描述：购车目的适配
 */
public class CarsShoppingAimAdapter extends MyBaseAdapter<ShoppingAim.DataEntity> {
    private Context context;


    /**
     * The raw List is handed to the base class, which owns the list that getItem and getView read.
     */
    public CarsShoppingAimAdapter(Context context, List data) {
        super(data);
        this.context = context;

    }

    @Override
    public ShoppingAim.DataEntity getItem(int i) {
        // This returns the typed entity directly, so callers need no cast.
        return list.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row and holder are created only when no recycled view is given.
        if (view == null) {
            view = View.inflate(context, R.layout.condition_item, null);
            viewHolder = new ViewHolder();
            viewHolder.checkedIcon = (ImageView) view.findViewById(R.id.iv_checked);
            viewHolder.selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
            viewHolder.typeText = (TextView) view.findViewById(R.id.tv_condition_type);
            viewHolder.line = (LinearLayout) view.findViewById(R.id.line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.typeText.setText(list.get(i).getName());

        // Setting visibility in both branches stops a recycled row from showing the previous
        // option's icon.
        if (list.get(i).ischecx()) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds child views found once when a row is inflated.
     */
    static class ViewHolder {
        private ImageView checkedIcon, selectedIcon;
        private TextView typeText;
        private LinearLayout line;
    }
}
