/*
 * Feeds a list with the price-reduction sort options, one row per option showing its txt, and
 * marks the row whose index matches the int stored in shared preferences under "position". The
 * stored selection is read again on every getView call, so whoever stores a new value must refresh
 * the list for the mark to move.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.JiangJiaTiaoJian;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import java.util.List;

public class ReduccePriceSortAdapter extends BaseAdapter {
    private Context context;

    /**
     * Backing list; getCount returns its size directly, so it must not be null.
     */
    private List<JiangJiaTiaoJian.DataEntity.OptionEntity> options ;

    public ReduccePriceSortAdapter(Context context, List<JiangJiaTiaoJian.DataEntity.OptionEntity> options) {
        this.options = options;
        this.context = context;
    }
    /**
     * Both are reassigned on every getView call, so after a layout pass they point at the views of
     * the last row bound.
     */
    public TextView optionText;
    public ImageView checkIcon;

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.sort_item, null);
        }
        optionText = (TextView) convertView.findViewById(R.id.tv_txt);
        checkIcon = (ImageView) convertView.findViewById(R.id.iv_depreciate_check);
        optionText.setText(options.get(position).txt);
        // Show the check mark on the option whose position was stored as selected
        if (position == SharedPreferencesUitl.getInt(context, "position",0)) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
