/*
 * Binds the fragment's required recyclerView from the inflated layout and clears it on unbind. The
 * binding holds the target only between construction and the first unbind.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class TwoWheeledBrandSpecificsFragmentPage_ViewBinding implements Unbinder {
  private TwoWheeledBrandSpecificsFragmentPage target;

  @UiThread
  public TwoWheeledBrandSpecificsFragmentPage_ViewBinding(
      TwoWheeledBrandSpecificsFragmentPage target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not an EasyRecyclerView, so a layout
    // change fails at bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoWheeledBrandSpecificsFragmentPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
