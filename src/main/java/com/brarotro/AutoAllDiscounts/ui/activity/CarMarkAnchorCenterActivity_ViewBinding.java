/*
 * Assigns the fourteen views of a CarMarkAnchorCenterActivity layout to that activity's fields and
 * clears them again on unbind. The constructor resolves each id under source in turn. unbind may
 * run only once, and a second call throws.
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
import com.brarotro.AutoAllDiscounts.ui.view.RoundImageView;

public class CarMarkAnchorCenterActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which sets it to null so that a repeated call can be detected.
   */
  private CarMarkAnchorCenterActivity target;

  @UiThread
  public CarMarkAnchorCenterActivity_ViewBinding(CarMarkAnchorCenterActivity target, View source) {
    this.target = target;

    // Each typed lookup throws if its id is missing from source or the view has a different class.
    // Every id listed must therefore exist in the layout that initView sets.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolBar_title'", TextView.class);
    target.back_img = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'back_img'", ImageView.class);
    // The view must be a RoundImageView, because the field it fills is declared with that type.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundImageView.class);
    target.iv_v = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'iv_v'", ImageView.class);
    target.tv_letter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tv_letter'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_work_count = Utils.findRequiredViewAsType(source, R.id.tv_work_count, "field 'tv_work_count'", TextView.class);
    target.lv_item_news = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv_item_news'", EasyRecyclerView.class);
    // A plain View lookup, which checks only that the view exists.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMarkAnchorCenterActivity target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a newly bound field must be added in
    // both places.
    target.appBarLayout = null;
    target.toolbar = null;
    target.toolBar_title = null;
    target.back_img = null;
    target.iv_head = null;
    target.iv_v = null;
    target.tv_letter = null;
    target.tv_attention = null;
    target.tv_name = null;
    target.tv_tag = null;
    target.tv_des = null;
    target.tv_work_count = null;
    target.lv_item_news = null;
    target.loading_view = null;
  }
}
