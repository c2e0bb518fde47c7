/*
 * Shows each tool menu entry's title and passes its picture and ImageLoaderUtils' default options
 * to the helper.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;

import java.util.List;

public class ToolsHomeAdapter extends CommonRecyclerAdapter<NewsItem.DataEntity.ToolMenu> {
    public ToolsHomeAdapter(Context context, int layoutId, List<NewsItem.DataEntity.ToolMenu> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewsItem.DataEntity.ToolMenu item, int position) {
        helper.setText(R.id.tv_tool_name, item.getTitle());
        // A new UniversalImageLoad is handed to the helper on every bind, before the picture call.
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_ico, item.getPic(), ImageLoaderUtils.getDefaultOptions());
    }
}
