/*
 * Wires a TwoWheeledCommonCarModelFragment's recyclerView and loading_view from its root view and
 * nulls both on unbind. Unbind may run only once, because a second call finds target null and
 * throws.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class TwoWheeledCommonCarModelFragment_ViewBinding implements Unbinder {
  private TwoWheeledCommonCarModelFragment target;

  @UiThread
  public TwoWheeledCommonCarModelFragment_ViewBinding(TwoWheeledCommonCarModelFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    // loading_view is looked up untyped, as a plain View, to match the field's declared type; a
    // missing id still throws.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoWheeledCommonCarModelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading_view = null;
  }
}
