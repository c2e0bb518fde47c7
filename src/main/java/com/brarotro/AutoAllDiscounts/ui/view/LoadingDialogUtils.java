/*
 * The "loading" dialog: a spinner over a line of text, shown at once by createLoadingDialog (and
 * its other names) and closed by closeDialog (and its other names), which accept null and dialogs
 * that are already closed. tipText is the text line of the dialog shown last, so that a caller
 * can report progress in it.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialogUtils {

    public static TextView tipText;

    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(0xCC000000);
        frame.setCornerRadius(pad / 2f);
        root.setBackground(frame);

        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, pad / 2, 0, 0);
        root.addView(text);
        tipText = text;

        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setDimAmount(0f);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static Dialog showLoadingDialog(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static Dialog showDialog(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static Dialog show(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismiss(Dialog dialog) {
        closeDialog(dialog);
    }

    public static void dismissLoadingDialog(Dialog dialog) {
        closeDialog(dialog);
    }
}
