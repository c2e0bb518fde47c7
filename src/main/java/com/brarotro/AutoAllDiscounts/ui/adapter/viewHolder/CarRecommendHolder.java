/*
 * Renders one recommended car: its name, MSRP, a power-type label and value, a row of round score
 * gauges and an image banner. Each score in the bean becomes its own inflated layout_progess_score
 * view, given an equal share of scoreLayout. Tapping any banner image opens CarSpecificsActivity
 * for this car's name and id, with the open_in/open_out transition.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.banner.Banner;
import com.ms.banner.listener.OnBannerClickListener;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarRecommendBean;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarRecommendBannerAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.RoundProgressBar;

import java.util.List;

/**
 * 推荐车型
 */

public class CarRecommendHolder extends BaseViewHolder<CarRecommendBean.DataBean.ListBean> {

    private TextView nameView;
    private TextView msrpView;
    private TextView powerTypeView;
    private TextView enduranceView;
    private LinearLayout scoreLayout;
    private Banner banner;

    public CarRecommendHolder(ViewGroup parent) {
        super(parent, R.layout.car_recommend_item);
        banner = (Banner) findViewById(R.id.banner);
        nameView = (TextView) findViewById(R.id.tv_name);
        msrpView = (TextView) findViewById(R.id.tv_msrp);
        powerTypeView = (TextView) findViewById(R.id.tv_power_type);
        enduranceView = (TextView) findViewById(R.id.tv_endurance);
        scoreLayout = (LinearLayout) findViewById(R.id.ll_score);

    }

    @Override
    public void bindData(final CarRecommendBean.DataBean.ListBean bean) {
        nameView.setText(bean.getName());
        msrpView.setText(bean.getMsrp());
        powerTypeView.setText(bean.getView_value().getName());
        enduranceView.setText(bean.getView_value().getValue());
        // Holders are reused, so the old gauges are cleared first; without this, each bind would
        // add gauges after the previous car's.
        scoreLayout.removeAllViews();
        for (int i = 0; i < bean.getScore().size(); i++) {
            View view = View.inflate(getContext(), R.layout.layout_progess_score, null);
            RoundProgressBar roundProgressBar = (RoundProgressBar) view.findViewById(R.id.rpb);
            // The gauge's progress comes from the score's fraction, and its top label comes from
            // the score's name.
            roundProgressBar.setCurrentProgress(bean.getScore().get(i).getFraction());
            roundProgressBar.setTopText(bean.getScore().get(i).getName());
            // Width 0 with weight 1.0 splits the row evenly among the gauges; with three scores,
            // each one takes a third of the width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            view.setLayoutParams(params);
            scoreLayout.addView(view);
        }
        banner.setIndicatorRes(R.drawable.new_white_radius, R.drawable.new_gray_radius);
        banner.setAutoPlay(false);
        // Pages are built from the bean's image URL list and drawn by CarRecommendBannerAdapter.
        banner.setPages(bean.getImg_url_list(), new CarRecommendBannerAdapter());
        // Every page leads to the same car, so the list and position passed to the listener go
        // unused.
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(List list, int position) {
                //点击图片的监听事件
                Intent intent = new Intent(getContext(), CarSpecificsActivity.class);
                intent.putExtra("name", bean.getName());
                intent.putExtra("id", bean.getId());
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        // start() runs last, after the indicator drawables, auto-play setting, pages and click
        // listener are all configured.
        banner.start();
    }
}
