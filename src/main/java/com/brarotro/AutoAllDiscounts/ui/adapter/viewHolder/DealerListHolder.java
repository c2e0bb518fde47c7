/*
 * Renders one dealer from NewDealerList: its distance, its address, and a name joined from kind
 * and seller name. It also wires two actions. The query button opens EnquiryActivity with the
 * series id given at construction plus the dealer's product and seller ids, all as integers. The
 * phone button shows a CustomDialog with the dealer's number when the SIM reports ready; confirm
 * dials the number and cancel only closes the dialog. Otherwise, a toast asks the user to check
 * the SIM card.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewDealerList;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity;
import com.brarotro.AutoAllDiscounts.ui.view.CustomDialog;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

public class DealerListHolder extends BaseViewHolder<NewDealerList.DataBean> {


    public TextView nameView;
    public TextView phoneView;
    public TextView distanceView;
    public TextView queryView;
    public TextView addressView;
    /**
     * Context supplied by the adapter; it is used to start EnquiryActivity, read the SIM state,
     * build the dialog, dial the number and show the toast.
     */
    Context context;
    public ImageView arrowView;
    /**
     * One series id shared by every row of this holder and sent with each enquiry.
     */
    private String seriesId;

    public DealerListHolder(ViewGroup parent, Context context, String seriesId) {
        super(parent, R.layout.specifics_dealers_item);
        this.context = context;
        this.seriesId = seriesId;
        nameView = (TextView) findViewById(R.id.tv_name);
        TextView minpriceView = (TextView) findViewById(R.id.tv_minprice);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        distanceView = (TextView) findViewById(R.id.tv_km);
        queryView = (TextView) findViewById(R.id.ib_queryUrl);
        TextView baojiaView = (TextView) findViewById(R.id.tv_baojia);
        addressView = (TextView) findViewById(R.id.tv_address);
        arrowView = (ImageView) findViewById(R.id.jian);
    }

    @Override
    public void bindData(final NewDealerList.DataBean bean) {
        // The label is a prefix, the km value, then "km"; a km of 3.2 yields text ending in
        // "3.2km".
        distanceView.setText("距您" + bean.getKm() + "km");
        addressView.setText(bean.getAddress());
        queryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EnquiryActivity.class);
                // Each Integer.valueOf needs a decimal string: "12" becomes 12, while an empty or
                // non-numeric value throws NumberFormatException when tapped.
                intent.putExtra("bseries_id", Integer.valueOf(seriesId));
                intent.putExtra("product_id", Integer.valueOf(bean.getPrdid()));
                intent.putExtra("seller_id", Integer.valueOf(bean.getSellerid()));
                context.startActivity(intent);
            }
        });
        // A status of "0" shows the arrow and caps the name at 12 ems to leave room for it; any
        // other status hides the arrow and allows 18 ems. The status must be non-null, since
        // equals is called on it.
        if (bean.getCostatus().equals("0")) {
            arrowView.setVisibility(View.VISIBLE);
            nameView.setMaxEms(12);
        } else {
            arrowView.setVisibility(View.GONE);
            nameView.setMaxEms(18);
        }
        // Kind and seller name are joined with a hyphen, e.g. kind A and seller B give "A-B".
        nameView.setText(bean.getKind_str() + "-" + bean.getSellername());
        phoneView.setOnClickListener(new View.OnClickListener() {
            // Kept on the listener so that both button callbacks, created before the dialog
            // exists, can dismiss the instance that create() assigns later.
            private CustomDialog dialog;

            @Override
            public void onClick(View v) {
                // Only SIM_STATE_READY opens the dialog; every other state falls through to the
                // toast.
                if (AppInfoUtil.getSimState2(context) == TelephonyManager.SIM_STATE_READY) {
                   CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setMessage(bean.getTelephone());
                    builder.setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialogInterface, int i) {
                                    // The number dialed is the same telephone shown as the dialog
                                    // message.
                                    AppInfoUtil.dialPhone(context, bean.getTelephone());
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialogInterface, int i) {
                                    dialog.dismiss();
                                }
                            });
                    // The field is assigned before show(), so whichever button is tapped finds a
                    // non-null dialog to dismiss.
                    dialog = builder.create();
                    dialog.show();
                } else {
                    MyToast.show(context, "请检查SIM卡");
                }
            }
        });
    }
}
