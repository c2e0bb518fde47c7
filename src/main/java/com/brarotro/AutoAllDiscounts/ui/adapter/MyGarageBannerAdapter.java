/*
 * Builds the pages of a garage banner: createView inflates layout_garage_car_item and keeps its
 * child views in fields, and onBind fills those fields for one page, so each bind acts on the
 * views of the latest createView. The last position of dataList is always the add-car page, which
 * hides the car layout and shows the no-car layout. Its add button sends the user to login, or to
 * CommunityDetailsActivity with a verification page when logged in. Every other position shows the
 * car's series, model, price, resale ratio and image, and a tap on its status icon opens the car's
 * go_url for status "2" or "-1".
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.banner.holder.BannerViewHolder;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MyGarage;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.utils.GlideRoundTransUtils;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;
import com.brarotro.AutoAllDiscounts.utils.LoginAuthUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import java.util.List;

public class MyGarageBannerAdapter implements BannerViewHolder<MyGarage.DataDTO> {
    /**
     * Used only for its size: it decides which position is the add page and whether the no-data
     * text shows.
     */
    private final List<MyGarage.DataDTO> dataList;
    /**
     * Starts login and the add page, and supplies the dimension for the image corners.
     */
    private Activity activity;
    private View yesLayout, noLayout;
    private TextView addView, noDataView, ratioView, ratio1View;
    private ImageView statusView, carImageView;
    private TextView seriesNameView, modelView, priceView;

    /**
     * The list is kept by reference, so its size at bind time decides which page is the add page.
     */
    public MyGarageBannerAdapter(List<MyGarage.DataDTO> dataList, boolean Mole, Activity activity) {
        this.dataList = dataList;
        this.activity = activity;
    }

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_garage_car_item, null);
        seriesNameView = view.findViewById(R.id.tv_series_name);
        carImageView = view.findViewById(R.id.iv_car_img);
        modelView = view.findViewById(R.id.tv_model);
        priceView = view.findViewById(R.id.tv_price);
        ratioView = view.findViewById(R.id.tv_ratio);
        ratio1View = view.findViewById(R.id.tv_ratio1);
        statusView = view.findViewById(R.id.iv_status);
        yesLayout = view.findViewById(R.id.rl_yes);
        noLayout = view.findViewById(R.id.ll_no);
        addView = view.findViewById(R.id.tv_add);
        noDataView = view.findViewById(R.id.tv_no_data);
        return view;
    }

    @Override
    public void onBind(Context context, int position, MyGarage.DataDTO data) {
        // Example: with 3 entries, positions 0 and 1 show cars and position 2 is the add page; the
        // data at that last position is never displayed.
        if (position == this.dataList.size() - 1) {//添加认证车
            yesLayout.setVisibility(View.GONE);
            noLayout.setVisibility(View.VISIBLE);
            // The no-data text shows only when the list has at most one entry, meaning the add
            // page is the only page.
            noDataView.setVisibility(this.dataList.size() <= 1 ? View.VISIBLE : View.GONE);
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing or empty session_id is taken as logged out.
                    if (SharedPreferencesUitl.getString(context, "session_id", "").equals("")) {
                        LoginAuthUtils.startLogin(activity, false);
                    } else {
                        Intent intent2 = new Intent(context, CommunityDetailsActivity.class);
                        intent2.putExtra("url", "https://a.carsite.example/protected/?c=user/user&a=identify");
                        intent2.putExtra("title", "添加认证车");
                        activity.startActivity(intent2);
                        // The transition is set after startActivity so it animates this start.
                        activity.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                }
            });
        } else {
            yesLayout.setVisibility(View.VISIBLE);
            noLayout.setVisibility(View.GONE);
            seriesNameView.setText(data.getSeries_name());
            modelView.setText(data.getProduct_name());
            // An empty resale value hides both ratio views; a null value takes the else branch and
            // is passed to setText.
            if ("".equals(data.getResale_vlaueshop())) {
                ratioView.setVisibility(View.GONE);
                ratio1View.setVisibility(View.GONE);
            } else {
                ratio1View.setVisibility(View.VISIBLE);
                ratioView.setVisibility(View.VISIBLE);
                ratioView.setText(data.getResale_vlaueshop());
            }
            priceView.setText(data.getMarp());
            // The corner size comes from the base2dp dimension, truncated to int.
            GlideUtils.loadImageWithTransform(data.getBseries_url(), carImageView, new GlideRoundTransUtils(activity, (int) activity.getResources().getDimension(R.dimen.base2dp)));
            // The listener captures this page's data and is set on every bind, replacing the one
            // from the previous bind of this view.
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps with any other status do nothing.
                    if (data.getStatus().equals("2") || data.getStatus().equals("-1")) {
                        Intent intent = new Intent(context, CommunityDetailsActivity.class);
                        intent.putExtra("url", data.getGo_url());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
