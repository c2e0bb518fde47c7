/*
 * Binds one row of the car-condition search results: the title, the MSRP, a thumbnail loaded by
 * URL through ImageLoader, and a line counting the models that match. Views are looked up once in
 * the constructor, and each setData call rewrites all of them.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectCarConditionResult;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

public class ResultViewHolder extends BaseViewHolder<SelectCarConditionResult.DataEntity.ListEntity> {

    private TextView titleView;
    private TextView priceView;
    private TextView prdNumView;
    private ImageView imageView;

    public ResultViewHolder(ViewGroup parent) {
        super(parent, R.layout.condition_result_item);
        titleView = findView(R.id.r_tv_title); // 车名称
        imageView = findView(R.id.r_iv_img);   // img
        TextView ivIn = findView(R.id.iv_in);   // 在售

        priceView = findView(R.id.r_tv_price); //价格
        prdNumView = findView(R.id.tv_prd_num);    //满足条件的车款
    }

    @Override
    public void setData(SelectCarConditionResult.DataEntity.ListEntity entity) {
        priceView.setText(entity.getMsrp());
        titleView.setText(entity.getTitle());
        // Resets the image to the local placeholder before the asynchronous load starts, so a
        // reused row does not keep showing the previous item's picture while the new URL loads.
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(entity.getImgurl(), imageView);

        // A prd_num of 3 produces "共3款车符合条件".
        prdNumView.setText("共"+entity.getPrd_num()+"款车符合条件");
    }
}
