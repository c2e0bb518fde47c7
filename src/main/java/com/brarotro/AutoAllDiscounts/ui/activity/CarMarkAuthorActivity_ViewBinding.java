/*
 * Binds the tab strip, pager, back button and loading view of a CarMarkAuthorActivity to its
 * fields, and clears them again on unbind, which may run only once.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarMarkAuthorActivity_ViewBinding implements Unbinder {
  private CarMarkAuthorActivity target;

  @UiThread
  public CarMarkAuthorActivity_ViewBinding(CarMarkAuthorActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view has a different class.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    // A plain View lookup, which checks only that the view exists.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMarkAuthorActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
    target.ib_back = null;
    target.loading = null;
  }
}
