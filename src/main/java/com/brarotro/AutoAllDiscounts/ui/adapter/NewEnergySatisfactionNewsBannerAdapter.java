/*
 * Creates and fills one banner page for an ItemNews entry. The view-creating method inflates the
 * page layout and stores its five child views in fields. The binding method then writes into those
 * fields, so it always targets the views from the most recent creation call. A page shows the
 * title, the author, a view count ending in 浏览, a thumbnail with corners rounded by base2dp, and a
 * play icon only for video entries.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.banner.holder.BannerViewHolder;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewEnergySatisfactionDetailsBean;
import com.brarotro.AutoAllDiscounts.utils.GlideRoundTransUtils;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;

//新能源满意度 资讯轮播图
public class NewEnergySatisfactionNewsBannerAdapter implements BannerViewHolder<NewEnergySatisfactionDetailsBean.DataDTO.ItemNews> {
    private ImageView imageView;
    private TextView titleView;
    private TextView authorView;
    private TextView readCountView;
    private ImageView videoIcon;

    @Override
    public View createView(Context context) {
        View inflate = LayoutInflater.from( context ).inflate( R.layout.layout_new_energy_satisfaction_child_news, null );
        imageView = (ImageView)inflate.findViewById( R.id.iv_img );
        titleView = (TextView) inflate.findViewById( R.id.tv_title );
        videoIcon = (ImageView)inflate.findViewById( R.id.iv_video );
        authorView = (TextView) inflate.findViewById( R.id.tv_author );
        readCountView = (TextView) inflate.findViewById( R.id.tv_read_count );
        return inflate;
    }

    @Override
    public void onBind(Context context, int position, NewEnergySatisfactionDetailsBean.DataDTO.ItemNews data) {

        titleView.setText( data.getTitle() );
        authorView.setText( data.getAuthor() );
        // For 120 views, the text reads "/ 120浏览".
        readCountView.setText("/ "+data.getViews()+"浏览");
        GlideUtils.loadImageWithTransform(data.getThumb(), imageView, new GlideRoundTransUtils(context, (int) context.getResources().getDimension(R.dimen.base2dp), GlideRoundTransUtils.shapeCode));
        // The comparison is exact. Every other type, such as "news", sets the icon to GONE, so a
        // reused page does not keep a stale icon.
        if (data.getType().equals("video")) {
            videoIcon.setVisibility( View.VISIBLE );
        }else {
            videoIcon.setVisibility( View.GONE );
        }
    }
}
