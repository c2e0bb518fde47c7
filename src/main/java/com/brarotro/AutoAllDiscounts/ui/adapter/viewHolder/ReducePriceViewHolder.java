/*
 * Binds one row of the price-reduction list. It shows the title, sale price, MSRP with a
 * strike-through, the reduction amount, and the city joined with the seller name. It also wires
 * two buttons. The phone button shows a confirm dialog that dials the row's number, but only when
 * the SIM is ready; otherwise it shows a toast. The enquiry button opens EnquiryActivity with the
 * constructor's series id and the row's product and seller ids as Integer extras.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ReducePrice;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity;
import com.brarotro.AutoAllDiscounts.ui.view.CustomDialog;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

/**
 * 降价列表
 */

public class ReducePriceViewHolder extends BaseViewHolder<ReducePrice.DataEntity.ListEntity> {

    private TextView tvSalePrice;
    private TextView tvPkName;
    private TextView tvAutoType;
    private TextView tvAmount;
    private TextView tvPhone;
    private TextView ibQueryUrl;
    private TextView tvAddress;

    private Context context;
    /**
     * Series id shared by every row built with this holder; it is parsed with Integer.valueOf on
     * each enquiry tap, so it must hold a decimal integer or the tap throws NumberFormatException.
     */
    private String bseriesId;
    public ReducePriceViewHolder(ViewGroup parent, Context context, String bseriesId) {
        super(parent, R.layout.reduce_price_item);
        this.context = context;
        this.bseriesId = bseriesId;
        tvSalePrice = findView(R.id.tv_saleprice); // 售价
        tvPkName = findView(R.id.tv_pk_name);  // 车系
        tvAutoType = findView(R.id.tv_auto_type);  // 车型
        tvAmount = findView(R.id.tv_amount);   // 降价多少元
        tvAddress = findView(R.id.tv_dizhi);   // address
        tvPhone = findView(R.id.tv_phone);     // 电话
        ibQueryUrl = findView(R.id.ib_queryUrl);   //报价
    }

    @Override
    public void setData(final ReducePrice.DataEntity.ListEntity entity) {
        tvPkName.setText(entity.getTitle());
        tvSalePrice.setText(entity.getSaleprice());
        // The MSRP goes into tvAutoType, which is the view given the strike-through below.
        tvAutoType.setText(entity.getMsrp());
        // Prefixes the amount with 降, so an amount of "5000" shows as 降5000.
        tvAmount.setText("降" + entity.getAmount());
        // This runs on every bind. setFlags keeps the paint's existing flags and adds
        // strike-through.
        tvAutoType.getPaint().setFlags(tvAutoType.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // City and seller name are concatenated with no separator between them.
        tvAddress.setText(entity.getCityNameC() + entity.getSellerName());
        // A new listener replaces the old one on each bind, so the closure always refers to the
        // entity the row currently shows.
        tvPhone.setOnClickListener(new View.OnClickListener() {
            // Set by this listener's latest tap; both button callbacks read it, which works
            // because create() assigns it before show() lets any button be pressed.
            private CustomDialog dialog;
            // 拨打电话 按钮
            @Override
            public void onClick(View v) {
                // Only SIM_STATE_READY offers the dial dialog; every other state returned by
                // getSimState2 falls through to the toast.
                if (AppInfoUtil.getSimState2(context) == TelephonyManager.SIM_STATE_READY) {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setMessage(entity.getPhone());
                    builder.setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialogInterface, int which) {
                                    // Dials first and only then dismisses the dialog it came from.
                                    AppInfoUtil.dialPhone(context, entity.getPhone());
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialogInterface, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog = builder.create();
                    dialog.show();
                } else {
                    MyToast.show(context, "请检查SIM卡");
                }
            }
        });
        // 询价 -> 车型询价     询价 按钮
        ibQueryUrl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        EnquiryActivity.class);
                // Each extra is a boxed Integer parsed from a string; a non-numeric id throws
                // NumberFormatException before startActivity is reached.
                intent.putExtra("bseries_id", Integer.valueOf(bseriesId));
                intent.putExtra("product_id", Integer.valueOf(entity.getPrdid()));
                intent.putExtra("seller_id", Integer.valueOf(entity.getSellerid()));
                context.startActivity(intent);
            }
        });
    }

}
