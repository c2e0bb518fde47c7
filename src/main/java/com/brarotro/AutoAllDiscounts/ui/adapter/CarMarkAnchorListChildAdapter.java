/*
 * Binds each article of an anchor entry into one cell of the grid that CarMarkAnchorListAdapter
 * builds per row. The overridden a method passes the title with R.id.tv_title to helper.s, then
 * hands helper.m a new UniversalImageLoad before passing the thumb URL with R.id.iv_img to
 * helper.n.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AnchorListBean;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

public class CarMarkAnchorListChildAdapter extends CommonAdapter<AnchorListBean.DataBean.ArticleListBean> {
    public CarMarkAnchorListChildAdapter(Context context, int layoutId, List<AnchorListBean.DataBean.ArticleListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(final BaseAdapterHelper helper, final AnchorListBean.DataBean.ArticleListBean bean, int position) {
        helper.setText(R.id.tv_title, bean.getTitle());
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img, bean.getThumb());
    }
}
