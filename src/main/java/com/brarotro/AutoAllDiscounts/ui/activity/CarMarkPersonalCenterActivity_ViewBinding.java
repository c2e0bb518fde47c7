/*
 * Connects CarMarkPersonalCenterActivity's annotated view fields to the views of an inflated
 * layout, and later disconnects them. The constructor looks up each id under source and assigns it
 * to the matching field. unbind sets those fields back to null and drops its own reference, so a
 * second unbind throws.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.RoundImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarMarkPersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as the marker that the bindings were
   * already cleared.
   */
  private CarMarkPersonalCenterActivity target;

  @UiThread
  public CarMarkPersonalCenterActivity_ViewBinding(CarMarkPersonalCenterActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message; the bound fields are usable once this constructor returns.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolBar_title'", TextView.class);
    target.back_img = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'back_img'", ImageView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundImageView.class);
    target.iv_v = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'iv_v'", ImageView.class);
    target.tv_letter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tv_letter'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_work_count = Utils.findRequiredViewAsType(source, R.id.tv_work_count, "field 'tv_work_count'", TextView.class);
    // Bound as a plain View, so no type check is made for the loading view.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMarkPersonalCenterActivity target = this.target;
    // Fails instead of clearing twice, so each binder can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above rejects any later call.
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.toolBar_title = null;
    target.back_img = null;
    target.pager = null;
    target.tabs = null;
    target.iv_head = null;
    target.iv_v = null;
    target.tv_letter = null;
    target.tv_attention = null;
    target.tv_name = null;
    target.tv_tag = null;
    target.tv_des = null;
    target.tv_work_count = null;
    target.loading_view = null;
  }
}
