/*
 * Binds shopping-cart recommendation rows. Each ListBean goes to a RecommendHolder. The holder
 * fills in the name, price, image and add-count label, wires the enquiry and add-to-cart buttons,
 * and chooses a fuel panel or an energy panel depending on whether the energy type string is
 * empty. It also builds a tag strip from the first rank entry. Every holder reads the adapter's
 * enquiryEnabled flag and ShoppingCartFragment at bind time. Tag taps and the enquiry button start
 * other activities with extras taken from the bound item, while the add button passes the item id
 * back to the fragment.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ShoppingCartListBean;
import com.brarotro.AutoAllDiscounts.ui.activity.CarRecommendActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.RankInfoActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ShoppingEnquiryActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.mainModule.ShoppingCartFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ShoppingCatrRecommendListAdapter extends RecyclerArrayAdapter<ShoppingCartListBean.DataBean.ListBean> {
    /**
     * Shared by all holders and rebuilt on every click, so it only ever holds the most recently
     * built intent and carries nothing from one click to the next.
     */
    private Intent launchIntent;
    /**
     * Reassigned on each bind that has rank info and again on each tag click. Each TagAdapter
     * keeps the list reference it was constructed with, so rebinding another row does not change
     * tags already built.
     */
    private List<ShoppingCartListBean.DataBean.ListBean.RankInfoNewBean.FontBean> fontList;

    /**
     * Defaults to true, so the buttons are active unless setEnquiryEnabled(false) is called before
     * binding.
     */
    private boolean enquiryEnabled = true;
    /**
     * Receives addToCart with the item id when the add button is tapped, so it must not be null
     * while enquiry is enabled.
     */
    private ShoppingCartFragment cartFragment;

    public ShoppingCatrRecommendListAdapter(Context context, ShoppingCartFragment shoppingCartFragment) {
        super(context);
        cartFragment = shoppingCartFragment;
    }

    /**
     * The flag is read only in setData, so rows already bound keep their old clickability until
     * they are bound again.
     */
    public void setEnquiryEnabled(boolean enabled) {
        enquiryEnabled = enabled;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same holder and layout.
        return new RecommendHolder(parent);
    }

    /**
     * Looks up all row views once and rebinds them in setData. Holders are recycled, so each
     * branch there sets visibility both ways and no state from a previous item remains visible.
     */
    public class RecommendHolder extends BaseViewHolder<ShoppingCartListBean.DataBean.ListBean> {
        private TextView nameView;
        private TextView priceView;
        private ImageView imageView;
        private TextView addNumView;

        private ImageView addShoppingView;
        public TextView enquiryView;
        public TagFlowLayout tagLayout;

        public View oilLayout;
        public View energyLayout;
        public ImageView energyImage;
        public TextView oilLine;
        public TextView autoTypeView;
        public TextView oilView;
        public TextView energyTypeView;
        public TextView energyNameView;
        public View oilLine1;
        public TextView oilMoneyView;
        public TextView energyMoneyView;
        public View topDivider;
        public View bottomDivider;
        /**
         * Trimmed copy of the bound item's energy type, used only for the substring checks; the
         * label shows the untrimmed value.
         */
        private String energyType;

        /**
         * Inflates loyout_shopping_recommend_list_item and caches every child view, so setData
         * does no id lookups.
         */
        public RecommendHolder(ViewGroup itemView) {
            super(itemView, R.layout.loyout_shopping_recommend_list_item);
            nameView = $(R.id.tv_name);
            priceView = $(R.id.tv_price);
            imageView = $(R.id.iv_img);
            addNumView = $(R.id.tv_add_num);
            addShoppingView = $(R.id.iv_add_shopping);
            enquiryView = $(R.id.tv_enquiry);
            tagLayout = $(R.id.flow_layout);

            oilLayout = $(R.id.ll_oil);
            energyLayout = $(R.id.ll_enegry);
            energyImage = $(R.id.iv_enegry);
            oilLine = $(R.id.ll_oil_line);
            autoTypeView = $(R.id.tv_auto_type);
            oilView = $(R.id.tv_oil);
            energyTypeView = $(R.id.tv_enegry_type);
            energyNameView = $(R.id.tv_enegry_name);
            oilLine1 = $(R.id.ll_oil_line1);
            oilMoneyView = $(R.id.tv_oil_money);
            energyMoneyView = $(R.id.tv_enegry_money);
            topDivider = $(R.id.tv_line);
            bottomDivider = $(R.id.tv_line1);
        }

        @Override
        public void setData(ShoppingCartListBean.DataBean.ListBean content) {
            nameView.setText(content.getName());
            priceView.setText(content.getMsrp());
            // Sets the placeholder drawable first, so a recycled row does not keep the previous
            // picture while ImageLoader fetches the new one.
            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
            ImageLoader.getInstance().displayImage(content.getImage(), imageView);
            // The count label appears only for a positive statistics value. For example, 12 shows
            // as 12 followed by 人加购, while 0 or a negative value hides the label.
            if (content.getStatistics() > 0) {
                addNumView.setVisibility(View.VISIBLE);
                addNumView.setText(content.getStatistics() + "人加购");
            } else {
                addNumView.setVisibility(View.GONE);
            }

            // When disabled, only clickability is turned off. Listeners attached by an earlier
            // bind of this holder stay in place but do not fire while the views are not clickable.
            if (enquiryEnabled) {
                enquiryView.setClickable(true);
                addShoppingView.setClickable(true);
                // The listener captures this bind's content, so the bseries_id sent is the id of
                // the item shown in the row when it is tapped.
                enquiryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        launchIntent = new Intent(RecommendHolder.this.getContext(), ShoppingEnquiryActivity.class);
                        launchIntent.putExtra("bseries_id", content.getId());
                        getContext().startActivity(launchIntent);
                    }
                });
                addShoppingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cartFragment.addToCart(content.getId());
                    }
                });
            } else {
                enquiryView.setClickable(false);
                addShoppingView.setClickable(false);
            }

            // An empty energy type selects the fuel panel and any other value selects the energy
            // panel. The other panel is always hidden. getEnegry_type and getView_value must not
            // return null here.
            if (content.getEnegry_type().equals("")) {
                oilLayout.setVisibility(View.VISIBLE);
                energyLayout.setVisibility(View.GONE);

                // Each separator follows its own text. An empty name hides oilLine and an empty
                // value hides oilLine1, while the text views are still filled.
                if (content.getView_value().getName().equals("")) {
                    oilLine.setVisibility(View.GONE);
                } else {
                    oilLine.setVisibility(View.VISIBLE);
                }

                if (content.getView_value().getValue().equals("")) {
                    oilLine1.setVisibility(View.GONE);
                } else {
                    oilLine1.setVisibility(View.VISIBLE);
                }

                autoTypeView.setText(content.getAuto_type());
                oilView.setText(content.getView_value().getName());
                oilMoneyView.setText(content.getView_value().getValue());
            } else {
                oilLayout.setVisibility(View.GONE);
                energyLayout.setVisibility(View.VISIBLE);

                // The first matching substring wins, checked in the order 电动, 插电, 增程, with the
                // electricity drawable as the fallback. For example, a type containing both 电动 and
                // 插电 gets xny.
                energyType = content.getEnegry_type().trim();
                if (energyType.contains("电动")) {
                    energyImage.setImageDrawable(getContext().getDrawable(R.drawable.xny));
                } else if (energyType.contains("插电")) {
                    energyImage.setImageDrawable(getContext().getDrawable(R.drawable.energi));
                } else if (energyType.contains("增程")) {
                    energyImage.setImageDrawable(getContext().getDrawable(R.drawable.extended_range));
                } else {
                    energyImage.setImageDrawable(getContext().getDrawable(R.drawable.electricity));
                }

                // Same empty-string rule as the fuel panel, applied to topDivider and
                // bottomDivider.
                if (content.getView_value().getName().equals("")) {
                    topDivider.setVisibility(View.GONE);
                } else {
                    topDivider.setVisibility(View.VISIBLE);
                }

                if (content.getView_value().getValue().equals("")) {
                    bottomDivider.setVisibility(View.GONE);
                } else {
                    bottomDivider.setVisibility(View.VISIBLE);
                }

                // Any type containing 插电 gets the fixed label 插电混; any other type is shown exactly
                // as received.
                if (energyType.contains("插电")) {
                    energyTypeView.setText("插电混");
                } else {
                    energyTypeView.setText(content.getEnegry_type());
                }

                energyNameView.setText(content.getView_value().getName());
                energyMoneyView.setText(content.getView_value().getValue());
            }


            // Tags come only from the first rank entry. A null or empty rank list hides the whole
            // strip, so a recycled row never shows the previous item's tags.
            if (content.getRank_info_new() != null && !content.getRank_info_new().isEmpty()) {
                tagLayout.setVisibility(View.VISIBLE);
                fontList = content.getRank_info_new().get(0).getFont();
                // A new TagAdapter over this item's font list is created on every bind.
                tagLayout.setAdapter(
                        new TagAdapter<ShoppingCartListBean.DataBean.ListBean.RankInfoNewBean.FontBean>(fontList) {
                            @Override
                            public View getView(FlowLayout parent, int position,
                                          ShoppingCartListBean.DataBean.ListBean.RankInfoNewBean.FontBean fontBean) {
                                // Inflated without attaching to the parent, so TagFlowLayout adds
                                // the view itself while the parent's layout params still apply.
                                View rootView =
                                        LayoutInflater.from(RecommendHolder.this.getContext()).inflate(R.layout.flow_tag_rank, tagLayout, false);
                                TextView tagview = rootView.findViewById(R.id.tv_tag);
                                TextView numView = rootView.findViewById(R.id.tv_num);

                                // Only tags with link 1 show the number view; any other link value
                                // hides it.
                                if (fontBean.getLink() == 1) {
                                    numView.setText(fontBean.getNumber());
                                    numView.setVisibility(View.VISIBLE);
                                } else {
                                    numView.setVisibility(View.GONE);
                                }

                                tagview.setText(fontBean.getTxt());
                                return rootView;
                            }
                        });

                // The listener reads the font list again from content rather than from the shared
                // field, so it matches the tags built for this row even after other rows have been
                // bound.
                tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        fontList = content.getRank_info_new().get(0).getFont();
                        // Link 1 opens RankInfoActivity with the first rank entry's type,
                        // type_name, level and level_name. Link 0 opens CarRecommendActivity with
                        // the tag's number as custom_tag. Any other link value starts nothing.
                        if (fontList.get(position).getLink() == 1) {
                            launchIntent = new Intent(RecommendHolder.this.getContext(), RankInfoActivity.class);
                            launchIntent.putExtra("type", content.getRank_info_new().get(0).getType());
                            launchIntent.putExtra("type_name", content.getRank_info_new().get(0).getType_name());
                            launchIntent.putExtra("level", content.getRank_info_new().get(0).getLevel());
                            launchIntent.putExtra("level_name", content.getRank_info_new().get(0).getLevel_name());
                            getContext().startActivity(launchIntent);
                            ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        } else if (fontList.get(position).getLink() == 0) {
                            launchIntent = new Intent(RecommendHolder.this.getContext(), CarRecommendActivity.class);
                            launchIntent.putExtra("custom_tag", fontList.get(position).getNumber());
                            getContext().startActivity(launchIntent);
                            ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }

                        // Every tap is reported as handled, including taps that start no activity.
                        return true;
                    }
                });

            } else {
                tagLayout.setVisibility(View.GONE);
            }

        }
    }
}
