/*
 * Feeds a CommonAdapter list of WeiBoAD.DataBean entries, handing each entry's name to helper.s
 * for tv_name and its image URL to helper.n for img_icon.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.WeiBoAD;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

/**
 * 图解车型头部系列
 */
public class PicHeadSeriesAdapter extends CommonAdapter<WeiBoAD.DataBean>{

    public PicHeadSeriesAdapter(Context context, int layoutId, List<WeiBoAD.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, WeiBoAD.DataBean item, int position) {
        helper.setText(R.id.tv_name, item.getName());
        // A new UniversalImageLoad is handed to helper.m on every bind, and this happens before
        // helper.n receives the URL.
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.img_icon,item.getImgUrl());
    }
}
