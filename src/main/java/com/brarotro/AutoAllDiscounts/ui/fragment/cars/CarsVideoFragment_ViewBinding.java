/*
 * Connects CarsVideoFragment's annotated view fields to the views found under an inflated layout,
 * and disconnects them again. The constructor looks up each required id under the source view and
 * assigns it to the target; unbind sets the same fields and the stored target to null, so calling
 * unbind a second time throws IllegalStateException.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarsVideoFragment_ViewBinding implements Unbinder {
    private CarsVideoFragment target;

    @UiThread
    public CarsVideoFragment_ViewBinding(CarsVideoFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredView fails when the id is absent under source; the AsType
        // variants also cast the view to the given class.
        target.rl_tab = Utils.findRequiredView(source, R.id.rl_tab, "field 'rl_tab'");
        target.cn_recyclerView = Utils.findRequiredViewAsType(source, R.id.cn_recyclerView, "field 'cn_recyclerView'", EasyRecyclerView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
        target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarsVideoFragment target = this.target;
        // A null target means unbind already ran, which is why the target is cleared before the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_tab = null;
        target.cn_recyclerView = null;
        target.loading = null;
        target.no_data = null;
        target.tabs = null;
    }
}
