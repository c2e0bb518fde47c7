/*
 * Binds one ConcernSeries.DataEntity into a select_brand_item row showing its title, MSRP and a
 * network image. It also shows a checkbox whose visibility follows the alter flag and whose image
 * follows the select flag.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ConcernSeries;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

/**
 * 车系布局
 */

public class CarSeriesHolder extends BaseViewHolder<ConcernSeries.DataEntity> {

    private ImageView brandImage;
    private TextView brandName;
    private ImageView checkBox;
    private TextView priceView;

    public CarSeriesHolder(ViewGroup parent) {
        super(parent, R.layout.select_brand_item);
        brandImage = (ImageView) findViewById(R.id.select_brand_img);
        brandName = (TextView) findViewById(R.id.select_brand_name);
        checkBox = (ImageView) findViewById(R.id.iv_checkbox);
        priceView = (TextView) findViewById(R.id.tv_price);
    }

    @Override
    public void bindData(ConcernSeries.DataEntity entity) {
        if (entity.isAlter()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Visibility was settled above; here the select flag only picks between the selected and
        // normal drawables.
        if (entity.isSelect()) {
            checkBox.setImageResource(R.drawable.attention_check_bok_selected);
        } else {
            checkBox.setImageResource(R.drawable.attention_check_bok_normal);
        }
        brandName.setText(entity.getTitle());
        priceView.setText(entity.getMsrp());
        // The placeholder goes in before ImageLoader loads imgurl, so a recycled row never keeps
        // another series' picture during the load.
        brandImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(entity.getImgurl(), brandImage);
    }
}
