/*
 * Binds user remark cards: user name, date, feeling text and model name as text, an avatar loaded
 * through GlideUtils, and a star rating parsed from the score string.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarSpecifics;
import com.brarotro.AutoAllDiscounts.ui.view.ratingbar.BaseRatingBar;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;

import java.util.List;

public class CarSpecificsBannerAdapter extends CommonRecyclerAdapter<CarSpecifics.DataBeanXX.RemarkInfoBean.ListBean> {

    /**
     * Holds the score last parsed in onUpdate and is overwritten on every successful parse.
     */
    private float rating;
    public CarSpecificsBannerAdapter(Context context, int layout, List<CarSpecifics.DataBeanXX.RemarkInfoBean.ListBean> datas) {
        super(context, layout, datas);
    }
    @Override
    public void onUpdate(BaseAdapterHelper helper, CarSpecifics.DataBeanXX.RemarkInfoBean.ListBean item, int position) {

        helper.setText(R.id.tv_username,item.getUsername());
        helper.setText(R.id.tv_date,item.getDt());
        helper.setText(R.id.tv_good,item.getFell_my());
        helper.setText(R.id.tv_car_model,item.getPrdname());


        ImageView headImage = (ImageView) helper.getView(R.id.iv_head);
        GlideUtils.loadImage(item.getUser_img(), headImage);

        BaseRatingBar rating = (BaseRatingBar) helper.getView(R.id.rb_star);
        // A null, "-" or empty score shows zero stars; other text is parsed as a float, so "4.5"
        // gives 4.5 stars, and any parse failure also falls back to zero.
        if (item.getScore()==null||item.getScore().equals("-")||item.getScore().equals("")) {
            rating.setRating(0);
        }else {
            try {
                this.rating = Float.parseFloat(item.getScore());
                rating.setRating(this.rating);
            }catch (Exception e){
                rating.setRating(0);
            }

        }

    }
}
