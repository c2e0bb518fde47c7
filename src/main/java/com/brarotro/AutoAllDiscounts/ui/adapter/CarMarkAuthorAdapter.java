/*
 * Lists authors in a recycler view, each row with a round avatar, name, summary and a follow
 * button. The button's look depends on login state and the item's is_focus value. The
 * attentionMode given to the constructor decides, once per holder, whether that button is shown at
 * all. Clicking it passes the author id and row position to CarMarkAttentionUtil.markAttention,
 * with the context cast to CarMarkAuthorActivity, so the adapter must live in that activity.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarMarkAuthor;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkAuthorActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.RoundImageView;
import com.brarotro.AutoAllDiscounts.utils.CarMarkAttentionUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.LoginUtils;

public class CarMarkAuthorAdapter extends RecyclerArrayAdapter<CarMarkAuthor.DataBean> {
    /**
     * Zero hides the follow button in every row and any other value shows it. It is set only
     * through the constructor, before any holder exists.
     */
    private int attentionMode = 0;

    public CarMarkAuthorAdapter(Context context, int attentionMode) {
        super(context);
        this.attentionMode = attentionMode;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position), position);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new CarMarkAuthorHolder(parent);
    }

    public class CarMarkAuthorHolder extends BaseViewHolder<CarMarkAuthor.DataBean> {
        private RoundImageView headImage;
        private TextView attentionButton, nameText;
        public TextView descText;

        public CarMarkAuthorHolder(ViewGroup parent) {
            super(parent, R.layout.layout_car_mark_author_item);
            headImage = (RoundImageView) findView(R.id.iv_head);
            attentionButton = (TextView) findView(R.id.tv_attention);
            nameText = (TextView) findView(R.id.tv_name);
            descText = (TextView) findView(R.id.tv_des);
            // This check runs in the holder constructor, not in setData, so visibility is fixed
            // when the holder is created and is not recomputed on rebind.
            if (attentionMode == 0) {
                attentionButton.setVisibility(View.GONE);
            } else {
                attentionButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void setData(final CarMarkAuthor.DataBean data, final int position) {
            nameText.setText(data.getUsername());
            descText.setText(data.getSummary());
            // The placeholder goes in first so a reused row never shows the previous author's
            // avatar while the new one loads.
            headImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
            ImageLoader.getInstance().displayImage(data.getUser_img(), headImage, ImageLoaderUtils. getDefaultOptions());

            // The disabled background_efeff4_1 style appears only when logged in and is_focus is
            // nonzero; is_focus 0 gives the enabled background_0096ff_1 style. When logged out,
            // the enabled style is always used, whatever is_focus holds.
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
            // A new listener is set on each bind so it captures this row's data and position.
            // These are passed along with the literal "1" and CarMarkAttentionUtil.textOne.
            attentionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarMarkAttentionUtil.markAttention(((CarMarkAuthorActivity) getContext()), data.getId(), "1", position,
                            CarMarkAttentionUtil.textOne);
                }
            });

        }
    }
}
