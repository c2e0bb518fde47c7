/*
 * Lists car-model price cuts in a recycler list. Each row shows the name, the price, the old and
 * new reduction amounts, and query and calculator buttons. The adapter only creates
 * PurchaseTaxHolder instances. The holder finds its views once in its constructor, fills them in
 * bindData and wires the buttons to EnquiryActivity and CalculatorActivity for that item.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PurchaseTaxItem;
import com.brarotro.AutoAllDiscounts.ui.activity.CalculatorActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class PurchaseTaxAdapter extends RecyclerArrayAdapter<PurchaseTaxItem.DataDTO> {

    public PurchaseTaxAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        PurchaseTaxHolder holder = new PurchaseTaxHolder(parent);
        return holder;
    }

    /**
     *
     * 车型降价/购置税  holder
     */
    public class PurchaseTaxHolder extends BaseViewHolder<PurchaseTaxItem.DataDTO> {
        private TextView nameView;       // 名称
        private TextView msrpView;       // 价格
        private TextView oldPriceView;       // 老价格
        private TextView nowPriceView;       // 现价格
        private TextView calculatorView;       // 计算器
        private TextView queryView;       // 查询
        /**
         * This field is rebuilt on each query click, so it only holds the intent of the latest
         * click.
         */
        private Intent launchIntent;
        public PurchaseTaxHolder(ViewGroup parent) {
            super(parent, R.layout.layout_purchase_tax_item);
            nameView = findView(R.id.tv_name);
            msrpView = findView(R.id.tv_msrp);
            oldPriceView = findView(R.id.tv_old);
            nowPriceView = findView(R.id.tv_now);
            calculatorView = findView(R.id.tv_calculator);
            queryView = findView(R.id.tv_query);
        }

        @Override
        public  void  bindData(final PurchaseTaxItem.DataDTO item) {
            nameView.setText(item.getPrdname());
            msrpView.setText(item.getPrice());
            // Both amounts are shown as text with the 元 suffix appended. A null amount renders as
            // "null元".
            oldPriceView.setText(item.getOld_reduce_money()+"元");
            nowPriceView.setText(item.getReduce_money()+"元");
            // setFlags replaces the paint flags rather than adding to them, which is why
            // anti-aliasing is passed again next to strike-through.
            oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint
                    .ANTI_ALIAS_FLAG);                    // 中间横线
            queryView.setOnClickListener(new View.OnClickListener() {       // 查询 跳转
                @Override
                public void onClick(View v) {
                    launchIntent = new Intent(getContext(), EnquiryActivity.class);
                    // The enquiry screen gets the id through Integer.valueOf under product_id. The
                    // calculator gets getId unconverted under id.
                    launchIntent.putExtra("product_id", Integer.valueOf(item.getId()));
                    getContext().startActivity(launchIntent);
                }
            });
            calculatorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), CalculatorActivity.class);
                    intent.putExtra("id", item.getId());
                    // The line after this casts getContext() to Activity to apply the
                    // open_in/open_out transition, so the holder must be created under an Activity
                    // context.
                    getContext().startActivity(intent);
                    ((Activity)getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
        }
    }
}
