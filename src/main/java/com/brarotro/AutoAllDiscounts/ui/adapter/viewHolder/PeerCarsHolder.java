/*
 * Binds a peer car into a row with its name, MSRP, optional price cut and a rounded image. It also
 * wires a compare action and an enquiry action. The car id passed to the constructor is paired
 * with each row's product id to build the two comparison URLs given to ParametersActivity. The
 * enquiry tap parses the row's series id into an int for EnquiryActivity.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PeerCarsItem;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ParametersActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.GlideRoundTransUtils;

public class PeerCarsHolder extends BaseViewHolder<PeerCarsItem.DataBean> {
    /**
     * Both click listeners reuse this field and overwrite it on each tap.
     */
    private Intent intent;
    private ImageView carImage;
    private TextView msrpView;
    private TextView nameView;
    private TextView pkView;
    private TextView reducePriceView;
    private TextView queryView;
    /**
     * Set once per holder, it is always the first id in the comparison pair.
     */
    private String carId;

    public PeerCarsHolder(ViewGroup parent, String carId) {
        super(parent, R.layout.peer_cars_item);
        this.carId = carId;
        carImage = findView(R.id.iv_pc);
        msrpView = findView(R.id.tv_msrp);
        nameView = findView(R.id.tv_name);
        pkView = findView(R.id.tv_pk);
        reducePriceView = findView(R.id.tv_reduce_price);
        queryView = findView(R.id.tv_query);
    }


    @Override
    public void bindData(final PeerCarsItem.DataBean data) {
        nameView.setText(data.getName());
        msrpView.setText(data.getMsrp());
        // An empty price cut hides the view, and any other value is shown. A recycled row gets its
        // visibility set again on either path.
        if (data.getReduce_price().equals("")) {
            reducePriceView.setVisibility(View.GONE);
        } else {
            reducePriceView.setVisibility(View.VISIBLE);
            reducePriceView.setText(data.getReduce_price());
        }
        // Glide applies a rounding transform with radius argument 2 and uses "one" both while
        // loading and on failure.
        Glide.with(getContext()).load(data.getImgurl()).
                transform(new GlideRoundTransUtils(getContext(), 2)).
                placeholder(R.drawable.one).error(R.drawable.one).into(carImage);
        pkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getContext(), ParametersActivity.class);
                intent.putExtra("is_pk", true);
                // The pair is written as carId_prdid: a carId of 100 and a prdid of 200 give
                // "100_200". The same pair is used in the summary URL.
                intent.putExtra("param_url", "https://a.autoportal.example/protected/index.php?c=param/Index&a=Compare&f=app&prdids="
                        + carId + "_" + data.getPrdid());
                intent.putExtra("param_desp_url", "https://a.autoportal.example/pk/summary/" + carId + "_" + data.getPrdid());
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(
                        R.anim.open_in, R.anim.open_out);
            }
        });
        queryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getContext(), EnquiryActivity.class);
                // Integer.valueOf parses the string, so a series id that is not numeric throws
                // NumberFormatException when tapped.
                intent.putExtra("bseries_id", Integer.valueOf(data.getBseries_id()));
                getContext().startActivity(intent);
            }
        });

    }
}
