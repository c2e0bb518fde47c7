/*
 * Lists manufacturers, each row showing a brand name above a nested list of that brand's car
 * series. Every call to getView builds a fresh inner adapter over the row's series and attaches it
 * to the row's ScrollViewWithListView. Tapping a series is handled 300 ms later, and the route
 * depends on the stored "click" preference. When it equals "used", the series id is written into
 * the shared AutomakerApplication.map, posted through EventBus as a FirstEvent, and the drawer is
 * closed. Otherwise CarSpecificsActivity opens with the series name and id. The context must be a
 * MainActivity, since every tap casts it to one to find the drawer.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarFirm;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.base.MyBaseAdapter;
import com.brarotro.AutoAllDiscounts.ui.eventbus.FirstEvent;
import com.brarotro.AutoAllDiscounts.ui.view.ScrollViewWithListView;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 厂商车系列表的适配
 */
public class SelectCarFirmAdapter extends MyBaseAdapter<CarFirm.DataEntity.ListEntity> {
    /**
     * Added to the end of the log line written on each series tap.
     */
    private String tag = "SelectCarFirmAdapter";
    /**
     * Replaced on every getView call that has series, so it refers only to the most recently bound
     * row's inner adapter.
     */
    private ArrayListAdapter<CarFirm.DataEntity.ListEntity.SerieslistEntity> seriesAdapter;
    /**
     * Used for inflating, resources, starting activities and the cast to MainActivity.
     */
    private Context context;
    public SelectCarFirmAdapter(List<CarFirm.DataEntity.ListEntity> dataList , Context context) {
        super(dataList);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MViewHolder holder = null;
        // A row view is inflated once and its holder kept in the view tag, so recycled views skip
        // the findViewById calls.
        if (convertView == null) {
            holder = new MViewHolder();
            convertView = View.inflate(context, R.layout.select_brand_item1,null);
            holder.brandName = (TextView) convertView.findViewById(R.id.tv_brand_name);
            holder.carList = (ScrollViewWithListView) convertView.findViewById(R.id.car_list);
            convertView.setTag(holder);
        }else {
            holder = (MViewHolder) convertView.getTag();
        }
        // The brand text is cleared when no brand name is present.
        if (dataList.get(position) !=null && dataList.get(position).getBrandname() != null){
            holder.brandName.setText(dataList.get(position).getBrandname());
        } else {
            holder.brandName.setText("");
        }
        // Declared final so the inner adapter and its click handler can capture this row's series.
        final ArrayList<CarFirm.DataEntity.ListEntity.SerieslistEntity> seriesList = dataList.get(position) != null ? dataList.get(position).getSerieslist() : null;
        // With a null or empty series list no inner adapter is built for this row.
        if (seriesList != null && seriesList.size()>0) {
            seriesAdapter = new ArrayListAdapter<CarFirm.DataEntity.ListEntity.SerieslistEntity>() {
                // One field is shared by every inner row and reassigned before each listener is
                // set, so the listener attaches to the current row's layout.
                private RelativeLayout rootLayout;

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHolder holder = null;
                    if (convertView == null) {
                        holder = new ViewHolder();
                        convertView = View.inflate(context, R.layout.select_brand_item, null);
                        rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_car_item);
                        holder.image = (ImageView) convertView.findViewById(R.id.select_brand_img);
                        holder.tagImage = (ImageView) convertView.findViewById(R.id.iv_tag);
                        holder.nameText = (TextView) convertView.findViewById(R.id.select_brand_name);
                        holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                        convertView.setTag(holder);
                    }else {
                       holder = (ViewHolder) convertView.getTag();
                       // The root layout is not kept in ViewHolder, so it is looked up again on
                       // reuse.
                       rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_car_item);
                    }
                    // Here position is the inner row index, which shadows the outer brand
                    // position.
                    final CarFirm.DataEntity.ListEntity.SerieslistEntity seriesListEntity = seriesList.get(position);
                    //加tag
                    if (seriesListEntity.getIsNew().equals("1") || seriesListEntity.getIsTax().equals("1") || seriesListEntity.getIsPreOnline().equals("1") || seriesListEntity.getIsSubsidy().equals("1")) {
                        holder.tagImage.setVisibility(View.VISIBLE);
                        if (seriesListEntity.getIsPreOnline().equals("1")) {
                            holder.tagImage.setImageDrawable(context.getResources().getDrawable(R.drawable.pre_online));
                        } else if (seriesListEntity.getIsNew().equals("1")) {
                            holder.tagImage.setImageDrawable((context.getResources().getDrawable(R.drawable.new_car)));
                        } else if (seriesListEntity.getIsTax().equals("1")) {
                            holder.tagImage.setImageDrawable(context.getResources().getDrawable(R.drawable.reduce));
                        } else if (seriesListEntity.getIsSubsidy().equals("1")) {
                            holder.tagImage.setImageDrawable(context.getResources().getDrawable(R.drawable.subsidy));
                        }
                    } else {
                        // Hidden when no flag is set, so a recycled row does not keep an earlier
                        // tag.
                        holder.tagImage.setVisibility(View.GONE);
                    }
                    holder.nameText.setText(seriesListEntity.getSeriesName());
                    holder.priceText.setText(seriesListEntity.getMsrp());
                    //加载图片
                    ImageLoader.getInstance().displayImage(seriesListEntity.getImgurl(), holder.image);
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // 防止重复点击，300ms 后再处理
                            v.setEnabled(false);
                            // The view stays disabled until this runnable re-enables it, so a
                            // second tap within 300 ms does nothing. All the click work runs here,
                            // not in the tap itself.
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    v.setEnabled(true);
                                    LogUtils.log(SharedPreferencesUitl.getString(context,"click","")+tag);
                                    // Looked up on every tap even though only the "used" branch
                                    // closes the drawer, so context must be a MainActivity for
                                    // either route.
                                    DrawerLayout drawerLayout = (DrawerLayout) ((MainActivity)context).findViewById(R.id.drawerlayout);
                                    // An unset preference reads as "" and so takes the detail-page
                                    // route.
                                    if (SharedPreferencesUitl.getString(context,"click","").equals("used")){
                                        // The shared static map is changed in place, so "seriesid"
                                        // stays in it for any other code that reads it later.
                                        HashMap<String, String> map = AutomakerApplication.map;
                                        map.put("seriesid",seriesListEntity.getSeriesId());
                                        EventBus.getDefault().post(new FirstEvent(map));
                                        drawerLayout.closeDrawers();
                                    }else {
                                        // The detail page receives the series name under "name"
                                        // and its id under "id".
                                        Intent intent = new Intent(context, CarSpecificsActivity.class);
                                        intent.putExtra("name",seriesListEntity.getSeriesName());
                                        intent.putExtra("id",seriesListEntity.getSeriesId());
                                        context.startActivity(intent);
                                        ((Activity)v.getContext()).overridePendingTransition(R.anim.open_in,R.anim.open_out);
                                    }
                                }
                            },300);
                        }
                    });
                    return convertView;
                }

                class ViewHolder{
                    public ImageView image,tagImage;
                    public TextView nameText,priceText;
                }
            };
            // The inner adapter is attached before its items are set.
            holder.carList.setAdapter(seriesAdapter);
            seriesAdapter.setItems(seriesList);
        } else {
            holder.carList.setAdapter(null);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return dataList==null ?0:dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here, so this relies on the list being present whenever the count
        // is above zero.
        return dataList.get(position);
    }

    /**
     * Holds the brand label and nested series list of one outer row.
     */
    static class MViewHolder{
        public TextView brandName;
        public ScrollViewWithListView carList;
    }
}
