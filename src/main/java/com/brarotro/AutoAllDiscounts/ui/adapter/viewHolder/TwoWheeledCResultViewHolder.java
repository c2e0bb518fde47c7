/*
 * Binds one condition-result series entry into a row that reuses the brand-specifics item layout,
 * showing its name, price and image.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledConditionResult;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

public class TwoWheeledCResultViewHolder extends BaseViewHolder<TwoWheeledConditionResult.DataData.SeriesListData> {

    private TextView nameView;
    private ImageView brandImage;
    private TextView priceView;


    public TwoWheeledCResultViewHolder(ViewGroup parent) {
        super(parent, R.layout.two_wheeled_brand_specifics_item);
        nameView = (TextView) findView(R.id.tv_name);
        brandImage = (ImageView) findView(R.id.select_brand_img);
        priceView= (TextView) findView(R.id.tv_price);
    }

    @Override
    public void setData(TwoWheeledConditionResult.DataData.SeriesListData data) {

        nameView.setText(data.getName());
        priceView.setText(data.getPrice());
        // Setting the local drawable first stops a recycled row from showing the previous entry's
        // picture while the new one loads.
        brandImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        // Uses the shared ImageLoader instance with default options, which replaces the
        // placeholder once the URL loads.
        ImageLoader.getInstance().displayImage(data.getImgurl(),brandImage);

    }
}
