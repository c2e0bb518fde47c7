/*
 * Connects CarsNewsFragment's tab strip, list, loading overlay and empty view to the inflated
 * layout by id; a missing id or a wrong view type fails at bind time with a message naming the
 * field.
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

public class CarsNewsFragment_ViewBinding implements Unbinder {
  private CarsNewsFragment target;

  @UiThread
  public CarsNewsFragment_ViewBinding(CarsNewsFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.cn_recyclerView = Utils.findRequiredViewAsType(source, R.id.cn_recyclerView, "field 'cn_recyclerView'", EasyRecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarsNewsFragment target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds the old views.
    target.tabs = null;
    target.cn_recyclerView = null;
    target.loading = null;
    target.no_data = null;
  }
}
