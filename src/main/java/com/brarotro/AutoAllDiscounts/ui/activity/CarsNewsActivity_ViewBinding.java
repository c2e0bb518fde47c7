/*
 * Copies five views, including a custom TabLayout and EasyRecyclerView, from the root view into
 * fields of CarsNewsActivity, and nulls them on unbind. findRequiredViewAsType throws when an id
 * is missing or the view is of another type. unbind succeeds once and throws on a repeat call.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.tablayout.TabLayout;

public class CarsNewsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between construction and unbind; unbind sets it to null.
     */
    private CarsNewsActivity target;

    @UiThread
    public CarsNewsActivity_ViewBinding(CarsNewsActivity target, View source) {
        this.target = target;

        target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
        target.tabs_cn_type = Utils.findRequiredViewAsType(source, R.id.tabs_cn_type, "field 'tabs_cn_type'", TabLayout.class);
        target.cn_recyclerView = Utils.findRequiredViewAsType(source, R.id.cn_recyclerView, "field 'cn_recyclerView'", EasyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarsNewsActivity target = this.target;
        // Guards against a second unbind, which would otherwise pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, so code reaching them after unbind
        // fails with a NullPointerException.
        target.tv_title_content = null;
        target.iv_back = null;
        target.loading = null;
        target.tabs_cn_type = null;
        target.cn_recyclerView = null;
    }
}
