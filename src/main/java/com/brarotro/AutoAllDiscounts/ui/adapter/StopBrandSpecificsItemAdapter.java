/*
 * Fills one row per series in a brand's stop list: name, price, attribute and auto type, image,
 * status badges, reduce price, category, first rank and a divider. Each optional part is turned on
 * or off on every bind, so recycled rows keep nothing from earlier items.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.BrandSpecifics;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

public class StopBrandSpecificsItemAdapter
        extends CommonAdapter<BrandSpecifics.DataBean.StopListBean.SerieslistBean> {
    /**
     * Overwritten on each bind, so it holds only the rank list of the row bound last.
     */
    private List<BrandSpecifics.DataBean.StopListBean.SerieslistBean.RankInfoBean> rankInfos;

    public StopBrandSpecificsItemAdapter(Context context, int layoutId, List<BrandSpecifics.DataBean.StopListBean.SerieslistBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, BrandSpecifics.DataBean.StopListBean.SerieslistBean item, int position) {
        helper.setText(R.id.tv_name, item.getSeriesName());
        helper.setText(R.id.tv_price, item.getMsrp());
        // The two values are joined with a slash; for example, A and B give A/B.
        helper.setText(R.id.tv_auto_type, item.getAttribute() + "/" + item.getAuto_type());
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.select_brand_img, item.getImgurl());

        // Status 2 shows tv_ws with the 预售价 caption, and status 3 shows tv_ts with 指导价. Any other
        // status hides both badges and uses 指导价.
        if (item.getAuto_status_desc().equals("2")) {
            helper.setVisible(R.id.tv_ws, true);
            helper.setVisible(R.id.tv_ts, false);
            helper.setText(R.id.tv_price1, "预售价");
        } else if (item.getAuto_status_desc().equals("3")) {
            helper.setVisible(R.id.tv_ts, true);
            helper.setVisible(R.id.tv_ws, false);
            helper.setText(R.id.tv_price1, "指导价");
        } else {
            helper.setVisible(R.id.tv_ts, false);
            helper.setVisible(R.id.tv_ws, false);
            helper.setText(R.id.tv_price1, "指导价");
        }

        // An empty string hides the view. getReduce_price and getCate_name must not return null.
        if (item.getReduce_price().equals("")) {
            helper.setVisible(R.id.tv_reduce_price, false);
        } else {
            helper.setText(R.id.tv_reduce_price, item.getReduce_price());
            helper.setVisible(R.id.tv_reduce_price, true);
        }

        if (item.getCate_name().equals("")) {
            helper.setVisible(R.id.tv_cate, false);
        } else {
            helper.setText(R.id.tv_cate, item.getCate_name());
            helper.setVisible(R.id.tv_cate, true);
        }

        rankInfos = item.getRank_info();

        // Only the first rank entry is used; for example, item X with value 3 gives "X NO.3".
        // getRank_info must not return null.
        if (rankInfos.size() > 0) {
            helper.setText(R.id.tv_rank, rankInfos.get(0).getRank_item() + " " + "NO." + rankInfos.get(0).getRank_value());
            helper.setVisible(R.id.tv_rank, true);
        } else {
            helper.setVisible(R.id.tv_rank, false);
        }

        // Only the row at c.size() - 1 hides v_divider; every other row shows it.
        if (position == items.size() - 1) {
            helper.setVisible(R.id.v_divider, false);
        } else {
            helper.setVisible(R.id.v_divider, true);
        }
    }
}
