/*
 * Binds CalculatorActivity's annotated fields by looking up each view id in a root view, and
 * clears them again on unbind. The constructor does all lookups at once, and unbind may run only
 * once.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CalculatorActivity_ViewBinding implements Unbinder {
  private CalculatorActivity target;

  /**
   * Each lookup throws if its id is missing or has another type; the quoted field name labels the
   * error message.
   */
  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target, View source) {
    this.target = target;

    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
    target.tv_select_car = Utils.findRequiredViewAsType(source, R.id.tv_select_car, "field 'tv_select_car'", TextView.class);
    // Untyped lookup, because the target field is declared as plain View.
    target.rl_select_car = Utils.findRequiredView(source, R.id.rl_select_car, "field 'rl_select_car'");
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.tv_bottom_name = Utils.findRequiredViewAsType(source, R.id.tv_bottom_name, "field 'tv_bottom_name'", TextView.class);
    target.tv_msrp = Utils.findRequiredViewAsType(source, R.id.tv_msrp, "field 'tv_msrp'", TextView.class);
    target.tv_add_shopping = Utils.findRequiredViewAsType(source, R.id.tv_add_shopping, "field 'tv_add_shopping'", TextView.class);
    target.tv_query = Utils.findRequiredViewAsType(source, R.id.tv_query, "field 'tv_query'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorActivity target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.ib_back = null;
    target.tv_name = null;
    target.tv_model = null;
    target.tv_select_car = null;
    target.rl_select_car = null;
    target.iv = null;
    target.pager = null;
    target.tabs = null;
    target.ll_bottom = null;
    target.tv_bottom_name = null;
    target.tv_msrp = null;
    target.tv_add_shopping = null;
    target.tv_query = null;
  }
}
