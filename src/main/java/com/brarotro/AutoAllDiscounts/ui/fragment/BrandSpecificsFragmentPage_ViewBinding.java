/*
 * Binds BrandSpecificsFragmentPage's recyclerView field to the view with the recyclerView id, and
 * clears it on unbind. The lookup fails if that view is missing or is not an EasyRecyclerView.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class BrandSpecificsFragmentPage_ViewBinding implements Unbinder {
  private BrandSpecificsFragmentPage target;

  @UiThread
  public BrandSpecificsFragmentPage_ViewBinding(BrandSpecificsFragmentPage target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies and clears the target first, so a second unbind throws instead of clearing twice.
    BrandSpecificsFragmentPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
