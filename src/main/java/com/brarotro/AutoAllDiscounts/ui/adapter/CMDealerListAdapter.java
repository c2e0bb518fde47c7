/*
 * Fills ListView rows for the dealers that sell one product. Each row shows the dealer's name,
 * lowest price and address, plus an enquiry button and a phone field. Rows are recycled through a
 * ConditionHolder stored as the view's tag. The enquiry button opens EnquiryActivity with the
 * dealer and product ids, and its look follows the enableCall flag. Tapping the phone places a
 * call only when the SIM is ready and CALL_PHONE is granted; otherwise it requests the permission
 * or shows a toast.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.DealerList;
import com.brarotro.AutoAllDiscounts.ui.activity.CarModelSpecifisActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity;
import com.brarotro.AutoAllDiscounts.ui.base.MyBaseAdapter;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class CMDealerListAdapter extends MyBaseAdapter<DealerList.DataEntity> {
    /**
     * When false, enquiry buttons are drawn grey and made unclickable.
     */
    private boolean enableCall;
    private Context context;
    /**
     * Each enquiry tap parses this with Integer.valueOf, so it must hold a decimal integer or the
     * tap throws NumberFormatException.
     */
    private String productId;

    public CMDealerListAdapter(Context context, List list, String productId, boolean enableCall) {
        super(list);
        this.context = context;
        this.productId = productId;
        this.enableCall = enableCall;
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    static class ConditionHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView addressView;
        public TextView minPriceView;
        public TextView queryView;
    }

    // 检查是否有拨号权限
    private boolean hasCallPermission(Context context) {
        return EasyPermissions.hasPermissions(context,
                Manifest.permission.CALL_PHONE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConditionHolder conditionHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // holder attached as the tag. Otherwise the holder from the earlier inflation is read back
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.car_model_dealers_item, null);
            conditionHolder = new ConditionHolder();
            conditionHolder.nameView = convertView.findViewById(R.id.tv_name);
            conditionHolder.phoneView = convertView.findViewById(R.id.tv_phone);
            conditionHolder.minPriceView = convertView.findViewById(R.id.tv_minprice);
            conditionHolder.queryView = convertView.findViewById(R.id.ib_queryUrl);
            conditionHolder.addressView = convertView.findViewById(R.id.tv_address);
            convertView.setTag(conditionHolder);
        } else {
            conditionHolder = (ConditionHolder) convertView.getTag();
        }
        conditionHolder.nameView.setText(dataList.get(position).getName());
        conditionHolder.minPriceView.setText(dataList.get(position).getMinprice());
        conditionHolder.addressView.setText(dataList.get(position).getAddress());
        // Both branches set clickability, text color and background, because a recycled row keeps
        // those from its previous position.
        if (!enableCall) {
            conditionHolder.queryView.setClickable(false);
            conditionHolder.queryView.setEnabled(false);
            conditionHolder.queryView.setTextColor(context.getResources().getColor(R.color.color_8E8E93));
            conditionHolder.queryView.setBackground(context.getResources().getDrawable(R.drawable.background_efeff4));
        } else {
            conditionHolder.queryView.setClickable(true);
            conditionHolder.queryView.setTextColor(context.getResources().getColor(R.color.color_0075f2));
            conditionHolder.queryView.setBackground(context.getResources().getDrawable(R.drawable.background_ebf5ff));
        }
        // A new listener is attached on every bind. It captures the final position, so it reads
        // the dealer at this row's current position. The dealer id also goes through
        // Integer.valueOf, so a non-numeric id throws when tapped.
        conditionHolder.queryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EnquiryActivity.class);
                intent.putExtra("seller_id", Integer.valueOf(dataList.get(position).getId()));
                intent.putExtra("product_id", Integer.valueOf(productId));
                context.startActivity(intent);
            }
        });

        conditionHolder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SIM state is checked first and the permission second. If either is missing,
                // no call is made.
                if (AppInfoUtil.getSimState2(context) == TelephonyManager.SIM_STATE_READY) {
                    if (hasCallPermission(context)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL); //android.intent.action.CALL
                        intent.setData(Uri.parse("tel:" + dataList.get(position).getTelephone()));
                        context.startActivity(intent);
                    } else {
                        // Casts the context to CarModelSpecifisActivity1 and uses request code
                        // 101. On this path the adapter must have been built with that activity as
                        // its context, or a ClassCastException follows.
                        EasyPermissions.requestPermissions((CarModelSpecifisActivity1) context, "汽车优惠大全\n需要开启拨打电话权限", 101, Manifest.permission.CALL_PHONE);
                    }
                } else {
                    MyToast.show(context, "请检查SIM卡");
                }
            }
        });
        return convertView;
    }
}
