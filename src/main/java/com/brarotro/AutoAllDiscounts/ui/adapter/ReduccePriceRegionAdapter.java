/*
 * Lists regions with an index letter above the first row of each pinyin initial. Each row compares
 * its region's first pinyin character with the previous region's. Position 0 always shows "#", a
 * change shows the new letter, and otherwise the index is hidden and a divider shows instead.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Region;

import java.util.ArrayList;

public class ReduccePriceRegionAdapter extends BaseAdapter {
    private ArrayList<Region> regions = new ArrayList<>();
    private final Context context;
    /**
     * getView sets this to the region bound most recently.
     */
    private Region current;

    public ReduccePriceRegionAdapter(Context context, ArrayList<Region> regions) {
        this.regions = regions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String index = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.region_item, null);
        }
        TextView tv_index = (TextView) convertView.findViewById(R.id.tv_index);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        View v_divider = convertView.findViewById(R.id.v_divider);
        current = regions.get(position);
        String firstPinyin = current.getPinyin();
        // getPinyin must be non-empty, because charAt(0) is read for this row and, from position 1
        // on, for the row before it.
        String firstLetter = "" + firstPinyin.charAt(0);
        // 首项显示 "#"，其余项在首字母变化时显示索引
        if (position == 0) {
            index = "#";
            firstLetter = "#";
        } else if (!TextUtils.equals("" + regions.get(position - 1).getPinyin().charAt(0), firstLetter)) {
            // Pinyins beijing, baoding and changsha give "#", a hidden index, and then "c".
            index = firstLetter;
        }
        // The index and the divider are switched together, so exactly one of them is visible in
        // each row.
        tv_index.setVisibility(index != null ? View.VISIBLE : View.GONE);
        v_divider.setVisibility(index != null ? View.GONE : View.VISIBLE);
        tv_index.setText(firstLetter);
        tv_name.setText(current.getName());
        return convertView;
    }
}
