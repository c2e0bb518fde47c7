/*
 * Grid adapter that shows each used-car condition's item name and reuses row views through a
 * holder kept in the view's tag.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectUsedCondition;

/**
 * @Description: 选车二手车条件
 */
public class SelectUsedConditionAdapter extends BaseAdapter {
    private Context context;
    private SelectUsedCondition condition;
    public SelectUsedConditionAdapter(Context context, SelectUsedCondition condition) {
        this.context = context;
        this.condition = condition;
    }
    @Override
    public int getCount() {
        // The row count is the size of the condition's data list, so the condition and its list
        // must be non-null.
        return condition.getData().size();
    }
    @Override
    public Object getItem(int position) {
        // No item object is exposed, so callers must read the entry from the condition data by
        // position.
        return null;
    }
    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GvViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.select_used_condition_item, null);
            holder = new GvViewHolder();
            holder.text = convertView.findViewById(R.id.gv_used_condition_item);
            convertView.setTag(holder);
        } else {
            // A reused view already carries its holder in the tag, set when it was first inflated.
            holder = (GvViewHolder) convertView.getTag();
        }
        holder.text.setText(condition.getData().get(position).getItemName());
        return convertView;
    }
    private class GvViewHolder {
        public TextView text;
    }
}
