/*
 * Fills the fragment's two bound fields by id when constructed; a missing view, or a recycler view
 * of the wrong type, makes the lookup throw. unbind nulls both fields and clears target, so a
 * second unbind throws.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class EnquiryCarModelFragment_ViewBinding implements Unbinder {
  private EnquiryCarModelFragment target;

  @UiThread
  public EnquiryCarModelFragment_ViewBinding(EnquiryCarModelFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EnquiryCarModelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading_view = null;
  }
}
