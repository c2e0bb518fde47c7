/*
 * Binds CarMarkHisFragmentContent's four views by id from a root view in the constructor and sets
 * them back to null in unbind(). Each lookup throws if its id is missing or the view has the wrong
 * type. A second unbind() throws because target has already been set to null.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class CarMarkHisFragmentContent_ViewBinding implements Unbinder {
  private CarMarkHisFragmentContent target;

  @UiThread
  public CarMarkHisFragmentContent_ViewBinding(CarMarkHisFragmentContent target, View source) {
    this.target = target;

    // The quoted field name appears in the error thrown when this lookup fails.
    target.lv_item_news = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv_item_news'", EasyRecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", FrameLayout.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMarkHisFragmentContent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_item_news = null;
    target.loading_view = null;
    target.no_data = null;
    target.tv_data = null;
  }
}
