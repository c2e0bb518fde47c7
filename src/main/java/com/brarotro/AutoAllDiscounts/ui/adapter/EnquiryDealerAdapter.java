/*
 * Lists dealers with a kind-name title, an address and a check mark that follows isState().
 * Tapping the phone link opens a bottom dialog that offers a call to the dealer's telephone number
 * or a cancel. The dialog is held in the public callDialog field, which every row shares.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.EnquiryDealer;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;

import java.util.List;

/**
 * Describe: 经销商
 */
public class EnquiryDealerAdapter extends CommonRecyclerAdapter<EnquiryDealer.DataBean> {
    /**
     * Only one dialog is tracked: each phone tap replaces this reference, and both dialog buttons
     * set it back to null after dismissing.
     */
    public BottomDialog callDialog;

    public EnquiryDealerAdapter(Context context, int layoutId, List<EnquiryDealer.DataBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, EnquiryDealer.DataBean item, int position) {
        // Kind and seller name are joined by a dash, so kind "A" with seller "B" shows as "A-B".
        helper.setText(R.id.tv_name,item.getKind_str()+"-"+item.getSellername());
        helper.setText(R.id.tv_address,item.getAddress());

        helper.setOnClickListener(R.id.tv_call_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be an EnquiryActivity, because its support fragment
                // manager hosts the dialog; any other context throws ClassCastException on the
                // tap.
                callDialog = BottomDialog.create(((EnquiryActivity) context).getSupportFragmentManager());
                callDialog.setLayoutRes(R.layout.layout_enquiry_call_phone);//设置dialog布局
                callDialog.setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                TextView tv_call = v.findViewById(R.id.tv_call);
                                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                                // The call line shows a fixed prefix, two spaces and then the same
                                // telephone value that is passed to AppInfoUtil.callPhone.
                                tv_call.setText("\u547c\u53eb  " + item.getTelephone());
                                tv_call.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppInfoUtil.dialPhone(context, item.getTelephone());
                                        callDialog.dismiss();
                                        // Clearing the field after dismissal leaves no reference
                                        // to a closed dialog.
                                        callDialog=null;
                                    }
                                });
                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        callDialog.dismiss();
                                        callDialog=null;
                                    }
                                });
                            }
                        });
                // The dialog dims the screen behind it to 0.6 and closes on a touch outside it.
                callDialog.setDimAmount(0.6f);//半透明度
                callDialog.setCancelOutside(true);
                callDialog.showDialog();
            }
        });
        // Both branches assign a drawable, so recycled rows show only the current item's state.
        if (item.isState()) {
            helper.setImageDrawable(R.id.iv_checkbox,context.getDrawable(R.drawable.check_select1));
        } else {
            helper.setImageDrawable(R.id.iv_checkbox,context.getDrawable(R.drawable.check_normal1));
        }

    }

}
