/*
 * Shows one row per car brand, with the brand name and an embedded ScrollViewWithListView of that
 * brand's series. Each getView builds a fresh anonymous ArrayListAdapter over the brand's series
 * list. Tapping a series row opens the right-hand drawer and replaces the other_right container
 * with a new CarModelListFragment, passing the series name, id and image URL. The host supplies
 * the DrawerLayout and the FragmentManager, and only those click listeners use them.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarFirm;
import com.brarotro.AutoAllDiscounts.ui.base.MyBaseAdapter;
import com.brarotro.AutoAllDiscounts.ui.fragment.CarModelListFragment;
import com.brarotro.AutoAllDiscounts.ui.view.ScrollViewWithListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Note: 车款适配器
 * 汽车品牌model
 */

public class ContrastCarFirmAdapter extends MyBaseAdapter<CarFirm.DataEntity.ListEntity> {
    private Context context;
    /**
     * Overwritten by every getView that has series, so it refers only to the adapter of the most
     * recently bound row.
     */
    private ArrayListAdapter<CarFirm.DataEntity.ListEntity.SerieslistEntity> seriesAdapter;
    private DrawerLayout drawerLayout;
    private FragmentManager fragmentManager;

    public ContrastCarFirmAdapter(List<CarFirm.DataEntity.ListEntity> list, Context context, DrawerLayout drawerLayout, FragmentManager fragmentManager) {
        super(list);
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem has no such guard and needs a valid index.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        MViewHolder holder = null;
        //页面显示的品牌名
        if (convertView == null) {
            // findViewById runs once per inflated row, and recycled rows reuse the cached views
            // through the tag.
            convertView = View.inflate(context, R.layout.select_brand_item1, null);
            holder = new MViewHolder();
            holder.brandName = (TextView) convertView.findViewById(R.id.tv_brand_name);
            holder.carList = (ScrollViewWithListView) convertView.findViewById(R.id.car_list);
            convertView.setTag(holder);
        } else {
            holder = (MViewHolder) convertView.getTag();
        }
        if (list.get(position) != null) {
            holder.brandName.setText(list.get(position).getBrandname());
        }
        //页面显示的车型
        final ArrayList<CarFirm.DataEntity.ListEntity.SerieslistEntity> seriesList = list.get(position).getSerieslist();
        // With a null or empty series list, the inner list's adapter is cleared for this bind.
        if (seriesList != null && seriesList.size() > 0) {
            // One anonymous adapter per bind, because each one closes over its own brand's
            // seriesList.
            seriesAdapter = new ArrayListAdapter<CarFirm.DataEntity.ListEntity.SerieslistEntity>() {
                class ViewHolder {
                    public ImageView icon;
                    public TextView nameView;
                    public TextView priceView;
                }

                private RelativeLayout carLayout;

                @Override
                public View getView(final int position, View convertView, ViewGroup arg2) {
                    ViewHolder holder = null;
                    if (convertView == null) {
                        holder = new ViewHolder();
                        convertView = View.inflate(context, R.layout.select_brand_item, null);
                        holder.icon = (ImageView) convertView.findViewById(R.id.select_brand_img);
                        holder.nameView = (TextView) convertView.findViewById(R.id.select_brand_name);
                        holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    carLayout = (RelativeLayout) convertView.findViewById(R.id.rl_car_item);
                    holder.nameView.setText(seriesList.get(position).getSeriesName());
                    // The msrp value is shown exactly as the text the entity holds.
                    holder.priceView.setText(seriesList.get(position).getMsrp());
                    ImageLoader.getInstance().displayImage(seriesList.get(position).getImgurl(), holder.icon);
                    //点击事件，弹出右侧列表
                    carLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The drawer opens first. Then the fragment is swapped in under the
                            // tag "carModelListFragment", and commit only schedules that
                            // transaction.
                            drawerLayout.openDrawer(Gravity.RIGHT);
                            Fragment carModelListFragment = new CarModelListFragment();
                            Bundle bundle = new Bundle();
                            // The argument keys "name", "id" and "imger" are what
                            // CarModelListFragment receives.
                            bundle.putString("name", seriesList.get(position).getSeriesName());
                            bundle.putString("id", seriesList.get(position).getSeriesId());
                            bundle.putString("imger", seriesList.get(position).getImgurl());
                            carModelListFragment.setArguments(bundle);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.other_right, carModelListFragment, "carModelListFragment")
                                    .commit();
                        }
                    });
                    return convertView;
                }
            };
            // The adapter is attached to the inner list before setItems fills it with seriesList.
            holder.carList.setAdapter(seriesAdapter);
            seriesAdapter.setItems(seriesList);
        } else {
            holder.carList.setAdapter(null);
        }
        return convertView;
    }

    /**
     * Caches the two views of a brand row so getView can skip repeated lookups.
     */
    static class MViewHolder {
        public TextView brandName;
        public ScrollViewWithListView carList;
    }
}
