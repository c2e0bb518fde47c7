/*
 * Banner holder for measured-range test slides. createView inflates one slide and keeps its text
 * views in fields, and onBind writes a test record's values into them with units. onBind writes
 * into the views from the latest createView call, so for each holder the two must run in that
 * order.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ms.banner.holder.BannerViewHolder;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarSpecifics;

/**
 * @Description: 实测
 */
public class ShiCeBannerAdapter implements BannerViewHolder<CarSpecifics.DataBeanXX.SeriesinfoBean.PingCe> {

    private TextView outdoorTemperature;//室外温度
    private TextView inCarTemperature;//车内温度
    private TextView realityRange;//实际续航里程
    private TextView averageSpeed;//平均速度
    private TextView averageSpeedTown;//城市平均速度
    private TextView currentDrain;//电量
    private TextView payload;//负载


    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_practical_endurance_item, null);
        outdoorTemperature = view.findViewById(R.id.tv_outdoor_temperature);
        inCarTemperature = view.findViewById(R.id.tv_in_car_temperature);
        realityRange = view.findViewById(R.id.tv_reality_lc);
        averageSpeed = view.findViewById(R.id.tv_average_speed);
        averageSpeedTown = view.findViewById(R.id.tv_average_speed_town);
        currentDrain = view.findViewById(R.id.tv_current_drain);
        payload = view.findViewById(R.id.tv_fz);
        return view;
    }

    @Override
    public void onBind(Context context, int position, CarSpecifics.DataBeanXX.SeriesinfoBean.PingCe data) {
        // wendu1 feeds the in-car reading and wendu2 the outdoor one. Each value is shown with its
        // unit appended, so 25 becomes 25℃.
        inCarTemperature.setText(data.getWendu1()+"℃");
        outdoorTemperature.setText(data.getWendu2()+"℃");
        realityRange.setText(data.getLicheng()+"km");
        averageSpeed.setText(data.getSudu1()+"km/h");
        averageSpeedTown.setText(data.getSudu2()+"km/h");
        // nenghao2 is shown with the 度 unit, and fuzhong below it with kg.
        currentDrain.setText(data.getNenghao2()+"度");
        payload.setText(data.getFuzhong()+"kg");
    }
}
