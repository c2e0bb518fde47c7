/*
 * Puts the views of a CarMarkAnchorActivity layout into that activity's fields and later clears
 * them again. The constructor finds six views under source by resource id and assigns each one to
 * its field. unbind sets the same fields back to null, and it may run only once for each binding.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class CarMarkAnchorActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which sets it to null so that a second call can be detected.
   */
  private CarMarkAnchorActivity target;

  @UiThread
  public CarMarkAnchorActivity_ViewBinding(CarMarkAnchorActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class. A layout that drops one of these ids therefore fails at bind time.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolBar_title'", TextView.class);
    target.back_img = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'back_img'", ImageView.class);
    target.lv_item_news = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv_item_news'", EasyRecyclerView.class);
    // Only a plain View is wanted here, so the lookup checks that the view exists but not its
    // class.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMarkAnchorActivity target = this.target;
    // The reference is cleared before the fields, so a repeated call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.toolBar_title = null;
    target.back_img = null;
    target.lv_item_news = null;
    target.loading_view = null;
  }
}
