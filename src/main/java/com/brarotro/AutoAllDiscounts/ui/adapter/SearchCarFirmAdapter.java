/*
 * Shows car brands from a car-firm search, each row holding the brand name and a nested list of
 * that brand's series. getView reuses the outer row through MViewHolder, then builds a new inner
 * adapter for the brand's series and attaches it to the nested list view. Tapping a series opens
 * CarSpecificsActivity with that series' name and id. The inner adapter captures the brand's
 * series list, so its rows and click handlers always read from the list of the brand they were
 * created for.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarFirm;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.base.MyBaseAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.ScrollViewWithListView;

import java.util.ArrayList;
import java.util.List;

public class SearchCarFirmAdapter extends MyBaseAdapter<CarFirm.DataEntity.ListEntity> {
    private Context context;
    /**
     * Replaced on every getView call for a brand that has series, so it refers only to the adapter
     * of the most recently bound row.
     */
    private ArrayListAdapter<CarFirm.DataEntity.ListEntity.SerieslistEntity> seriesAdapter;
    public SearchCarFirmAdapter(List<CarFirm.DataEntity.ListEntity> list, Context context) {
        super(list);
        this.context = context;
    }
    @Override
    public int getCount() {
        // A null list is treated as empty rather than failing.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(final int position, View convertView,final ViewGroup parent) {
        MViewHolder holder;
        // On first use the row is inflated and its views are cached in the tag; recycled rows read
        // them back from the tag.
        if(convertView==null){
            convertView = View.inflate(context, R.layout.select_brand_item1, null);
            holder=new MViewHolder();
            holder.brandName = (TextView) convertView.findViewById(R.id.tv_brand_name);
            holder.seriesList = (ScrollViewWithListView) convertView.findViewById(R.id.car_list);
            convertView.setTag(holder);
        }else{
            holder=(MViewHolder) convertView.getTag();
        }

        if (list.get(position)!=null && list.get(position).getBrandname() != null)
              holder.brandName.setText(list.get(position).getBrandname());
        else
              holder.brandName.setText("");
        final ArrayList<CarFirm.DataEntity.ListEntity.SerieslistEntity> seriesList = list.get(position) != null ? list.get(position).getSerieslist() : null;
        // A brand with a null or empty series list gets no new inner adapter.
        if(seriesList!=null && seriesList.size()>0) {
            // Nested list of the brand's car series
            seriesAdapter = new ArrayListAdapter<CarFirm.DataEntity.ListEntity.SerieslistEntity>() {

                public class ViewHolder {
                    public TextView nameView;
                    public TextView priceView;
                    public ImageView imageView;
                }
                @Override
                public View getView(final int position, View itemconvertView, ViewGroup itemparent) {
                    final ViewHolder itemholder;
                    if (itemconvertView == null) {
                        itemholder = new ViewHolder();
                        itemconvertView = View.inflate(context, com.brarotro.AutoAllDiscounts.R.layout.select_brand_item, null);
                        itemholder.imageView = (ImageView) itemconvertView.findViewById(R.id.select_brand_img);
                        itemholder.nameView = (TextView) itemconvertView.findViewById(R.id.select_brand_name);
                        itemholder.priceView = (TextView) itemconvertView.findViewById(R.id.tv_price);
                        itemconvertView.setTag(itemholder);
                    } else {
                        itemholder = (ViewHolder) itemconvertView.getTag();
                    }
                    // Each bind writes the name, MSRP and image from the captured series entry at
                    // this inner position.
                    itemholder.nameView.setText(seriesList.get(position).getSeriesName());
                    itemholder.priceView.setText(seriesList.get(position).getMsrp());
                    ImageLoader.getInstance().displayImage(seriesList.get(position).getImgurl(), itemholder.imageView);
                    ((RelativeLayout) itemconvertView.findViewById(R.id.rl_car_item)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,CarSpecificsActivity.class);
                            // The started screen receives the series name under "name" and its id
                            // under "id". The open_in/open_out animations then replace the default
                            // transition, which requires the clicked view's context to be an
                            // Activity.
                            intent.putExtra("name",seriesList.get(position).getSeriesName());
                            intent.putExtra("id",seriesList.get(position).getSeriesId());
                            context.startActivity(intent);
                            ((Activity) v.getContext()).overridePendingTransition(R.anim.open_in,R.anim.open_out);
                        }
                    });
                    return itemconvertView;
                }

            };
            // setItems gives the inner adapter the same list object that its getView and click
            // handlers captured.
            holder.seriesList.setAdapter(seriesAdapter);
            seriesAdapter.setItems(seriesList);
        } else {
            holder.seriesList.setAdapter(null);
        }
        return convertView;

    }

    /**
     * Holds the outer row's brand label and nested series list; it is stored as the row's tag so
     * recycled rows skip the view lookups.
     */
    static class MViewHolder {
        public TextView brandName;
        public ScrollViewWithListView seriesList;
    }
}
