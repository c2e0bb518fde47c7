/*
 * Binds the views of TwoWheeledBrandSpecificsActivity: the constructor finds each required view by
 * id under source and assigns it to the activity's package-visible fields, and unbind drops the
 * activity reference and sets those fields back to null.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TwoWheeledBrandSpecificsActivity_ViewBinding implements Unbinder {
  private TwoWheeledBrandSpecificsActivity target;

  @UiThread
  public TwoWheeledBrandSpecificsActivity_ViewBinding(TwoWheeledBrandSpecificsActivity target,
      View source) {
    this.target = target;

    target.ib_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'ib_back'", ImageButton.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoWheeledBrandSpecificsActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_back = null;
    target.txt_title = null;
    target.tabs = null;
    target.pager = null;
    target.loading = null;
  }
}
