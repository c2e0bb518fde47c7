/*
 * Binds shopping-cart rows with a title, MSRP, image and an optional saving line, in one of two
 * modes set by showActions. In action mode, each row's enquiry and add buttons open the enquiry
 * and community details screens. In selection mode the buttons stop responding, and a check icon
 * reflects the item's checked flag. setShowActions only stores the flag, so rows change when they
 * are next bound.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ShoppingCartListBean;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ShoppingEnquiryActivity;

import java.util.List;

/**
 * @Description: 购物车列表
 */
public class ShoppingCatrListAdapter extends CommonRecyclerAdapter<ShoppingCartListBean.DataBean.ListBean> {

    /**
     * Starts true, so rows show actions until setShowActions(false) is called.
     */
    private boolean showActions = true;
    private Intent intent;
    public ShoppingCatrListAdapter(Context context, int layoutId, List<ShoppingCartListBean.DataBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ShoppingCartListBean.DataBean.ListBean item, int pos) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_price, item.getMsrp());
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img, item.getImage());
        // A non-empty reduction shows as 立省 plus the amount plus 元, so 500 gives 立省500元; an empty
        // one hides the line.
        if (!item.getPrice_reduction().equals("")) {
            helper.setVisible(R.id.tv_discounts_price, true);
            helper.setText(R.id.tv_discounts_price, "立省" + item.getPrice_reduction() + "元");
        } else {
            helper.setVisible(R.id.tv_discounts_price, false);
        }
        if (showActions) {
            helper.setVisible(R.id.iv_checked, false);
            // Clickable is turned back on because selection mode turns it off on the same recycled
            // views.
            helper.getView(R.id.tv_enquiry).setClickable(true);
            helper.getView(R.id.tv_add_carport).setClickable(true);
            helper.setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(context, ShoppingEnquiryActivity.class);
                    // The enquiry screen receives the item's bseries_id.
                    intent.putExtra("bseries_id", item.getBseries_id());
                    context.startActivity(intent);
                }
            });
            helper.setOnClickListener(R.id.tv_add_carport, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(context, CommunityDetailsActivity.class);
                    intent.putExtra("url", item.getTo_umember_cars());
                    context.startActivity(intent);
                }
            });
        } else {
            helper.setVisible(R.id.iv_checked, true);
            // Listeners set in action mode stay on recycled views, and turning clickable off keeps
            // taps on them from firing.
            helper.getView(R.id.tv_enquiry).setClickable(false);
            helper.getView(R.id.tv_add_carport).setClickable(false);
            // The icon only reflects isChecked; the flag is toggled outside this adapter.
            if (item.isChecked()) {
                helper.setImageDrawable(R.id.iv_checked, context.getDrawable(R.drawable.check_select1));
            }
            else {
                helper.setImageDrawable(R.id.iv_checked, context.getDrawable(R.drawable.check_normal1));
            }
        }

    }

    /**
     * Does not refresh the list, so the caller must notify the adapter for visible rows to switch
     * mode.
     */
    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }
}
