/*
 * Fills a grid of city cells from the list held in MyBaseAdapter, writing each city's getCityNameC
 * value into the single text view of gridview_item.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.City;
import com.brarotro.AutoAllDiscounts.ui.base.MyBaseAdapter;

import java.util.List;

/**   
 * 类描述：城市选择
 */
public class CityAdapter extends MyBaseAdapter<City.DataEntity> {
    private Context context;

    public CityAdapter(Context context, List data) {
        super(data);
        this.context = context;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ConditionHolder holder;
        // A new cell and holder are built only when the grid passes no reusable view; otherwise
        // the holder in the tag is reused.
        if (view == null) {
            view = View.inflate(context, R.layout.gridview_item, null);
            holder = new ConditionHolder();
            holder.conditionText = (TextView) view.findViewById(R.id.tv_gridview_condition);

            view.setTag(holder);
        } else {
            holder = (ConditionHolder) view.getTag();
        }
        // The text is set on every call, so a recycled cell always shows the current city.
        holder.conditionText.setText(list.get(i).getCityNameC());

        return view;
    }

    class ConditionHolder {
        public TextView conditionText;
    }
}
