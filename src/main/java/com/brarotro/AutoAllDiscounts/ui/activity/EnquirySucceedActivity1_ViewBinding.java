/*
 * Binds EnquirySucceedActivity1's title, back button, loading view, series grid and series section
 * to views found by id in a source view, and clears those fields again on unbind.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;

public class EnquirySucceedActivity1_ViewBinding implements Unbinder {
    private EnquirySucceedActivity1 target;

    @UiThread
    public EnquirySucceedActivity1_ViewBinding(EnquirySucceedActivity1 target, View source) {
        this.target = target;

        // Each lookup is a required one: a missing id or a view of the wrong type fails at bind
        // time, with the quoted field name in the message.
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        target.gv_series = Utils.findRequiredViewAsType(source, R.id.gv_series, "field 'gv_series'", NoScrollGridView.class);
        target.ll_series = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series'");
    }

    @Override
    @CallSuper
    public void unbind() {
        EnquirySucceedActivity1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw at the check above instead of clearing
        // twice.
        this.target = null;

        target.txt_title = null;
        target.imgbtn_left = null;
        target.loading = null;
        target.gv_series = null;
        target.ll_series = null;
    }
}
