/*
 * Binds a car's tool entries into horizontally spaced RecyclerView rows through
 * CommonRecyclerAdapter's onUpdate callback. Each row gets padding that depends on its position,
 * the item's text and number, and a background and icon chosen from the item's type string. A row
 * whose status is not 1 then gets a fallback background. Each view's original text colors are
 * stashed in view tags on its first bind and restored on every bind, so recycled rows lose any
 * color change made for an earlier item.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarSpecifics;

import java.util.List;

public class CarSpecificsToolAdapter extends CommonRecyclerAdapter<CarSpecifics.DataBeanXX.ToolListBean>{

    public CarSpecificsToolAdapter(Context context, int layoutResId, List<CarSpecifics.DataBeanXX.ToolListBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CarSpecifics.DataBeanXX.ToolListBean item, int position) {
        View linearLayout = helper.getView(R.id.ll_layout);
        // The first row gets 16dp on the left and 5dp on the right, the last row gets 16dp on the
        // right only, and the rest get 5dp on the right only. With three items, position 0 gets
        // (16, 5), position 1 gets (0, 5) and position 2 gets (0, 16). With a single item,
        // position 0 takes the first branch, so it ends with 5dp on the right rather than 16dp.
        if (position == 0) {
            linearLayout.setPadding((int) context.getResources().getDimension(R.dimen.base16dp), 0,
                    (int) context.getResources().getDimension(R.dimen.base5dp), 0);
        } else if (position == getItemCount() - 1) {
            linearLayout.setPadding(0, 0,
                    (int) context.getResources().getDimension(R.dimen.base16dp), 0);
        } else {
            linearLayout.setPadding(0, 0,
                    (int) context.getResources().getDimension(R.dimen.base5dp), 0);
        }
        helper.setText(R.id.tv_title, item.getTxt());
        helper.setText(R.id.tv_number, item.getNumber());
        TextView title = (TextView) helper.getView(R.id.tv_title);
        TextView number = (TextView) helper.getView(R.id.tv_number);
        // The tag is empty only on a view's first bind, so the layout's original ColorStateList is
        // saved once per view, keyed by the view's own id.
        if (title.getTag(R.id.tv_title) == null) {
            title.setTag(R.id.tv_title, title.getTextColors());
            number.setTag(R.id.tv_number, number.getTextColors());
        }
        // Restoring the saved colors before the switch undoes a color_F0CF9C override left on a
        // recycled view by an earlier "2sc" item.
        title.setTextColor((ColorStateList) title.getTag(R.id.tv_title));
        number.setTextColor((ColorStateList) number.getTag(R.id.tv_number));

        // An unlisted type sets neither background nor icon, so the row keeps whatever the reused
        // view last showed.
        switch (item.getType()) {
            case "remark": //点评

                helper.setBackground(R.id.ll_bg, context.getDrawable(R.drawable.dp_bg));
                helper.setImageDrawable(R.id.iv_icon, context.getDrawable(R.drawable.dp));
                break;
            case "lowest_price": //最低价

                helper.setBackground( R.id.ll_bg, context.getDrawable(R.drawable.lcj_bg));
                helper.setImageDrawable( R.id.iv_icon, context.getDrawable(R.drawable.lcj));
                break;
            case "shopping_guide": //购物指南

                helper.setBackground(R.id.ll_bg, context.getDrawable(R.drawable.zn_bg));
                helper.setImageDrawable(R.id.iv_icon, context.getDrawable(R.drawable.zn));
                break;
            case "param": //车辆参数

                helper.setBackground( R.id.ll_bg, context.getDrawable(R.drawable.cs_bg));
                helper.setImageDrawable( R.id.iv_icon, context.getDrawable(R.drawable.cs));
                break;
            case "2sc":  //二手车

                helper.setBackground(R.id.ll_bg, context.getDrawable(R.drawable.esc_bg));
                helper.setImageDrawable(R.id.iv_icon, context.getDrawable(R.drawable.esc));
                // "2sc" is the only case that changes text color, which is why the reset above is
                // needed.
                helper.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.color_F0CF9C));
                helper.setTextColor(R.id.tv_number, context.getResources().getColor(R.color.color_F0CF9C));
                break;

        }
        // This must run after the switch so that it replaces the type-specific background; the
        // icon and text colors chosen above are kept.
        if (item.getStatus() != 1) {
            helper.setBackground(R.id.ll_bg, context.getDrawable(R.drawable.df_bg));
        }
    }
}
