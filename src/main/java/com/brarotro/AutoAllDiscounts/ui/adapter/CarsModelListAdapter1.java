/*
 * ListView adapter that lists car models in the condition_item row layout. Each row shows a
 * model's title and, when the model's ischecx flag is true, a selected icon. Selection lives in
 * the entities themselves, so a caller changes the flags and then refreshes the adapter to update
 * the icons.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PicCarModel;

import java.util.ArrayList;

/**   
 * 类描述：车型列表适配器
 */
public class CarsModelListAdapter1 extends BaseAdapter {

    private ArrayList<PicCarModel.DataEntity> dataList;

    private Context context;

    public CarsModelListAdapter1(Context context, ArrayList<PicCarModel.DataEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public PicCarModel.DataEntity getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The model's own id is returned instead of the position, so a ListView item click
        // receives the model id as its id argument.
        return getItem(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The row is inflated and its holder built only when no recycled view is passed in.
        if (view == null) {
            view = View.inflate(context, R.layout.condition_item, null);
            holder = new ViewHolder();
            ImageView checkedIcon = (ImageView) view.findViewById(R.id.iv_checked);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
            holder.title = (TextView) view.findViewById(R.id.tv_condition_type);
            holder.line = (LinearLayout) view.findViewById(R.id.line);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        // Visibility is set in both branches so that a recycled row cannot keep the previous
        // model's icon.
        if (dataList.get(i).ischecx()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        holder.title.setText(dataList.get(i).getTitle());
        return view;
    }

    /**
     * Caches the row's child views to skip findViewById on reuse.
     */
    private static class ViewHolder {
        public ImageView selectedIcon;
        public TextView title;
        private LinearLayout line;
    }
}
