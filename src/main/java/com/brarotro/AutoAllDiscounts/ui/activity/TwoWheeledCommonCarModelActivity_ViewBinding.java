/*
 * Fills the activity's annotated view fields from a root view, and clears them again on unbind.
 * The constructor looks up each id in source, and the typed lookups also check the view's class.
 * The quoted field name is used in the failure message. After unbind, the target fields are null,
 * and a second unbind throws.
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

public class TwoWheeledCommonCarModelActivity_ViewBinding implements Unbinder {
  private TwoWheeledCommonCarModelActivity target;

  @UiThread
  public TwoWheeledCommonCarModelActivity_ViewBinding(TwoWheeledCommonCarModelActivity target,
      View source) {
    this.target = target;

    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // These two fields are plain View, so they are looked up without a type check.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoWheeledCommonCarModelActivity target = this.target;
    // The target is nulled before the fields are cleared, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtn_left = null;
    target.txt_title = null;
    target.tabs = null;
    target.pager = null;
    target.loading = null;
    target.no_data = null;
  }
}
