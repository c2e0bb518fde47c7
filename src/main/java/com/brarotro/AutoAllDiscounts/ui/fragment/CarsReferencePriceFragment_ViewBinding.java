/*
 * Binds CarsReferencePriceFragment's recyclerView and no_data fields to the views with those ids
 * in the given root, failing at once when a required view is absent. unbind nulls both fields and
 * the stored target, so the binding cannot be undone twice.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class CarsReferencePriceFragment_ViewBinding implements Unbinder {
  private CarsReferencePriceFragment target;

  @UiThread
  public CarsReferencePriceFragment_ViewBinding(CarsReferencePriceFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarsReferencePriceFragment target = this.target;
    // A null target shows that bindings were already cleared, and a repeated unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.no_data = null;
  }
}
