/*
 * Binds one price offer into a row with a picture, a title, a sale price, a seller and a phone
 * number, and wires two actions to it. Tapping the phone checks the SIM state. When the SIM is
 * ready, a confirm dialog is shown that dials the number. Otherwise a toast appears. Tapping the
 * query view opens StaticPageActivity with the offer's query URL and a fixed title. Both listeners
 * are created again on each bind, so they always act on the item currently shown.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ReducePrice;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.view.CustomDialog;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

public class OfferViewHolder extends BaseViewHolder<ReducePrice.DataEntity.ListEntity> {

    private ImageView picture;
    private TextView titleView;
    private TextView priceView;
    private TextView sellerView;
    /**
     * This is filled in bindData and read by the click listeners created there.
     */
    private Context context;
    private TextView phoneView;
    private TextView queryView;

    public OfferViewHolder(ViewGroup parent) {
        super(parent, R.layout.offer_item);
        picture = findView(R.id.iv_car_img);
        titleView = findView(R.id.tv_pk_name);
        priceView = findView(R.id.tv_saleprice);
        sellerView = findView(R.id.tv_dizhi);
        phoneView = findView(R.id.tv_phone);
        queryView = findView(R.id.ib_queryUrl);
    }

    @Override
    public void bindData(final ReducePrice.DataEntity.ListEntity listEntity) {
        context = getContext();
        titleView.setText(listEntity.getTitle());
        priceView.setText(listEntity.getSaleprice());
        sellerView.setText(listEntity.getSellerName());
        // The "one" drawable is shown while the picture loads, so a recycled row does not show the
        // last offer's picture.
        picture.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(listEntity.getPicurl(),picture);
        phoneView.setText(listEntity.getPhone());
        // Setting a new listener replaces the previous bind's listener, so a tap uses this row's
        // current listEntity.
        phoneView.setOnClickListener(new View.OnClickListener() {
            // Both dialog buttons read this field. It is assigned before show(), and each phone
            // tap builds a new dialog that overwrites it.
            private CustomDialog dialog;
            @Override
            public void onClick(View v) {
                // SIM state 5 means the SIM card is ready
                if (AppInfoUtil.getSimState2(context) == 5) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setMessage(listEntity.getPhone());
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The number dialed is the same one shown as the dialog message.
                            AppInfoUtil.dialPhone(context, listEntity.getPhone());
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog = builder.create();
                    dialog.show();
                } else {
                    MyToast.show(context,"请检查SIM卡");
                }
            }
        });
        queryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StaticPageActivity receives the extras "url" and "title".
                Intent intent = new Intent(context, StaticPageActivity.class);
                intent.putExtra("url",listEntity.getQueryUrl());
                intent.putExtra("title", context.getString(R.string.zixun));
                context.startActivity(intent);
            }
        });

    }
}
