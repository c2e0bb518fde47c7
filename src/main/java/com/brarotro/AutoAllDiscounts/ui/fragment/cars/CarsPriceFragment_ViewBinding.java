/*
 * Assigns the tab strip, list, loading and no-data view fields of CarsPriceFragment from a root
 * view by id, and clears them on unbind. The target reference is nulled first, so a second unbind
 * throws IllegalStateException rather than clearing twice.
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

public class CarsPriceFragment_ViewBinding implements Unbinder {
  private CarsPriceFragment target;

  @UiThread
  public CarsPriceFragment_ViewBinding(CarsPriceFragment target, View source) {
    this.target = target;

    // Typed lookups also check that the view found is a MagicIndicator, and they fail with the
    // quoted field name when the id is absent.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.cn_recyclerView = Utils.findRequiredViewAsType(source, R.id.cn_recyclerView, "field 'cn_recyclerView'", EasyRecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarsPriceFragment target = this.target;
    // Raised when unbind runs again after the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.cn_recyclerView = null;
    target.loading = null;
    target.no_data = null;
  }
}
