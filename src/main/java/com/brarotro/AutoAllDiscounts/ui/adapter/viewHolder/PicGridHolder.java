/*
 * Shows one album picture in a grid cell. On each bind it sets a placeholder, then loads the image
 * URL with rounded display options.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PhotoData1;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;

public class PicGridHolder extends BaseViewHolder<PhotoData1.DataBean.PiclistBean> {
    private ImageView albumImage;

    public PicGridHolder(ViewGroup parent) {
        super(parent, R.layout.pic_gridview_item);
        albumImage = findView(R.id.album_image);
    }

    @Override
    public void bindData(PhotoData1.DataBean.PiclistBean data) {
        // The placeholder clears the recycled cell's old picture until the load finishes. The
        // rounded options get 4 as their argument.
        albumImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(data.getImgurl(), albumImage,
                ImageLoaderUtils.getRoundedOptions(4));

    }
}
