/*
 * Connects each view field of CarsModelFragment to its view in the inflated layout by id, and
 * clears them again in unbind. Each lookup is required: a missing id or a view of the wrong type
 * fails at bind time with a message naming the field.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarsModelFragment_ViewBinding implements Unbinder {
  private CarsModelFragment target;

  @UiThread
  public CarsModelFragment_ViewBinding(CarsModelFragment target, View source) {
    this.target = target;

    target.rl_tab = Utils.findRequiredView(source, R.id.rl_tab, "field 'rl_tab'");
    target.cn_recyclerView = Utils.findRequiredViewAsType(source, R.id.cn_recyclerView, "field 'cn_recyclerView'", EasyRecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarsModelFragment target = this.target;
    // unbind may run only once; a second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old views.
    target.rl_tab = null;
    target.cn_recyclerView = null;
    target.loading = null;
    target.no_data = null;
    target.tabs = null;
    target.tv_right = null;
  }
}
