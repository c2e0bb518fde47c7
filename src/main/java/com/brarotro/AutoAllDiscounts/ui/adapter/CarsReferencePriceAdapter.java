/*
 * Binds guide-price rows that show a trim's total price and its dealer, required-fee, insurance
 * and plate cost figures. Each non-empty figure has its last character shrunk with an
 * AbsoluteSizeSpan. Four tap targets are wired per row: enquiry opens EnquiryActivity, the two
 * detail icons post a NakedPriceEvent carrying a title and the item's breakdown value on the
 * default EventBus, and the detail link opens CalculatorActivity with a custom transition. The
 * Intent and SpannableString fields are scratch values overwritten on each use.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarReferencePriceBean;
import com.brarotro.AutoAllDiscounts.ui.activity.CalculatorActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.NakedPriceEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 类描述：指导价适配
 */
public class CarsReferencePriceAdapter extends CommonRecyclerAdapter<CarReferencePriceBean.DataBean.ListBean> {
    private Intent intent;
    private SpannableString priceText;

    public CarsReferencePriceAdapter(Context context, int layoutResId, List<CarReferencePriceBean.DataBean.ListBean> data) {
        super(context, layoutResId, data);

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CarReferencePriceBean.DataBean.ListBean item, int position) {

        //设置数据
        helper.setText( R.id.tv_name, item.getName());

        helper.setOnClickListener(R.id.tv_query, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //询价
                intent = new Intent(context, EnquiryActivity.class);
                // The enquiry screen receives the id as an Integer under "product_id", while the
                // calculator below receives getId() unchanged under "id".
                intent.putExtra("product_id", Integer.valueOf(item.getId()));
                context.startActivity(intent);
            }
        });

        helper.setOnClickListener( R.id.iv_must, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers get the title string and the item's biyao_price value; the insurance
                // icon below does the same with baoxian_price.
                EventBus.getDefault().post(new NakedPriceEvent("必要费用明细", item.getBiyao_price()));
            }
        });

        helper.setOnClickListener(R.id.iv_insurance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new NakedPriceEvent("商业保险明细", item.getBaoxian_price()));
            }
        });

        helper.setOnClickListener( R.id.tv_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CalculatorActivity.class);
                intent.putExtra("id", item.getId());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);

            }
        });


        // Whether msrp is empty decides the branch, but the text shown comes from getAll.
        if (item.getMsrp().equals("")) {
            helper.setText(R.id.tv_price, "暂无报价");
        } else {
            priceText = new SpannableString(item.getAll());
            // The span runs from length-1 to length, so it covers only the last character. For a
            // 6-character string it spans [5, 6) at 12dip. getAll must therefore be non-empty
            // here, or the start index becomes -1.
            priceText.setSpan(new AbsoluteSizeSpan(12, true), priceText.length() - 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText( R.id.tv_price, priceText);
        }

        // The secondary amounts use "--" as a placeholder instead of the main price's text, and
        // they shrink their last character to 11dip rather than 12.
        if (item.getSeller_price().equals("")) {
            helper.setText(R.id.tv_dealer_price, "--");
        } else {
            priceText = new SpannableString(item.getSeller_price());
            priceText.setSpan(new AbsoluteSizeSpan(11, true), priceText.length() - 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_dealer_price, priceText);
        }

        // Same rule for the required-fee total: empty shows "--", otherwise its last character is
        // set at 11dip.
        if (item.getBiyao_price_all().equals("")) {
            helper.setText(R.id.tv_must_price, "--");
        } else {
            priceText = new SpannableString(item.getBiyao_price_all());
            priceText.setSpan(new AbsoluteSizeSpan(11, true), priceText.length() - 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_must_price, priceText);
        }

        // Same rule for the insurance total.
        if (item.getBaoxian_price_all().equals("")) {
            helper.setText(R.id.tv_insurance_price, "--");
        } else {
            priceText = new SpannableString(item.getBaoxian_price_all());
            priceText.setSpan(new AbsoluteSizeSpan(11, true), priceText.length() - 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText( R.id.tv_insurance_price, priceText);
        }

        // Same rule for the plate cost total.
        if (item.getChepai_price_all().equals("")) {
            helper.setText(R.id.tv_plate_number_price, "--");
        } else {
            priceText = new SpannableString(item.getChepai_price_all());
            priceText.setSpan(new AbsoluteSizeSpan(11, true), priceText.length() - 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_plate_number_price, priceText);
        }
    }
}
