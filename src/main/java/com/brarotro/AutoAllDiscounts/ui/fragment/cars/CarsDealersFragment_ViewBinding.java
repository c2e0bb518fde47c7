/*
 * Binds the dealer fragment's layout views into its fields and clears them again. The constructor
 * finds each view by id under the root, casts it where needed and stores it in the target. unbind
 * nulls all seven fields and drops the target, so a second call throws.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarsDealersFragment_ViewBinding implements Unbinder {
  private CarsDealersFragment target;

  @UiThread
  public CarsDealersFragment_ViewBinding(CarsDealersFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.cn_recyclerView = Utils.findRequiredViewAsType(source, R.id.cn_recyclerView, "field 'cn_recyclerView'", EasyRecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    // The empty field is a plain View, so the untyped required lookup is used and no cast is made.
    target.empty = Utils.findRequiredView(source, R.id.no_data, "field 'empty'");
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.iv_map = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'iv_map'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarsDealersFragment target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind call fails instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.cn_recyclerView = null;
    target.loading = null;
    target.empty = null;
    target.tv_data = null;
    target.tv_hint = null;
    target.iv_map = null;
  }
}
