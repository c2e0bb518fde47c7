/*
 * Connects HisPersonalCenterActivity's annotated view fields to the views of an inflated layout,
 * and later disconnects them. The constructor looks up each id under source and assigns it to the
 * matching field. unbind sets those fields back to null and drops its own reference, so a second
 * unbind throws.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.brarotro.AutoAllDiscounts.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Each view is looked up by id under the given root and assigned directly to a field of the
 * activity, so those fields must not be private. Each field is set once here and cleared once in
 * unbind.
 */
public class HisPersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, and null after it. unbind uses the null as its "already
   * cleared" signal.
   */
  private HisPersonalCenterActivity target;

  @UiThread
  public HisPersonalCenterActivity_ViewBinding(HisPersonalCenterActivity target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_v = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'iv_v'", ImageView.class);
    target.tv_rz = Utils.findRequiredViewAsType(source, R.id.tv_rz, "field 'tv_rz'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.tv_focus_num = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tv_focus_num'", TextView.class);
    target.tv_publish_num = Utils.findRequiredViewAsType(source, R.id.tv_publish_num, "field 'tv_publish_num'", TextView.class);
    target.ll_focus = Utils.findRequiredViewAsType(source, R.id.ll_focus, "field 'll_focus'", LinearLayout.class);
    target.ll_fans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'll_fans'", LinearLayout.class);
    target.ll_publish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'll_publish'", LinearLayout.class);
    target.but_letter = Utils.findRequiredViewAsType(source, R.id.but_letter, "field 'but_letter'", Button.class);
    target.but_attention = Utils.findRequiredViewAsType(source, R.id.but_attention, "field 'but_attention'", Button.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // Bound as plain Views, so no type check is made for these two.
    target.rl_toolbar = Utils.findRequiredView(source, R.id.rl_toolbar, "field 'rl_toolbar'");
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    // The id and the field have different names here (toolbar_title to toolBar_title, and
    // toolbar_back to back_img on the next line). A rename must change each side where it is
    // defined.
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolBar_title'", TextView.class);
    target.back_img = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'back_img'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisPersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity keeps no references
    // to the old views. A new binding needs a line in both places.
    target.iv_head = null;
    target.iv_v = null;
    target.tv_rz = null;
    target.tv_intro = null;
    target.tv_fans_num = null;
    target.tv_focus_num = null;
    target.tv_publish_num = null;
    target.ll_focus = null;
    target.ll_fans = null;
    target.ll_publish = null;
    target.but_letter = null;
    target.but_attention = null;
    target.tabs = null;
    target.pager = null;
    target.rl_toolbar = null;
    target.loading_view = null;
    target.toolBar_title = null;
    target.back_img = null;
    target.appBarLayout = null;
    target.toolbar = null;
  }
}
