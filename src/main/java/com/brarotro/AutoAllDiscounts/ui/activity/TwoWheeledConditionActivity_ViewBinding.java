/*
 * Binds the activity's eight annotated view fields to the views with the matching ids in the
 * source layout, and clears them again when unbound. Each view is required, and six of them are
 * also checked for their declared type. unbind nulls the target reference before clearing the
 * fields, so a second call throws.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class TwoWheeledConditionActivity_ViewBinding implements Unbinder {
    private TwoWheeledConditionActivity target;

    @UiThread
    public TwoWheeledConditionActivity_ViewBinding(TwoWheeledConditionActivity target, View source) {
        this.target = target;

        // The string names the field in the error raised when a view is missing or of another
        // type.
        target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field \'tv_title_content\'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field \'iv_back\'", ImageButton.class);
        target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field \'tv_clear\'", TextView.class);
        target.rv_condition = Utils.findRequiredViewAsType(source, R.id.rv_condition, "field \'rv_condition\'", RecyclerView.class);
        target.rv_condition_type = Utils.findRequiredViewAsType(source, R.id.rv_condition_type, "field \'rv_condition_type\'", RecyclerView.class);
        target.cn_recyclerView = Utils.findRequiredViewAsType(source, R.id.cn_recyclerView, "field \'cn_recyclerView\'", EasyRecyclerView.class);
        // empty and v_divider are plain View fields, so they are looked up without a type check.
        target.empty = Utils.findRequiredView(source, R.id.tv_empty, "field \'empty\'");
        target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field \'v_divider\'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TwoWheeledConditionActivity target = this.target;
        // target is set to null on the first unbind, so this check is what makes a repeated unbind
        // fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title_content = null;
        target.iv_back = null;
        target.tv_clear = null;
        target.rv_condition = null;
        target.rv_condition_type = null;
        target.cn_recyclerView = null;
        target.empty = null;
        target.v_divider = null;
    }
}
