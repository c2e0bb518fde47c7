/*
 * Shows a ranking list of users, where each row's position sets the displayed rank and its
 * styling. The first three rows get distinct colours and a visible tag image behind the avatar;
 * all later rows share one colour with the tag hidden. Each row also shows name, index and a
 * follow button whose state depends on login and is_focus. A click passes the id and position to
 * CarMarkAttentionUtil.markAttention, with the context cast to Activity.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarMarkRankInfoBean;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.RoundImageView;
import com.brarotro.AutoAllDiscounts.utils.CarMarkAttentionUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.LoginUtils;

public class CarMarkRankListAdapter extends RecyclerArrayAdapter<CarMarkRankInfoBean.DataBean.ListBean> {
    public CarMarkRankListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position), position);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new CarMarkRankViewHolder(parent);
    }

    public class CarMarkRankViewHolder extends BaseViewHolder<CarMarkRankInfoBean.DataBean.ListBean> {
        private RoundImageView headImage;
        private TextView attentionButton, nameText,rankText;
        public TextView descText;
        private ImageView headBgImage;

        public CarMarkRankViewHolder(ViewGroup parent) {
            super(parent, R.layout.layout_car_mark_rank_item);
            rankText= (TextView) findView(R.id.tv_tag_rank);
            headBgImage=(ImageView)findView(R.id.iv_head_bg);
            headImage = (RoundImageView) findView(R.id.iv_head);
            attentionButton = (TextView) findView(R.id.tv_attention);
            nameText = (TextView) findView(R.id.tv_name);
            descText = (TextView) findView(R.id.tv_des);
        }



        @Override
        public void setData(final CarMarkRankInfoBean.DataBean.ListBean data,final int position) {
            // Ranks are one-based: position 0 shows 1 and position 9 shows 10. Since the rank
            // comes from the position, the list must already be in rank order.
            rankText.setText(position+1+"");
            // Every branch sets both the colour and the headBgImage visibility because holders are
            // recycled. Without the default branch hiding the tag, a row reused from the top three
            // would keep its tag image.
            switch (position){
                case 0:
                    rankText.setTextColor(getContext().getResources().getColor(R.color.color_f2382e));
                    headBgImage.setVisibility(View.VISIBLE);
                    headBgImage.setImageDrawable(getContext().getDrawable(R.drawable.tag_rank1));
                    break;
                case 1:
                    rankText.setTextColor(getContext().getResources().getColor(R.color.color_FF8201));
                    headBgImage.setVisibility(View.VISIBLE);
                    headBgImage.setImageDrawable(getContext().getDrawable(R.drawable.tag_rank2));
                    break;
                case 2:
                    rankText.setTextColor(getContext().getResources().getColor(R.color.color_0096FF));
                    headBgImage.setVisibility(View.VISIBLE);
                    headBgImage.setImageDrawable(getContext().getDrawable(R.drawable.tag_rank3));
                    break;
                default:
                    rankText.setTextColor(getContext().getResources().getColor(R.color.color_787878));
                    headBgImage.setVisibility(View.GONE);
                    break;
            }
            nameText.setText(data.getUsername());
            // The index follows the literal prefix, so an index of 87 shows as that prefix
            // followed by 87.
            descText.setText("指数："+data.getIndex());
            // The placeholder goes in first so a recycled row does not show the previous user's
            // photo while the new one loads.
            headImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
            ImageLoader.getInstance().displayImage(data.getPhoto(), headImage, ImageLoaderUtils. getDefaultOptions());

            // Logged in, is_focus 0 gives the enabled background_0096ff_1 style and any other
            // value the disabled background_efeff4_1 style. Logged out, the button is always
            // enabled in the first style.
            if (LoginUtils.isLoggedIn()) {
                if (data.getIs_focus() == 0) {
                    attentionButton.setEnabled(true);
                    attentionButton.setText("+关注");
                    attentionButton.setTextColor(getContext().getResources().getColor(R.color.white));
                    attentionButton.setBackground(getContext().getResources().getDrawable(R.drawable.background_0096ff_1));
                } else {
                    attentionButton.setEnabled(false);
                    attentionButton.setText("已关注");
                    attentionButton.setTextColor(getContext().getResources().getColor(R.color.color_c7c7cc));
                    attentionButton.setBackground(getContext().getResources().getDrawable(R.drawable.background_efeff4_1));
                }
            } else {
                attentionButton.setEnabled(true);
                attentionButton.setText("+关注");
                attentionButton.setTextColor(getContext().getResources().getColor(R.color.white));
                attentionButton.setBackground(getContext().getResources().getDrawable(R.drawable.background_0096ff_1));
            }
            // A new listener on each bind captures this row's data and position, which go to
            // markAttention with the literal "1" and the shared attentionFlag.
            attentionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarMarkAttentionUtil.markAttention(((Activity) getContext()), data.getId(), "1", position,
                            CarMarkAttentionUtil.textOne);
                }
            });
        }
    }
}
