/*
 * Binds EnquirySucceedActivity's title, back button, loading view and EasyRecyclerView list by id
 * from a source view, and releases them in unbind.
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
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class EnquirySucceedActivity_ViewBinding implements Unbinder {
    private EnquirySucceedActivity target;

    @UiThread
    public EnquirySucceedActivity_ViewBinding(EnquirySucceedActivity target, View source) {
        this.target = target;

        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        // The rl field must be an EasyRecyclerView; findRequiredViewAsType fails with the field
        // name if the view under R.id.rl is missing or of another type.
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", EasyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnquirySucceedActivity target = this.target;
        // Unbinding works once: target is nulled below, so a repeat call reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_title = null;
        target.imgbtn_left = null;
        target.loading = null;
        target.rl = null;
    }
}
