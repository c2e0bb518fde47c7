/*
 * Butter Knife view binding for CarMarkRankInfoActivity. The constructor looks up each bound view
 * in source by id and assigns it to the activity's matching field, and unbind clears those fields
 * again. The findRequired lookups throw if a view is missing or of the wrong type, naming the
 * field in the message.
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

public class CarMarkRankInfoActivity_ViewBinding implements Unbinder {
  private CarMarkRankInfoActivity target;

  @UiThread
  public CarMarkRankInfoActivity_ViewBinding(CarMarkRankInfoActivity target, View source) {
    // Kept so unbind can clear the same fields later.
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolBar_title'", TextView.class);
    target.back_img = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'back_img'", ImageView.class);
    target.lv_item_news = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv_item_news'", EasyRecyclerView.class);
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMarkRankInfoActivity target = this.target;
    // unbind works once: the target is detached first, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.toolBar_title = null;
    target.back_img = null;
    target.lv_item_news = null;
    target.loading_view = null;
    target.tv_type = null;
  }
}
