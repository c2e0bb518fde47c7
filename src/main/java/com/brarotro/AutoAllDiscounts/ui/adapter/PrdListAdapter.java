/*
 * Shows PrdList.DataEntity items as item_prdlist rows carrying each entry's title and MSRP. Rows
 * are recycled through a ConditionHolder kept as the view tag, so the id lookups run only when a
 * row is first inflated.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PrdList;
import com.brarotro.AutoAllDiscounts.ui.base.MyBaseAdapter;

import java.util.List;

public class PrdListAdapter extends MyBaseAdapter<PrdList.DataEntity> {
    private Context context;
    /**
     * The untyped list goes to MyBaseAdapter, and both getItem and getView read entries by
     * position from its list field.
     */
    public PrdListAdapter(Context context,List conditions) {
        super(conditions);
        this.context = context;
    }
    @Override
    public PrdList.DataEntity getItem(int position) {
        return list.get(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConditionHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is built. Otherwise the holder saved by setTag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_prdlist, null);
            holder = new ConditionHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_jiage);
            convertView.setTag(holder);
        } else {
            holder = (ConditionHolder) convertView.getTag();
        }
        holder.nameView.setText(list.get(position).getTitle());
        holder.priceView.setText(list.get(position).getMsrp());
        return convertView;
    }
    class ConditionHolder {
        public TextView nameView;
        public TextView priceView;
    }
}
