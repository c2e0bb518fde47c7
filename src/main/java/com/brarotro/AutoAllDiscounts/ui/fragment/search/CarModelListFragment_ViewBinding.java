/*
 * Binds the tab, recyclerView and tv_more fields of CarModelListFragment from an inflated view by
 * id, and clears them again on unbind. Each lookup throws an exception naming the field if the id
 * is missing or the view has the wrong type. unbind works once: it drops the target and nulls the
 * three fields, and a second call throws IllegalStateException.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarModelListFragment_ViewBinding implements Unbinder {
  private CarModelListFragment target;

  @UiThread
  public CarModelListFragment_ViewBinding(CarModelListFragment target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", MagicIndicator.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarModelListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.recyclerView = null;
    target.tv_more = null;
  }
}
