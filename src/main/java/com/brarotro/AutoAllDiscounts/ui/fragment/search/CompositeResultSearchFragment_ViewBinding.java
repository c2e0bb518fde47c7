/*
 * Looks up four views of CompositeResultSearchFragment by id in a source view and stores them in
 * its fields: an EasyRecyclerView, the FrameLayouts loading_view and fl_notfound, and v_divider. A
 * missing id or a wrong type raises an exception naming the field. unbind is one-shot: it forgets
 * the target and nulls all four fields, and a repeat call throws IllegalStateException.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class CompositeResultSearchFragment_ViewBinding implements Unbinder {
  private CompositeResultSearchFragment target;

  @UiThread
  public CompositeResultSearchFragment_ViewBinding(CompositeResultSearchFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", FrameLayout.class);
    target.fl_notfound = Utils.findRequiredViewAsType(source, R.id.fl_notfound, "field 'fl_notfound'", FrameLayout.class);
    // findRequiredView returns a View with no type check, which matches the plain View type of
    // v_divider.
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CompositeResultSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading_view = null;
    target.fl_notfound = null;
    target.v_divider = null;
  }
}
