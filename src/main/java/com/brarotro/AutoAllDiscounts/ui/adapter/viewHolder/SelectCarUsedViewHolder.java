/*
 * Binds one used-car listing row: title, price, a "licenseyear/mile" text and a location line. It
 * then starts an ImageLoader download into the image view, after first resetting that view to a
 * local drawable. The location falls back to the province alone when no city is given or the
 * combined "province-city" text is too long.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectCarUsedResult;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

/**
 * 二手车列表项
 */

public class SelectCarUsedViewHolder extends BaseViewHolder<SelectCarUsedResult.DataEntity.CarListEntity> {

    private ImageView imageView;
    private TextView locationText;
    private TextView titleText;
    private TextView priceText;
    private TextView yearMileText;

    public SelectCarUsedViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.select_carused_page_item);
        imageView = (ImageView) findView(R.id.iv_img);
        locationText = (TextView) findView(R.id.tv_province_cityname);
        titleText = (TextView) findView(R.id.tv_title);
        priceText = (TextView) findView(R.id.price);
        yearMileText = (TextView) findView(R.id.tv_licenseyear_mile);
        LinearLayout divider = (LinearLayout) findView(R.id.divider);
    }

    @Override
    public void setData(SelectCarUsedResult.DataEntity.CarListEntity item) {
        titleText.setText(item.getTitle());
        // The local drawable is set first so a recycled row does not keep the previous car's
        // picture while ImageLoader fetches item.getImgurl().
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        // getCityNameC() must be non-null, since equals is called on it. The joined form is kept
        // only under 8 characters: a 3-character province and 3-character city give 7 and are
        // shown joined, while 4 and 4 give 9 and only the province is shown.
        if (!item.getCityNameC().equals("")) {
            String cityName = item.getProvinceNameC() + "-" + item.getCityNameC();
            if (cityName.length() < 8) {
                locationText.setText(cityName);
            } else
                locationText.setText(item.getProvinceNameC());
        } else {
            locationText.setText(item.getProvinceNameC());
        }
        // For example, licenseyear "2015" and mile "6.5" display as "2015/6.5".
        yearMileText.setText(item.getLicenseyear() + "/" + item.getMile());
        priceText.setText(item.getPrice());
        titleText.setText(item.getTitle());
        ImageLoader.getInstance().displayImage(item.getImgurl(), imageView);
    }
}
