/*
 * List of selectable entries in which each row shows the entity's name. The iv_selected icon is
 * shown only when the entity's ischecx() is true, and rows are recycled through a tagged
 * ViewHolder.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.DealerList;
import com.brarotro.AutoAllDiscounts.ui.base.MyBaseAdapter;

import java.util.List;

/**
 * Class Note: 条件选车
 */

public class DealerCListAdapter extends MyBaseAdapter<DealerList.DataEntity> {
    private Context context;

    /**
     * Takes a raw List, so its elements must be DealerList.DataEntity or getItem fails with
     * ClassCastException.
     */
    public DealerCListAdapter(Context context, List list) {
        super(list);
        this.context = context;
    }

    @Override
    public DealerList.DataEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The views are looked up once per inflation and then cached in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.condition_item, null);
            ImageView checkedIcon = (ImageView) convertView.findViewById(R.id.iv_checked);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_condition_type);
            holder.line = (LinearLayout) convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(list.get(position).getName());

        // Both branches set the visibility, so a recycled row never keeps the previous entry's
        // icon state.
        if (list.get(position).ischecx()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Holds the row views found when the row is inflated.
     */
    static class ViewHolder {
        public TextView nameView;
        public ImageView selectedIcon;
        private LinearLayout line;


    }
}
