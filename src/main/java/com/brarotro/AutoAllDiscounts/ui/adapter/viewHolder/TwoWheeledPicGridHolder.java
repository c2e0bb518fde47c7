/*
 * Shows one photo from the two-wheeled photo list in a grid cell. A local drawable is set first so
 * a recycled cell drops its previous photo. The image URL is then loaded through the shared
 * ImageLoader with options from ImageLoaderUtils.getRoundedOptions(4).
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledPotoDepot;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;

public class TwoWheeledPicGridHolder extends BaseViewHolder<TwoWheeledPotoDepot.DataData.Pic_ListData.PicListData> {

    private ImageView albumImage;


    public TwoWheeledPicGridHolder(ViewGroup parent) {
        super(parent, R.layout.pic_gridview_item);
        albumImage = (ImageView) findView(R.id.album_image);

    }

    @Override
    public void setData(TwoWheeledPotoDepot.DataData.Pic_ListData.PicListData data) {

        albumImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));

        ImageLoader.getInstance().displayImage(data.getImgurl(), albumImage, ImageLoaderUtils.getRoundedOptions(4));
    }
}
