/*
 * Binds one row of a new-energy brand list: name, logo, origin, an optional classify text, the
 * reduced price, a live tip, up to three energy tags and up to three custom tags. The displayMode
 * given at construction decides which parts appear. Mode 1 drops the classify text and the custom
 * tags, mode 2 drops the energy tags, and any other value shows both. Tapping the energy-tag strip
 * opens the brand detail screen, and the last row hides its divider.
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
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.activity.BrandSpecificsActivity;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;

import java.util.List;

/**
 * @Description: 新能源品牌列表适配器
 */
public class SelectEnergyItemAdapter extends CommonAdapter<SelectHead.DataBean.SignListBeanX.SignListBean> {
    /**
     * Rebuilt on every tap of the energy-tag strip, so it only ever holds the last intent sent.
     */
    private Intent intent;
    private int displayMode;
    /**
     * Holds the icon layout params of the most recent first energy tag whose margins were changed
     * in mode 1.
     */
    private LinearLayout.LayoutParams layoutParams;
    public SelectEnergyItemAdapter(Context context, int layoutId, List<SelectHead.DataBean.SignListBeanX.SignListBean> datas, int displayMode) {
        super(context, layoutId, datas);
        this.displayMode = displayMode;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectHead.DataBean.SignListBeanX.SignListBean item, int pos) {
        helper.setText(R.id.select_brand_name, item.getSignname());
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.select_brand_img, item.getImgurl());
        helper.setText(R.id.tv_brand_nationality, item.getArea_category());
        if (displayMode != 1)
            helper.setText(R.id.tv_brand_doc, item.getClassify());

        // An empty reduced-price string hides the whole price block; any other value is shown as
        // it is.
        if (item.getJiangjia().equals("")) {
            helper.setVisible(R.id.ll_price, false);
        } else {
            helper.setVisible(R.id.ll_price, true);
            helper.setText(R.id.tv_price, item.getJiangjia());
        }
        // Only the first live entry's tip is shown; an empty list hides the live block.
        if (item.getLive_info().size() > 0) {
            helper.setVisible(R.id.ll_live, true);
            helper.setText(R.id.tv_live_state, item.getLive_info().get(0).getTips());
        } else {
            helper.setVisible(R.id.ll_live, false);
        }
        if (item.getTags_new().size() > 0 && displayMode != 2) {
            helper.setVisible(R.id.ll_enegry, true);
            LinearLayout deleteEnergyLL = helper.getView(R.id.ll_enegry);
            // Rows are recycled, so tag views from an earlier bind must be cleared first or they
            // would pile up on every bind.
            deleteEnergyLL.removeAllViews();
            for (int i = 0; i< item.getTags_new().size(); i++) {
                // Tags past the third are skipped: with five tags, indexes 0 to 2 are inflated and
                // 3 and 4 are ignored.
                if (i < 3) {
                    View inflate = View.inflate(context, R.layout.layout_child_brand_energy_type, null);
                    TextView tv_text = inflate.findViewById(R.id.tv_power_type);
                    ImageView iv_img = inflate.findViewById(R.id.iv_energy);
                    if (i == 0) {
                        // In mode 1 the first tag's icon has its margins set to zero on every
                        // side.
                        if (displayMode == 1) {
                            layoutParams = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
                            layoutParams.setMargins(0, 0, 0, 0);
                        }
                    }
                    tv_text.setText(item.getTags_new().get(i).getValue());
                    GlideUtils.loadImage(item.getTags_new().get(i).getPic(), iv_img);
                    deleteEnergyLL.addView(inflate);
                }
            }
            deleteEnergyLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that ButtonUtil.isFastClick() reports as too quick is dropped.
                    if (ButtonUtil.isFastClick()) {
                        return;
                    }
                    // The context must be an Activity, because after startActivity it is cast to
                    // one to set the open_in/open_out transition.
                    intent = new Intent(context, BrandSpecificsActivity.class);
                    intent.putExtra("name", item.getSignname());
                    // The id is sent as a String, built by appending it to an empty string.
                    intent.putExtra("id", item.getSignid() + "");
                    intent.putExtra("new_energy", true);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.open_in,
                            R.anim.open_out);
                }
            });
        } else {
            helper.setVisible(R.id.ll_enegry, false);
        }
        if (item.getCustom_tag().size() > 0 && displayMode != 1) {
            helper.setVisible(R.id.ll_drive, true);
            LinearLayout deleteEnergyLL = helper.getView(R.id.ll_drive);
            // The same clearing as for the energy tags, applied to the custom-tag strip.
            deleteEnergyLL.removeAllViews();
            for (int i = 0; i< item.getCustom_tag().size(); i++) {
                if (i < 3) {
                    View inflate = View.inflate(context, R.layout.layout_child_brand_recommend_type, null);
                    TextView tv_text = inflate.findViewById(R.id.tv_power_type);
                    tv_text.setText(item.getCustom_tag().get(i).getValue());
                    deleteEnergyLL.addView(inflate);
                }
            }
        } else {
            helper.setVisible(R.id.ll_drive, false);
        }
        // items is the base adapter's data list; with 4 items only position 3 hides its divider.
        if (pos == items.size()-1) {
            helper.setVisible(R.id.v_divider, false);
        } else {
            helper.setVisible(R.id.v_divider, true);
        }
    }
}
