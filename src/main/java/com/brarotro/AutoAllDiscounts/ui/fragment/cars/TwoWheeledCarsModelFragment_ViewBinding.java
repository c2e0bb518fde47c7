/*
 * Binds and clears the three view fields of TwoWheeledCarsModelFragment that carry @BindView. The
 * constructor looks up each id in the source view and fails if one is missing or of the wrong
 * type. unbind nulls the fields and may be called only once.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TwoWheeledCarsModelFragment_ViewBinding implements Unbinder {
  private TwoWheeledCarsModelFragment target;

  @UiThread
  public TwoWheeledCarsModelFragment_ViewBinding(TwoWheeledCarsModelFragment target,
      View source) {
    this.target = target;

    target.rl_tab = Utils.findRequiredView(source, R.id.rl_tab, "field 'rl_tab'");
    target.cn_recyclerView = Utils.findRequiredViewAsType(source, R.id.cn_recyclerView, "field 'cn_recyclerView'", EasyRecyclerView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoWheeledCarsModelFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_tab = null;
    target.cn_recyclerView = null;
    target.tabs = null;
  }
}
