/*
 * Binds each satisfaction detail entry to a card with two parts. The first is a row of equal-width
 * child views, one per ItemDTO, each showing an image, a name and a value. The second is a news
 * banner built from the entry's ItemNews list. The banner is hidden when there is no news and
 * drawn shorter when there is exactly one item. A banner click opens either an article page or a
 * video page, depending on the entry's type. The context used here for inflating and for starting
 * activities must be an Activity, because transitions are applied through a cast.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.ms.banner.Banner;
import com.ms.banner.listener.OnBannerClickListener;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewEnergySatisfactionDetailsBean;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;

import java.util.List;

public class NewEnergySatisfactionDetailsAdapter extends CommonRecyclerAdapter<NewEnergySatisfactionDetailsBean.DataDTO> {

    /**
     * Replaced with a new instance on every bind that has news, so it only holds the latest card's
     * adapter.
     */
    private NewEnergySatisfactionNewsBannerAdapter newsBannerAdapter;
    private Intent intent;

    public NewEnergySatisfactionDetailsAdapter(Context context, int layoutResId, List<NewEnergySatisfactionDetailsBean.DataDTO> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewEnergySatisfactionDetailsBean.DataDTO item, int position) {
        LinearLayout linearLayout = helper.getView(R.id.ll_details);
        Banner banner = helper.getView(R.id.banner_news);
        List<NewEnergySatisfactionDetailsBean.DataDTO.ItemDTO> itemDTOS = item.getItem();
        List<NewEnergySatisfactionDetailsBean.DataDTO.ItemNews> news = item.getNews();
        // itemDTOS must not be null, or size() throws here; each pass builds one child view from
        // the child-item layout.
        linearLayout.removeAllViews();
        for (int i=0; i<itemDTOS.size(); i++) {
            LinearLayout item1 = (LinearLayout) View.inflate( context, R.layout.layout_new_energy_satisfaction_child_item, null );
            ImageView imageView = item1.findViewById( R.id.iv_img );
            TextView tvValue = item1.findViewById( R.id.tv_value );
            TextView tvName = item1.findViewById( R.id.tv_name );
            GlideUtils.loadImage(itemDTOS.get( i ).getImg(), imageView);
            tvName.setText( itemDTOS.get( i ).getName() );
            tvValue.setText( itemDTOS.get( i ).getValue() );
            // A width of 0 with weight 1 makes the LinearLayout share its width equally among the
            // children; three items each get a third.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.WRAP_CONTENT, 1 );
            item1.setLayoutParams( layoutParams );
            linearLayout.addView(item1);
        }

        //轮播图
        if (news!=null && news.size()>0) {
            banner.setVisibility( View.VISIBLE );
            // Exactly one news item uses base95dp and two or more use base110dp. getDimension
            // returns pixels as a float, and the cast to int truncates it.
            if (news.size()==1) {
                banner.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.base95dp);
            }else {
                banner.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.base110dp);
            }

            newsBannerAdapter = new NewEnergySatisfactionNewsBannerAdapter();
            banner.setAutoPlay(false);
            banner.setPages(news, newsBannerAdapter);
            banner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onBannerClick(List data, int position) {
                    // position indexes the news list captured at bind time, and the type is
                    // compared exactly. "news" opens NewDetaActivity and "video" opens
                    // WebVideoPlayActivity, both with the entry's id under "id". Any other type
                    // does nothing.
                    if (news.get( position ).getType().equals( "news" )) {
                        intent = new Intent(context, NewDetaActivity.class);
                        intent.putExtra("id", news.get( position ).getId());
                        context.startActivity(intent);
                        ((Activity)context).overridePendingTransition(R.anim.open_in,R.anim.open_out);
                    }else if (news.get( position ).getType().equals( "video" )) {
                        intent = new Intent(context, WebVideoPlayActivity.class);
                        intent.putExtra("id", news.get( position ).getId());
                        context.startActivity(intent);
                        ((Activity)context).overridePendingTransition(R.anim.open_in,R.anim.open_out);
                    }
                }
            });
            banner.start();
            //设置指示器选中和未选中效果
            banner.setIndicator(context.getResources().getDrawable(R.drawable.indicator1), context.getResources().getDrawable(
                    R.drawable.gray_radius));
            banner.setIndicatorInterval(6);
        }else {
            // A null or empty news list hides the banner entirely.
            banner.setVisibility( View.GONE );
        }
    }
}
