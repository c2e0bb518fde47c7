/*
 * Fills one search-result row for a car series: price, optional reduced price, name, image,
 * attribute and type, matching model count, the first ranking entry and three flag badges. Each
 * bind sets the visibility of every optional view, so a recycled row carries nothing over from its
 * previous item.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ConditionResult;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

import java.util.List;

public class CResultViewHolder extends BaseViewHolder<ConditionResult.DataBean.ListBean> {
    private ImageView brandImage;
    private TextView nameView,priceView,reducePriceView,autoTypeView,rankView,countView,newCarView,xnyView
            ,preOnlineView;
    private List<ConditionResult.DataBean.ListBean.RankInfoBean> rankInfo;

    public CResultViewHolder(ViewGroup parent) {
        super(parent,R.layout.brand_specifics_item);
        nameView=findView(R.id.tv_name);
        brandImage=findView(R.id.select_brand_img);
        priceView=findView(R.id.tv_price);
        reducePriceView=findView(R.id.tv_reduce_price);
        autoTypeView=findView(R.id.tv_auto_type);
        rankView=findView(R.id.tv_rank);
        countView=findView(R.id.tv_count);
        newCarView=findView(R.id.tv_new_car);
        xnyView=findView(R.id.tv_xny);
        preOnlineView=findView(R.id.tv_pre_online);
    }

    @Override
    public void setData(ConditionResult.DataBean.ListBean item) {
        // The count line is always shown by this holder, whatever the layout's default is.
        countView.setVisibility(View.VISIBLE);
        priceView.setText(item.getMsrp());
        // An empty reduce_price hides the reduced price view; any other value is shown as given.
        if (item.getReduce_price().equals("")) {
            reducePriceView.setVisibility(View.GONE);
        } else {
            reducePriceView.setVisibility(View.VISIBLE);
            reducePriceView.setText(item.getReduce_price());
        }
        nameView.setText(item.getSeriesName());
        // Resetting to the placeholder first keeps a recycled row from showing the previous
        // series' picture while ImageLoader fetches the new one.
        brandImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(item.getImgurl(),brandImage);
        // The two values are joined with a slash, e.g. attribute "A" and auto_type "B" show "A/B".
        autoTypeView.setText(item.getAttribute()+"/"+item.getAuto_type());
        // Builds the count sentence around prd_count, e.g. 12 yields a line stating that 12 models
        // match.
        countView.setText("共"+item.getPrd_count()+"款车符合条件");
        rankInfo = item.getRank_info();
        // Only the first rank entry is shown, e.g. rank_item "X" with rank_value 3 renders "X
        // NO.3". An empty list hides the view.
        if (rankInfo.size()>0) {
            rankView.setVisibility(View.VISIBLE);
            rankView.setText(rankInfo.get(0).getRank_item()+" NO."+rankInfo.get(0).getRank_value());
        }else {
            rankView.setVisibility(View.GONE);
        }
        // Each badge shows only when its flag is exactly 1; 0 or any other value hides it.
        newCarView.setVisibility(item.getIsNew()==1?View.VISIBLE:View.GONE);
        xnyView.setVisibility(item.getIsSubsidy()==1?View.VISIBLE:View.GONE);
        preOnlineView.setVisibility(item.getIsPreOnline()==1?View.VISIBLE:View.GONE);

    }
}
