/*
 * Binds the views of a SelectCarBrand layout to its fields, and clears them again on unbind. The
 * constructor finds each required view by id inside source, checks its type and stores it on the
 * target. unbind drops the target reference before nulling every field, so a second call throws.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.selectCar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;

public class SelectCarBrand_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null means the bindings are already cleared.
   */
  private SelectCarBrand target;

  /**
   * Each lookup fails with an error that names the quoted field if the id is missing from source
   * or the view has a different type.
   */
  @UiThread
  public SelectCarBrand_ViewBinding(SelectCarBrand target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv'", EasyRecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.bar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'bar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.rl_decoration = Utils.findRequiredViewAsType(source, R.id.rl_decoration, "field 'rl_decoration'", RelativeLayout.class);
    target.tv_letter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tv_letter'", TextView.class);
    target.tv_energy = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'tv_energy'", TextView.class);
    target.tv_on_sale = Utils.findRequiredViewAsType(source, R.id.tv_on_sale, "field 'tv_on_sale'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so its fields can still be nulled after this.target
    // is cleared.
    SelectCarBrand target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.loading = null;
    target.bar = null;
    target.mTvSideBarHint = null;
    target.rl_decoration = null;
    target.tv_letter = null;
    target.tv_energy = null;
    target.tv_on_sale = null;
  }
}
