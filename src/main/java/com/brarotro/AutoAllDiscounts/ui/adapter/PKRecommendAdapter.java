/*
 * Lists recommended cars to compare against one base car, pkData, and fills the title, price and
 * image for each ListBean. A tap on a row's enquiry button builds an id pair from the base car and
 * that row, then picks the screen from pkData.getCompare_url(). An empty value opens
 * PKPageActivity with one comparison URL and a fixed title. Any other value opens
 * ParametersActivity with parameter, space and description URLs and a comma-joined id pair. Both
 * paths start the activity with the open_in/open_out transition.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PKRecommendBean;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.activity.PKPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ParametersActivity;

import java.util.List;

public class PKRecommendAdapter extends CommonAdapter<PKRecommendBean.DataBean.ListBean> {
    /**
     * The base car is fixed for the adapter's life. Its id is always the first half of each pair,
     * and its compare URL decides which screen opens.
     */
    private final PKRecommendBean.DataBean pkData;
    /**
     * Both fields are shared by all rows and rewritten on each click before use, so they only ever
     * hold the values from the latest click.
     */
    private String compareIds;
    private Intent intent;

    public PKRecommendAdapter(Context mContext, int mLayoutId, List<PKRecommendBean.DataBean.ListBean> mDatas, PKRecommendBean.DataBean pkData) {
        super(mContext, mLayoutId, mDatas);
        this.pkData = pkData;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final PKRecommendBean.DataBean.ListBean item, int position) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.msrp, item.getMsrp());
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img, item.getImg());
        helper.setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null compare URL would throw NullPointerException here, so the base bean must
                // carry at least an empty string.
                if (pkData.getCompare_url().equals("")) {
                    // For example, base id 12 and item id 34 give 12_34, which is appended as the
                    // prdids value.
                    compareIds = pkData.getId() + "_" + item.getId();
                    intent = new Intent(context, PKPageActivity.class);
                    intent.putExtra("url", "https://a.carportal.example/protected/index.php?c=param/Index&a=Compare&f=app&prdids=" + compareIds);
                    intent.putExtra("title", "对比");
                } else {
                    intent = new Intent(context, ParametersActivity.class);
                    intent.putExtra("is_pk", true);
                    compareIds = pkData.getId() + "_" + item.getId();
                    intent.putExtra("param_url", "https://a.carportal.example/protected/index.php?c=param/Index&a=Compare&f=app&prdids=" + compareIds);
                    intent.putExtra("space_url", "https://a.carportal.example/protected/index.php?c=param/index&a=space&prdids=" + compareIds);
                    // Here the same pair is joined with a comma instead, giving 12,34.
                    intent.putExtra("id", pkData.getId() + "," + item.getId());
                    // The compare URL from the data serves as a prefix and has the
                    // underscore-joined pair appended directly, so it must already end where the
                    // ids belong.
                    intent.putExtra("param_desp_url", pkData.getCompare_url() + compareIds);
                }
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
