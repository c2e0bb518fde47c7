/*
 * Points the gv_series field at the NoScrollGridView with that id and clears it on unbind. Binding
 * throws if the view is missing or of another type.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;

public class SeriesSameLevelListFragment_ViewBinding implements Unbinder {
  private SeriesSameLevelListFragment target;

  @UiThread
  public SeriesSameLevelListFragment_ViewBinding(SeriesSameLevelListFragment target, View source) {
    this.target = target;

    target.gv_series = Utils.findRequiredViewAsType(source, R.id.gv_series, "field 'gv_series'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesSameLevelListFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_series = null;
  }
}
