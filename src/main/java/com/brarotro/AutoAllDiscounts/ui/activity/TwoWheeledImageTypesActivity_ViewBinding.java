/*
 * Binds the activity's six annotated view fields to views found under the given source view and
 * clears them again on unbind. The constructor must run after the layout is set, because each
 * lookup fails when its id is absent and, for typed fields, when the view has the wrong class.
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

public class TwoWheeledImageTypesActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null marks the bindings as already cleared.
   */
  private TwoWheeledImageTypesActivity target;

  @UiThread
  public TwoWheeledImageTypesActivity_ViewBinding(TwoWheeledImageTypesActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs_cn_type, "field 'tabs'", MagicIndicator.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoWheeledImageTypesActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbinding is done.
    target.vp = null;
    target.tabs = null;
    target.txt_title = null;
    target.imgbtn_left = null;
    target.empty = null;
    target.loading = null;
  }
}
