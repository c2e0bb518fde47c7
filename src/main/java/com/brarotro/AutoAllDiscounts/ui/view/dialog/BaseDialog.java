/*
 * The base of the app's layout dialogs (BottomDialog, BottomDialog1, CenterDialog): a
 * DialogFragment that shows the layout the caller names, hands the inflated view to the caller's
 * ViewListener to fill and wire, and sits at the edge its subclass names, as wide as the screen,
 * over a dimmed screen. The setters return the dialog so that they can be chained; show() shows
 * it through the FragmentManager it was created with.
 */
package com.brarotro.AutoAllDiscounts.ui.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseDialog extends DialogFragment {

    public interface ViewListener {
        void bindView(View v);
    }

    public FragmentManager fragmentManager;
    public ViewListener viewListener;
    /** The inflated layout while the dialog is shown. */
    public View contentView;
    private int layoutRes;
    private float dimAmount = 0.2f;
    private boolean cancelOutside = true;
    private String tag = "base_dialog";

    /** The Gravity of the dialog's window. */
    protected abstract int gravity();

    public BaseDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BaseDialog setViewListener(ViewListener listener) {
        viewListener = listener;
        return this;
    }

    public BaseDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** Whether a touch outside the dialog closes it. */
    public BaseDialog setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOutside);
        }
        return this;
    }

    public BaseDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public BaseDialog show() {
        if (fragmentManager != null && !isAdded()) {
            show(fragmentManager, tag);
        }
        return this;
    }

    public BaseDialog showDialog() {
        return show();
    }

    /** Closes the dialog; nothing happens when it is not shown. */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (layoutRes == 0) {
            // recreated by the system without its caller's layout: nothing to show
            dismissAllowingStateLoss();
            return null;
        }
        contentView = inflater.inflate(layoutRes, container, false);
        if (viewListener != null) {
            viewListener.bindView(contentView);
        }
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(cancelOutside);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity();
        window.setAttributes(params);
    }
}
